package pl.oblevia.birdsfree.listeners;

import java.util.List;

import pl.oblevia.birdsfree.WallpaperData;
import pl.oblevia.birdsfree.data.LinkedAd;

/**
 * Interface created between core project and Android module project.
 * Provides commands to the Android part of application.
 */
public interface AndroidEventListener {
    /**
     * @return true when the app rater can be shown.
     */
    boolean canShowAppRater();

    /**
     * Checks whether a reward ad is available.
     * @param adRewardAvailabiltyListener notified when the reward ad is loaded or failed
     */
    void checkAdRewardAvailability(AdRewardAvailabiltyListener adRewardAvailabiltyListener);

    /**
     * Downloads a wallpaper.
     *
     * @param fileLocation file to download
     * @param fileName name for file
     * @param download listener for successful/failed download
     */
    void downloadWallpaper(String fileLocation, String fileName, DownloadListener download);

    /**
     * @return height of ad banner
     */
    int getBannerHeight();

    /**
     * @return locale of the device
     */
    String getDeviceLocale();

    /**
     * A command used to hide banner on the screen.
     */
    void hideBanner();

    /**
     * Hides ddpr button from the screen.
     */
    void hideDdprIcon();

    /**
     * Hides reset preview button.
     */
    void hideResetButton();

    /**
     * Check if billing manager was initialized in Android part.
     * @return true when initialized false when not.
     */
    boolean isBillingManagerInitialized();

    /**
     * Check current state of network availability into user's device.
     * @return true when user is online, false otherwise.
     */
    boolean isNetAvailable();

    /**
     * @return true when user has premium.
     */
    boolean isPremium();

    /**
     * Loads ad rewards.
     * @param adRewardsInterface connects LibGdx and Android events for reward ads action.
     */
    void loadAdRewards(AdRewardActionListener adRewardsInterface);

    /**
     * Method that loads Cross Promo data.
     */
    List<LinkedAd> loadCrosspromo();

    /**
     * Load interstitial ad.
     * @param startActionListener on finished listener
     */
    void loadInterstitialWithAction(InterstitialAdActionListener startActionListener);

    /**
     * Log ad reward unlock events.
     * @param event the event type.
     */
    void logAdrewardUnlockEvents(String event);

    /**
     * Check available space on device storage.
     * @return available megabytes on phone.
     */
    float megabytesAvailable();

    /**
     * @return true if no ads should be shown, false otherwise
     */
    boolean noAdsActive();

    /**
     * Rate wallpaper action.
     *
     * @param packageName of the wallpaper to rate.
     */
    void rateWallpaper(String packageName);

    /**
     * Saves byte array into file.
     * @param fileLocation bytes of the file.
     * @param fileName name for file.
     * @param downloadListener listener for successful/failed save.
     */
    void saveDownloadedFile(byte[] fileLocation, String fileName, DownloadListener downloadListener);

    /**
     * Save video frame.
     * @param wallpaperData the wallpaper to save
     *
     * @param fileListener listener for file save completed event
     */
    void saveVideoFrame(WallpaperData wallpaperData, final DownloadListener fileListener);

    /**
     * Asks user to set wallpaper.
     * @param wallpaperData wallpaper to set.
     */
    void setWallpaper(WallpaperData wallpaperData);

    /**
     * A command used to show banner on the screen.
     */
    void showBanner();

    /**
     * Shows ddpr icon.
     */
    void showDdprIcon();

    /**
     * Show reset button for preview wallpapers
     */
    void showResetButton();
}
