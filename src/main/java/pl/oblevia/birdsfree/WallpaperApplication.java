/*
 * Sets up process-wide services before any activity starts. MultiDex is installed in
 * attachBaseContext. Then onCreate sets up crash reporting, a default StrictMode VM policy,
 * messaging handled by MessagingReceiver, the ad network process check and the rate-app prompt.
 */
package pl.oblevia.birdsfree;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.camocode.android.messaging.CMMessaging;
import com.camocode.apprater.AppRater;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.facebook.ads.AudienceNetworkAds;

import io.fabric.sdk.android.Fabric;

import pl.oblevia.birdsfree.messaging.MessagingReceiver;

public class WallpaperApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {

        super.onCreate();
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        // A Builder with nothing enabled yields a VM policy with no checks, replacing whatever
        // policy was set before.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        CMMessaging.initialise(this, null, MessagingReceiver.class);
        AudienceNetworkAds.isInAdsProcess(this);

        // Configured for a minimum of one day and one launch, with SplashActivity as the launching
        // activity and the app name as the prompt title.
        AppRater.getInstance().setMinDays(1).setMinLaunches(1).setIconResource("ic_launcher").setFlatIconResource("ic_silhouette").
                setLaunchingActivity("activities.SplashActivity").setAppTitle(getString(R.string.app_name)).setShowRateDialog(true).build(this);
    }
}
