/*
 * Tests the launcher, cross-promo and preference screens against a cross-promo JSON set served by
 * an in-process HTTP server on a free local port. setUp starts the server and fills the icon
 * placeholder in SET with the server's base URL. It also stores that base in the "crosspromo"
 * preferences, so CrossPromoLogic downloads from it. A test can replace body before an activity
 * starts, which serves a broken set. awaitDownload bridges the background download and the main
 * looper, and title reads a row's text through the list adapter.
 */
package pl.oblevia.birdsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import pl.oblevia.birdsfree.crosspromo.CrossPromoActivity;
import pl.oblevia.birdsfree.crosspromo.CrossPromoLogic;

/**
 * The older version's screens (jobs 5, 6 and the settings of job 4), with the cross-promo set served
 * from a local HTTP server.
 */
@RunWith(RobolectricTestRunner.class)
public class OldVersionTest {
    /**
     * The "launcher" list has one entry with a url and one without; the "settings" list has one
     * with an ico_url and one without. The %s becomes the server base, so App B's icon is fetched
     * from this server's /icon.png.
     */
    private static final String SET = "{\"launcher\":["
            + "{\"url\":\"https://example.com/app-a\",\"title\":\"App A\"},{\"title\":\"No link\"}],"
            + "\"settings\":[{\"url\":\"https://example.com/app-b\",\"title\":\"App B\",\"ico_url\":\"%sicon.png\"},"
            + "{\"url\":\"https://example.com/app-c\",\"title\":\"App C\"}]}";

    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /**
     * The handler reads this on every request, so a test that reassigns it before the download
     * starts changes what is served.
     */
    private String body;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; getAddress().getPort() later reports the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/wp-birds.json", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.createContext("/icon.png", exchange -> {
            // Serves a real PNG read from the project resources, relative to the working
            // directory, at request time, so the icon can be decoded.
            byte[] bytes = Files.readAllBytes(Paths.get("res/drawable/background_1_thumb.png"));
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        body = String.format(SET, base);
        // commit writes synchronously, so the base URL is stored before any activity reads it to
        // start the download.
        context.getSharedPreferences("crosspromo", Context.MODE_PRIVATE).edit()
                .putString(CrossPromoLogic.KEY_URL, base).commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Runs main-thread work until the cross-promo download has been stored. */
    private void awaitDownload() throws InterruptedException {
        // Polls at most 250 times, 20 ms apart (about 5 s), while ifDownloadNewData is still true.
        // The loop ends without failing if the flag never clears, which leaves the assertions to
        // report it.
        for (int i = 0; i < 250 && CrossPromoLogic.getInstance().ifDownloadNewData(); i++) {
            Thread.sleep(20);
        }
        // The short pause lets the download thread post its result before the main looper is idled
        // and runs it.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(ListView list, int position) {
        // Builds a fresh row view from the adapter (no recycled view) and reads its R.id.title
        // text, so the check goes through the same path the list uses.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void launcherShowsDownloadedSetAndOpensLinks() throws Exception {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(context, LauncherActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.list);
        awaitDownload();
        // Two rows match the two "launcher" entries, so the entry without a url is listed too.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("App A", title(list, 0));

        // Row 0 has a url and opens it with ACTION_VIEW; row 1 has none, so clicking it starts no
        // activity.
        list.performItemClick(null, 0, 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/app-a", view.getDataString());
        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.btnSetWallpaper).performClick();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.btnViewMyOtherApps).performClick();
        assertEquals(CrossPromoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void brokenDownloadKeepsStoredSet() throws Exception {
        body = "not json";
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // awaitDownload cannot be used here: after the failed parse ifDownloadNewData stays true,
        // so a fixed sleep and an idle stand in for it.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.list);
        // With nothing valid downloaded, the list shows only its built-in "More live wallpapers"
        // row.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("More live wallpapers", title(list, 0));
        assertTrue(CrossPromoLogic.getInstance().ifDownloadNewData());
    }

    @Test
    public void crossPromoActivityListsAndOpensUrl() throws Exception {
        CrossPromoActivity activity = Robolectric.buildActivity(CrossPromoActivity.class).setup().get();
        awaitDownload();
        ListView list = activity.findViewById(R.id.list);
        // Row 1 is the launcher set's unlinked "No link" entry, so this activity lists the same
        // launcher data.
        assertEquals("No link", title(list, 1));
        list.performItemClick(null, 0, 0);
        assertEquals("https://example.com/app-a", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingsPickBackgroundLinksTrademarkAndBack() throws Exception {
        // The set is downloaded and stored before the preference activity is built, so its link
        // preferences can be checked right after setup.
        CrossPromoLogic.getInstance().initialize("wp-birds", context);
        CrossPromoLogic.getInstance().downloadData();
        awaitDownload();
        BirdsPreferenceActivity activity = Robolectric.buildActivity(BirdsPreferenceActivity.class).setup().get();
        PreferenceScreen screen = activity.getPreferenceScreen();
        ListView list = activity.getListView();

        // Each round opens the chooser from row 0 and picks a dialog row. Rows 1 and 2 show the
        // background_2 and background_3 thumbnails, and a click stores that name under
        // "prefbackground".
        for (String background : new String[] {"background_2", "background_3"}) {
            list.performItemClick(null, 0, 0);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ListAdapter rows = dialog.getListView().getAdapter();
            int index = background.equals("background_2") ? 1 : 2;
            ImageView icon = rows.getView(index, null, dialog.getListView()).findViewById(R.id.icon);
            assertEquals(index == 1 ? R.drawable.background_2_thumb : R.drawable.background_3_thumb,
                    shadowOf(icon.getDrawable()).getCreatedFromResId());
            dialog.getListView().performItemClick(null, index, index);
            assertEquals(background, PreferenceManager.getDefaultSharedPreferences(context).getString("prefbackground", null));
        }
        // After the last round, background_3 is chosen, and the summary shows its label.
        assertEquals("Birds at sunset", screen.findPreference("prefbackground").getSummary());

        // 3 rows from XML, one link per settings item (B's icon downloaded, C has none), then the trademark line.
        assertEquals(6, screen.getPreferenceCount());
        // App B's icon is downloaded in the background. This polls up to 100 times 20 ms, idling
        // the looper each round, until preference 3 has it.
        for (int i = 0; i < 100 && screen.getPreference(3).getIcon() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The downloaded drawable is checked by its intrinsic width; preference 4, App C, has no
        // ico_url and so no icon.
        assertEquals(64, screen.getPreference(3).getIcon().getIntrinsicWidth());
        assertNull(screen.getPreference(4).getIcon());
        Preference link = screen.getPreference(4);
        assertTrue(link instanceof LinkPreference);
        assertEquals("App C", link.getTitle());
        // List row 4 is App C's link and opens its url. Rows 1 and 2 come from the XML: one starts
        // an ACTION_VIEW intent and the other opens CrossPromoActivity.
        list.performItemClick(null, 4, 4);
        assertEquals("https://example.com/app-c", shadowOf(activity).getNextStartedActivity().getDataString());
        list.performItemClick(null, 1, 1);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        list.performItemClick(null, 2, 2);
        assertEquals(CrossPromoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(activity.getString(R.string.trade_mark), screen.findPreference("trademark").getTitle());

        // Back on the preference screen finishes the activity instead of leaving it in place.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
