/*
 * Checks the menu and cross-promotion screens of the started app by tapping actors found by image
 * file or text. Each test starts from the splash and runs 13 frames to reach the menu, then checks
 * the current libGDX screen, Android views such as the banner, and the intents the app starts. The
 * initial data holds one linked ad, which both screens must open. tearDown clears the noads
 * purchase flag and finishes the app.
 */
package pl.oblevia.birdsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.camocode.android.billing.BillingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import pl.oblevia.birdsfree.screens.CrossPromoScreen;
import pl.oblevia.birdsfree.screens.MenuScreen;
import pl.oblevia.birdsfree.screens.RatingScreen;
import pl.oblevia.birdsfree.screens.ScreenManager;
import pl.oblevia.birdsfree.screens.WallpapersScreen;

/**
 * The menu (job 9) and the cross-promotion screen (job 10) on the started app. The initial cross-promo set
 * holds one linked ad with a bundled icon, so each screen shows one row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class MenuTest {
    /**
     * Both the menu row and the cross-promo row must open exactly this view URL.
     */
    private static final String AD_URL = "https://play.google.com/store/apps/developer?id=Example+Studio";

    private GdxTestHarness app;

    private GdxTestHarness start() {
        app = GdxTestHarness.startFromSplash();
        // Thirteen frames take the app from launch to a menu that accepts taps.
        return app.frames(13);
    }

    @After
    public void tearDown() throws Exception {
        // BillingManager is a singleton, so a noads flag set by one test would carry into the next
        // without this reset.
        BillingManager.getInstance().setPurchased("noads", false);
        app.finish();
    }

    private Object screen() {
        return ScreenManager.getLauncher().getScreen();
    }

    private int visibility(int id) {
        return app.activity.findViewById(id).getVisibility();
    }

    private int banner() {
        ViewGroup root = app.activity.findViewById(R.id.rootLayout);
        // The banner is read as the last child of rootLayout, so any view added after it would be
        // read instead.
        return root.getChildAt(root.getChildCount() - 1).getVisibility();
    }

    private long crossPromoHidden() {
        // Counts analytics log lines that mark the cross-promo screen hidden; every exit by close
        // or back must add exactly one.
        return ShadowLog.getLogsForTag("Answers").stream().filter(log -> log.msg.equals("crosspromo_screen: visible=false")).count();
    }

    private Intent next() {
        return shadowOf(app.activity).getNextStartedActivity();
    }

    @Test
    public void menuSharesOpensAdAndStartsWallpapersOnlyWhenStorageIsGranted() throws Exception {
        start();
        assertEquals(View.VISIBLE, banner());
        assertEquals(View.VISIBLE, visibility(R.id.buttonSaveRestart));
        assertEquals(View.VISIBLE, visibility(R.id.gdprIcon));

        // Share must open a chooser that wraps an ACTION_SEND intent.
        app.tap(app.find("menu_01_share_app"));
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        app.tap(app.find("More live wallpapers"));
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(AD_URL, view.getDataString());

        // Start without the storage permission asks for it; after a denial the screen is still the
        // menu once the 0.3 s transition has run.
        app.tap(app.find("menu_01_start"));
        ShadowActivity.PermissionsRequest request = shadowOf(app.activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        app.framesFor(0.3f);
        assertTrue(screen() instanceof MenuScreen);

        // The same request is answered again, this time granted: the app moves to the wallpapers
        // screen and hides the save-restart and GDPR views.
        app.tap(app.find("menu_01_start"));
        app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        app.framesFor(0.3f);
        assertTrue(screen() instanceof WallpapersScreen);
        assertEquals(View.GONE, visibility(R.id.buttonSaveRestart));
        assertEquals(View.GONE, visibility(R.id.gdprIcon));
    }

    @Test
    public void noAdsHidesBannerAndGrantedRateOpensRating() throws Exception {
        // With noads bought and storage already granted, the banner is gone and rating opens
        // without a permission request.
        BillingManager.getInstance().setPurchased("noads", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        assertEquals(View.GONE, banner());

        app.tap(app.find("hotOrNot_button"));
        app.framesFor(0.3f);
        assertTrue(screen() instanceof RatingScreen);
    }

    @Test
    public void recommendedAppsOpensCrossPromoWhoseRowCloseAndBackWork() throws Exception {
        start();
        app.tap(app.find("recommended_apps"));
        assertTrue(screen() instanceof CrossPromoScreen);
        // The banner is hidden while cross-promo shows, and closing the screen brings it back.
        assertEquals(View.GONE, banner());
        app.tap(app.find("More live wallpapers"));
        assertEquals(AD_URL, next().getDataString());

        app.tap(app.find("button_close"));
        assertTrue(screen() instanceof MenuScreen);
        assertEquals(View.VISIBLE, banner());
        assertEquals(1, crossPromoHidden());

        // Back on cross-promo returns to the menu and counts a second hide; back on the menu then
        // finishes the activity.
        app.tap(app.find("recommended_apps")).back();
        assertTrue(screen() instanceof MenuScreen);
        assertEquals(2, crossPromoHidden());

        app.back();
        assertTrue(app.activity.isFinishing());
    }
}
