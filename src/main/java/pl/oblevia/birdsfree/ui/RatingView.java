/*
 * Builds a full-size table that shows one unrated, locally stored wallpaper at a time, with a
 * video actor over it and two buttons that record a rating and move on to the next one.
 * setAvailableWallpapers picks the entries whose files exist and that have no rating flag in
 * Const.prefs, and currentWallpaperIndex walks that list. Each rating copies the current image
 * into tempImage, which slides left while the next wallpaper loads. When the index reaches the end
 * of the list, the next unrated catalogue entry is fetched through the Android event listener and
 * appended; when none is left, the end label replaces the image and buttons.
 */
package pl.oblevia.birdsfree.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import java.util.ArrayList;

import pl.oblevia.birdsfree.Const;
import pl.oblevia.birdsfree.ParticleContainer;
import pl.oblevia.birdsfree.WallpaperData;
import pl.oblevia.birdsfree.accessors.ActorAccessor;
import pl.oblevia.birdsfree.assets.Assets;
import pl.oblevia.birdsfree.assets.Paths;
import pl.oblevia.birdsfree.data.ScreenLocation;
import pl.oblevia.birdsfree.interfaces.ClickInterface;
import pl.oblevia.birdsfree.listeners.DownloadListener;
import pl.oblevia.birdsfree.screens.ScreenManager;
import pl.oblevia.birdsfree.ui.crosspromo.ActorButton;

/**
 * View that shows downloaded wallpapers one by one and lets the user rate them.
 * When no rated-free wallpaper is left locally, the next one is downloaded.
 */
public class RatingView extends Table {

    private Assets assets;
    private ActorButton rateNegativeButton;
    private ActorButton ratePositiveButton;
    /**
     * Position in availableWallpapers of the wallpaper on show; it equals the list size once all
     * of them are rated, which setWallpaperImage and initWallpaperImage take as the cue to
     * download.
     */
    private int currentWallpaperIndex = 0;
    /**
     * Cleared on a button press and set again only in the slide callback or when nothing is left
     * to rate, so taps made during a change are ignored.
     */
    private boolean buttonsActive = true;
    /**
     * Set when the view is built with nothing to show; draw turns it into one download once the
     * view sits at x 0.
     */
    private boolean downloadFirstItem = false;
    private Stage stage;
    /**
     * Holds the outgoing wallpaper during the slide-out; the slide callback hides it and moves it
     * back to the origin.
     */
    private Image tempImage;
    private Image wallpaperImage;
    private ScreenLocation screenLocation;
    private VideoActor videoActor;
    private ParticleContainer particleRankPositive;
    private ParticleContainer particleRankNegative;
    private CustomLabel emptyListLabel;
    /**
     * Wallpapers on disk and not yet rated, in catalogue order; wallpapers downloaded later are
     * appended at the end.
     */
    private ArrayList<WallpaperData> availableWallpapers;
    private TweenManager tweenManager;

    /**
     * The buttons, end label and particle containers must exist before initView runs, because
     * initView adds them to the table.
     */
    public RatingView(Stage stage, final Assets assets, Skin skin, TweenManager tweenManager, ScreenLocation screenLocation) {
        this.assets = assets;
        this.stage = stage;
        this.screenLocation = screenLocation;

        rateNegativeButton = new ActorButton(assets, "ui/iko_kciuk1.png", 132f, 100f, new ClickInterface() {

            @Override
            public void startAction() {
                if (buttonsActive) {
                    buttonsActive = false;
                    // An index past the list means the next wallpaper is still downloading or none
                    // is left, so the press is dropped and the buttons are enabled again.
                    if (currentWallpaperIndex >= availableWallpapers.size()) {
                        buttonsActive = true;
                        return;
                    }
                    ParticleEffect effect = particleRankNegative.obtainEffect();
                    // The horizontal centre of the 720-wide view.
                    effect.setPosition(Const.WIDTH / 2f, 0);
                    effect.start();

                    // The rating is saved before changeWallpaper moves the index on, so it applies
                    // to the wallpaper that is on show.
                    rateWallpaper(false, availableWallpapers.get(currentWallpaperIndex));
                    changeWallpaper();
                }
            }
        });

        ratePositiveButton = new ActorButton(assets, "ui/iko_serce1.png", 436f, 100f, new ClickInterface() {

            @Override
            public void startAction() {
                if (buttonsActive) {
                    buttonsActive = false;
                    if (currentWallpaperIndex >= availableWallpapers.size()) {
                        buttonsActive = true;
                        return;
                    }
                    // Only this positive path reaches the platform listener inside rateWallpaper;
                    // both paths store the local rating flag.
                    rateWallpaper(true, availableWallpapers.get(currentWallpaperIndex));
                    ParticleEffect effect = particleRankPositive.obtainEffect();
                    effect.setPosition(Const.WIDTH / 2f, 0);
                    effect.start();
                    changeWallpaper();
                }
            }
        });

        emptyListLabel = new CustomLabel("You rated all wallpapers!", skin, "default-generated-font", "white")
                .setFontScaleCustom(1.3f);
        // Centres the label, e.g. a label 300 wide gets x = Const.WIDTH / 2 - 150.
        emptyListLabel.setPosition(Const.WIDTH / 2f - emptyListLabel.getPrefWidth() / 2, Const.HEIGHT / 2f - emptyListLabel.getPrefHeight() / 2);
        emptyListLabel.setVisible(false);

        this.tweenManager = tweenManager;
        Tween.registerAccessor(ImageButton.class, new ActorAccessor());
        particleRankPositive = new ParticleContainer("particles/rank_particle1", "particles", 20);
        particleRankNegative = new ParticleContainer("particles/rank_particle2", "particles", 20);

        initView();

        if (availableWallpapers.size() > 0)
        {
            initVideoActor();
        }
    }

    /**
     * Copies the current drawable and size into tempImage for the slide-out, then moves the index
     * on; setWallpaperImage starts the slide or, past the last entry, the download search.
     */
    private void changeWallpaper() {
        tempImage.setDrawable(wallpaperImage.getDrawable());
        if (wallpaperImage != null) {
            tempImage.setSize(wallpaperImage.getDrawable().getMinWidth(), wallpaperImage.getDrawable().getMinHeight());
        }
        tempImage.setVisible(true);
        if (ScreenLocation.SCREEN_WALLPAPERS_LIST.equals(screenLocation)) {
            // Uses the same -36 offset the wallpaper gets on the list screen, so the copy starts
            // exactly over it.
            tempImage.setPosition(0, -36);
        }
        currentWallpaperIndex++;
        setWallpaperImage();
    }

    /**
     * Downloads only the first catalogue entry that is not on disk, not rated, not isCMAd and not
     * isLockedByAdrewards; the break keeps it to one request per call.
     */
    private void downloadAndSetWallpaperImage() {
        boolean downloadNext = false;
        for (WallpaperData data : assets.wallpapers)
        {
            if (!isWallpaperDownloaded(data) && !isWallpaperRated(getThumbNameFromUrl(data)) && !data.isCMAd() && !data.isLockedByAdrewards()) {
                downloadWallpaper(data);
                downloadNext = true;
                break;
            }
        }
        // With nothing left to fetch, the last image still slides away and the end state is shown
        // with both buttons hidden.
        if (!downloadNext) {
            launchChangeAnimation();
            emptyListLabel.setVisible(true);
            wallpaperImage.setVisible(false);
            rateNegativeButton.setVisible(false);
            ratePositiveButton.setVisible(false);
        }
    }

    /**
     * Clears the flag first so the next draw frame does not start a second download.
     */
    private void downloadFirstItem() {
        downloadFirstItem = false;
        downloadAndSetWallpaperImage();
    }

    private void downloadWallpaper(final WallpaperData wallpaperData)
    {
        ScreenManager.getInstance().getAndroidEventListener().downloadWallpaper(wallpaperData.getWallpaperUrl(), wallpaperData.getWallpaperThumbUrl(), new DownloadListener() {
            @Override
            public void downloadEndedSuccess() {
                if (wallpaperData.getWallpaperUrl() != null) {
                    FileHandle fileHandle = setWallpaperPaths(wallpaperData);
                    if (fileHandle.exists()) {
                        Const.prefs.putBoolean(wallpaperData.getWallpaperThumbUrl(), false);
                        Const.prefs.flush();
                        // The download began when the index equalled the list size, so this entry
                        // lands exactly at currentWallpaperIndex, which initVideoActor then reads.
                        availableWallpapers.add(wallpaperData);
                        ScreenManager.getInstance().getAndroidEventListener().saveVideoFrame(wallpaperData, new DownloadListener() {
                            @Override
                            public void downloadEndedSuccess() {
                                // Drawable, video and actor changes are posted to the libGDX
                                // render thread.
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        wallpaperImage.setDrawable(assets.getTextureDrawableExternal(wallpaperData.getSavedDataPath()));
                                        wallpaperImage.setSize(Const.WIDTH, Const.HEIGHT);
                                        wallpaperImage.setVisible(true);
                                        initVideoActor();
                                        launchChangeAnimation();
                                        // The buttons are off the table only when the view started
                                        // with nothing to rate, so the overlay actors are added
                                        // once, after the first download.
                                        if (rateNegativeButton.getStage() == null) {
                                            addActor(tempImage);
                                            addActor(particleRankPositive);
                                            addActor(particleRankNegative);

                                            addActor(rateNegativeButton);
                                            addActor(ratePositiveButton);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void downloadEndedFalse() {

                            }
                        });
                    }
                }
            }

            // A failed download ends as an empty list does: the slide runs and the end state shows.
            @Override
            public void downloadEndedFalse() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        launchChangeAnimation();
                        emptyListLabel.setVisible(true);
                        wallpaperImage.setVisible(false);
                        rateNegativeButton.setVisible(false);
                        ratePositiveButton.setVisible(false);
                    }
                });
            }
        });
    }


    /**
     * Hides the still image 0.5 s later so the playing video shows through; draw calls this on
     * every frame that meets its checks, and each call made while the image is still visible
     * starts its own timeline.
     */
    private void hideWallpaperImage()
    {
        if (wallpaperImage.isVisible()) {
            Timeline timeline = Timeline.createSequence();
            timeline.delay(0.5f);
            timeline.setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    wallpaperImage.setVisible(false);
                }
            });

            timeline.start(tweenManager);
        }
    }

    /**
     * Replaces the video actor with one for the wallpaper at currentWallpaperIndex, so the index
     * must lie inside the list; the previous actor is disposed first.
     */
    private void initVideoActor()
    {
        if (videoActor != null) {
            videoActor.dispose();
        }
        videoActor = new VideoActor(availableWallpapers.get(currentWallpaperIndex));
        videoActor.setPosition(Const.WIDTH / 2f, Const.HEIGHT / 2f);
        // Added to the stage rather than to this table, so clearChildren in resume does not remove
        // it.
        stage.addActor(videoActor);

        // start playback with a short delay
        new Thread() {
            @Override
            public void run() {
                try {
                    // play itself posts the real start to the render thread, so this thread only
                    // waits.
                    Thread.sleep(500);
                    videoActor.play();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Rebuilds the list and images from files and prefs. emptyListLabel and wallpaperImage are
     * added in every case, the rating overlay only when something is left to rate.
     */
    private void initView()
    {
        currentWallpaperIndex = 0;
        setAvailableWallpapers();
        initWallpaperImage();
        tempImage = new Image(assets.getTextureDrawable("ui/menu/trojkat_ad.png"));
        if (ScreenLocation.SCREEN_WALLPAPERS_LIST.equals(screenLocation)) {
            tempImage.setPosition(0, -36);
        }
        tempImage.setVisible(false);
        setWidth(Const.WIDTH);
        setHeight(Const.HEIGHT);
        addActor(emptyListLabel);
        addActor(wallpaperImage);
        if (availableWallpapers.size() > 0) {
            // Added after wallpaperImage so the sliding copy is drawn above the incoming
            // wallpaper.
            addActor(tempImage);
            addActor(particleRankPositive);
            addActor(particleRankNegative);

            addActor(rateNegativeButton);
            addActor(ratePositiveButton);

            if (availableWallpapers.size() > currentWallpaperIndex) {
                initVideoActor();
            }
        }
    }

    /**
     * With the index inside the list it shows that saved image; with an empty list (index 0 equals
     * size 0) it makes a hidden placeholder and sets downloadFirstItem so draw fetches one.
     */
    private void initWallpaperImage()
    {
        if (availableWallpapers.size() > 0 && availableWallpapers.size() > currentWallpaperIndex) {
            WallpaperData data = availableWallpapers.get(currentWallpaperIndex);
            wallpaperImage = new Image(assets.getTextureDrawableExternal(data.getSavedDataPath()));
            wallpaperImage.setVisible(true);
            if (ScreenLocation.SCREEN_WALLPAPERS_LIST.equals(screenLocation)) {
                wallpaperImage.setPosition(0, -36);
            }
            downloadFirstItem = false;
        } else if (currentWallpaperIndex == availableWallpapers.size()) {
            wallpaperImage = new Image(assets.getTextureDrawable("ui/menu/trojkat_ad.png"));
            wallpaperImage.setVisible(false);
            if (ScreenLocation.SCREEN_WALLPAPERS_LIST.equals(screenLocation)) {
                wallpaperImage.setPosition(0, -36);
            }
            downloadFirstItem = true;
        }
    }

    /**
     * Treats the view as on screen only while its x is exactly 0; any other offset stops video
     * drawing and holds back the first download.
     */
    private boolean isRatingViewVisibleOnStage()
    {
        return getX() == 0;
    }

    /**
     * Both the video file at getWallpaperPath and the saved frame at getSavedDataPath must exist
     * on external storage.
     */
    private boolean isWallpaperDownloaded(WallpaperData wallpaperData)
    {
        FileHandle external = Gdx.files.external(wallpaperData.getWallpaperPath());
        FileHandle externalImage = Gdx.files.external(wallpaperData.getSavedDataPath());
        return external.exists() && externalImage.exists();
    }

    /**
     * The callback resets tempImage to the origin and enables the buttons again; changeWallpaper
     * applies the -36 offset again before the next slide.
     */
    private void launchChangeAnimation()
    {
        Timeline timeline = Timeline.createSequence();
        // Tweens tempImage's x towards -720 over 0.5 s.
        Tween tween = Tween.to(tempImage, ActorAccessor.POSITION_X, 0.5f);
        tween.ease(TweenEquations.easeInOutQuad);
        tween.target(-Const.WIDTH);
        timeline.push(tween);
        timeline.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                tempImage.setVisible(false);
                tempImage.setPosition(0, 0);
                buttonsActive = true;
            }
        });

        timeline.start(tweenManager);
    }

    /**
     * Each rating sets the "<thumb name>_rate" pref that isWallpaperRated reads, so a rated
     * wallpaper is skipped by setAvailableWallpapers and by the download search.
     */
    private void rateWallpaper(boolean rateUp, WallpaperData wallpaperData)
    {
        if (rateUp) {
            ScreenManager.getInstance().getAndroidEventListener().rateWallpaper(wallpaperData.getKey());
        }
        Const.prefs.putBoolean(getThumbNameFromUrl(wallpaperData) + "_rate", true);
        Const.prefs.flush();
    }

    /**
     * Entries with isCMAd are skipped outright; the rest qualify only if both files are on disk
     * and no rating flag is stored.
     */
    private void setAvailableWallpapers()
    {
        availableWallpapers = new ArrayList<WallpaperData>();
        for (WallpaperData data : assets.wallpapers)
        {
            if (data.isCMAd()) {
                continue;
            }
            if (isWallpaperDownloaded(data) && !isWallpaperRated(getThumbNameFromUrl(data))) {
                availableWallpapers.add(data);
            }
        }
    }

    private void setWallpaperImage()
    {
        // When the index passes the last entry by exactly one, this turns to the download search
        // instead of loading an image.
        if (currentWallpaperIndex < availableWallpapers.size()) {
            WallpaperData data = availableWallpapers.get(currentWallpaperIndex);
            wallpaperImage.setDrawable(assets.getTextureDrawableExternal(data.getSavedDataPath()));
            if (ScreenLocation.SCREEN_WALLPAPERS_LIST.equals(screenLocation)) {
                wallpaperImage.setPosition(0, -36);
            }
            wallpaperImage.setVisible(true);
            initVideoActor();
            launchChangeAnimation();
        } else if (currentWallpaperIndex == availableWallpapers.size()) {
            downloadAndSetWallpaperImage();
        }
    }

    /**
     * Sets the wallpaper and thumbnail storage paths.
     * @return wallpaper file handle
     */
    private FileHandle setWallpaperPaths(WallpaperData wallpaperData)
    {
        // File names are the text after the last slash, e.g. ".../media/bird.mp4" gives
        // "bird.mp4"; a URL with no slash is used whole, since lastIndexOf gives -1 and the
        // substring starts at 0.
        String wallpaperFileName = wallpaperData.getWallpaperUrl().substring(wallpaperData.getWallpaperUrl().lastIndexOf("/") + 1, wallpaperData.getWallpaperUrl().length());
        FileHandle wallpaperFilePath = Gdx.files.external(Paths.DownloadedWallpaperPath + wallpaperFileName);
        wallpaperData.setWallpaperPath(wallpaperFilePath.path());

        String wallpaperThumbFileName = wallpaperData.getWallpaperThumbUrl().substring(wallpaperData.getWallpaperThumbUrl().lastIndexOf("/") + 1, wallpaperData.getWallpaperThumbUrl().length());
        wallpaperData.setWallpaperThumbPath(Gdx.files.external(Paths.DownloadedWallpaperPath + wallpaperThumbFileName).path());
        return wallpaperFilePath;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch is ended so the video player can render outside it, then begun again before
        // the table's children are drawn.
        batch.end();
        if (isRatingViewVisibleOnStage() && downloadFirstItem) {
            downloadFirstItem();
        }
        if (videoActor != null)
        {
            // The still image is hidden only while the video plays, is buffered and is on screen
            // and no slide is running; the next check shows it again when any of the first two
            // fail or the view moves, unless the end label is up.
            if (videoActor.isPlaying() && videoActor.isBuffered() && isRatingViewVisibleOnStage() && buttonsActive) {
                hideWallpaperImage();
            }
            if (!videoActor.isPlaying() || !isRatingViewVisibleOnStage()) {
                if (!emptyListLabel.isVisible()) {
                    wallpaperImage.setVisible(true);
                }
            }
            if (isRatingViewVisibleOnStage()) {
                if (!emptyListLabel.isVisible()) {
                    videoActor.drawVideo();
                }
            }
        }
        batch.begin();
        super.draw(batch, parentAlpha);
    }

    /**
     * Returns the text after the last slash of the thumbnail URL, e.g. "bird1.jpg" from
     * ".../thumbs/bird1.jpg"; this is the stem of the rating key.
     */
    public String getThumbNameFromUrl(WallpaperData wallpaperData)
    {
        return wallpaperData.getWallpaperThumbUrl().substring(wallpaperData.getWallpaperThumbUrl().lastIndexOf("/") + 1, wallpaperData.getWallpaperThumbUrl().length());
    }

    public boolean isUnlocked(String wallpaperUrl)
    {
        // A URL with no stored pref counts as false.
        return Const.prefs.getBoolean(wallpaperUrl, false);
    }

    public boolean isWallpaperRated(String thumbName)
    {
        // A missing "<thumbName>_rate" key counts as not rated.
        return Const.prefs.getBoolean(thumbName + "_rate", false);
    }

    /**
     * Drops all table children and rebuilds from the current files and prefs, so wallpapers rated
     * or downloaded in the meantime are taken into account and the index starts again at 0.
     */
    public void resume() {
        clearChildren();
        initView();
    }
}
