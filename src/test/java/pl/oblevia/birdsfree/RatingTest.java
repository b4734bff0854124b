/*
 * Runs the started game to the rating screen and checks liking, disliking, the end of the list and
 * a failed download. serve starts a local HTTP server that answers every path with a short body,
 * or 404 when the path contains "gone", and grants storage permission. openRating builds the
 * content list JSON and registers a frame and media info for each video's save path. It then
 * starts from the splash, writes the list into Const.prefs and taps the rating button. until
 * advances frames for up to 10 s; downloaded checks for the saved video and answers collects the
 * "Answers" log.
 */
package pl.oblevia.birdsfree;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Environment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import pl.oblevia.birdsfree.assets.Paths;
import pl.oblevia.birdsfree.screens.MenuScreen;
import pl.oblevia.birdsfree.screens.RatingScreen;
import pl.oblevia.birdsfree.screens.ScreenManager;
import pl.oblevia.birdsfree.ui.VideoActor;

/**
 * The rating screen (job 13) on the started app, with the wallpapers served from 127.0.0.1. Const.prefs is written
 * after the start: it is a static field, so a later test in the same sandbox still holds the first test's prefs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class RatingTest {
    private HttpServer server;
    private GdxTestHarness app;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body's content is never checked; the tests only look at whether a file was
            // saved.
            byte[] body = ("video " + exchange.getRequestURI()).getBytes();
            // Any path containing "gone" gets 404, which the last test uses as the failed next
            // download.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().contains("gone") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() throws Exception {
        if (app != null) {
            app.finish();
        }
        server.stop(0);
    }

    /** Starts the app with this list (pairs of name and extra JSON fields) and one name rated before, then taps rate. */
    private void openRating(String rated, String... entries) throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        StringBuilder json = new StringBuilder("{");
        // entries holds pairs: a name at i and raw extra JSON fields at i + 1, appended after
        // listIndex.
        for (int i = 0; i < entries.length; i += 2) {
            String name = entries[i];
            File video = new File(Environment.getExternalStorageDirectory(), Paths.DownloadedWallpaperPath + name + ".mp4");
            // A frame and media info are registered for the path the video is saved to, so the
            // downloaded file can be shown and played.
            ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
            // Arguments are the leading comma (none for the first entry), the name, the server
            // url, listIndex and the extra fields. listIndex = 99 - i gives the pairs 99, 97, 95
            // and so on. For example, ("one1", "") at i = 4 gets 95.
            json.append(String.format("%s\"%s\":{\"key\":\"%2$s\",\"mp4Url\":\"%s/v/%2$s.mp4\",\"templateThumbUrl\":"
                    + "\"%3$s/t/%2$s.png\",\"listIndex\":%d%s}", i == 0 ? "" : ",", name, url, 99 - i, entries[i + 1]));
        }
        app = GdxTestHarness.startFromSplash();
        // Const.prefs is the game's "unicorn-wallpaper-prefs", read when the menu loads the list.
        Const.prefs.putString(Const.JSON_LIST_PREFERENCE, json.append('}').toString()).putBoolean(rated + ".png_rate", true).flush();
        // Thirteen frames are enough to reach the menu, which the next line asserts.
        app.frames(13);
        assertTrue(ScreenManager.getLauncher().getScreen() instanceof MenuScreen);
        app.tap(app.find("ui/menu/hotOrNot_button.png"));
        // The permission answer reaches the menu on an EventBus background thread.
        until(() -> ScreenManager.getLauncher().getScreen() instanceof RatingScreen);
    }

    /** Frames until the wallpaper's saved frame shows and a video plays, then the slide ends. */
    private void awaitShown(String name) throws Exception {
        until(() -> app.find(name + "_frame1.png") != null);
        until(() -> {
            VideoActor last = null;
            // Keeps the last VideoActor in the stage's child order, the most recently added one,
            // and waits for it to play.
            for (Actor a : app.stage().getActors()) {
                last = a instanceof VideoActor ? (VideoActor) a : last;
            }
            return last != null && last.isPlaying();
        });
        app.framesFor(0.6f);
    }

    private void until(BooleanSupplier condition) throws Exception {
        // Ten seconds of wall-clock time; if they pass, the assertion fails with the stage
        // description as its message.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue(app.describe(), System.currentTimeMillis() < end);
            app.framesFor(0.05f);
        }
    }

    private static boolean downloaded(String name) {
        return new File(Environment.getExternalStorageDirectory(), Paths.DownloadedWallpaperPath + name + ".mp4").exists();
    }

    private static String answers() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Answers")) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void likeAndDislikeRateTheDownloadedWallpapersOneByOne() throws Exception {
        // The CMAd and reward-locked entries are skipped and never downloaded. Higher listIndex
        // comes first, so one1 (95) is shown before two1 (93).
        openRating(null, "ad1", ",\"CMAd\":true", "locked1", ",\"templateLockedByAdrewards\":true", "one1", "", "two1", "");
        awaitShown("one1");
        assertFalse(downloaded("ad1") || downloaded("locked1"));

        // The heart stores the rate flag and logs rate_wallpaper with the key; the thumb stores
        // the flag but logs nothing for that key.
        app.tap(app.find("ui/iko_serce1.png"));
        assertTrue(Const.prefs.getBoolean("one1.png_rate", false));
        assertTrue(answers(), answers().contains("rate_wallpaper: key=one1"));
        awaitShown("two1");

        app.tap(app.find("ui/iko_kciuk1.png"));
        assertTrue(Const.prefs.getBoolean("two1.png_rate", false));
        assertFalse(answers(), answers().contains("key=two1"));
    }

    @Test
    public void theEndOfTheListSaysAllAreRatedAndHidesTheButtonsThenBackGoesToTheMenu() throws Exception {
        // rated2 is marked rated before the start, so only last2 is shown and rated2 is never
        // downloaded; disliking last2 reaches the end message.
        openRating("rated2", "rated2", "", "last2", "");
        awaitShown("last2");
        assertFalse(downloaded("rated2"));
        app.tap(app.find("ui/iko_kciuk1.png")).framesFor(0.6f);

        assertNotNull(app.describe(), app.find("You rated all wallpapers!"));
        assertNull(app.find("ui/iko_kciuk1.png"));
        assertNull(app.find("ui/iko_serce1.png"));
        app.back().frames(2);
        assertTrue(ScreenManager.getLauncher().getScreen() instanceof MenuScreen);
    }

    @Test
    public void aFailedDownloadOfTheNextWallpaperEndsTheListInsteadOfFreezingIt() throws Exception {
        // last3 (listIndex 99) is shown first; disliking it asks for gone3, whose 404 must end the
        // list.
        openRating(null, "last3", "", "gone3", "");
        awaitShown("last3");
        app.tap(app.find("ui/iko_kciuk1.png")).framesFor(0.6f);

        assertFalse(downloaded("gone3"));
        assertNotNull(app.describe(), app.find("You rated all wallpapers!"));
        assertNull(app.find("ui/iko_kciuk1.png"));
    }
}
