/*
 * Covers the wallpaper list, thumbnails, the reward-locked unlock, preview, setting the live
 * wallpaper and tab switching on the started game. A local HTTP server records each path in
 * requests and answers .png paths with assets/ui/frame.png and others with a short text. It
 * returns 404 for paths under /missing. openList writes a three-entry list into Const.prefs and
 * opens the wallpapers screen; all and collect find visible actors of a type; until advances
 * frames for up to 10 s. stop resets ad availability and ScreenManager's remembered tab and
 * scroll.
 */
package pl.oblevia.birdsfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.camocode.android.ads.AdsWrapper;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import pl.oblevia.birdsfree.assets.Paths;
import pl.oblevia.birdsfree.listeners.DownloadIconListener;
import pl.oblevia.birdsfree.screens.MenuScreen;
import pl.oblevia.birdsfree.screens.ScreenManager;
import pl.oblevia.birdsfree.screens.ScreenWallpaperPreview;
import pl.oblevia.birdsfree.screens.WallpapersScreen;
import pl.oblevia.birdsfree.ui.ListItem;
import pl.oblevia.birdsfree.ui.RatingView;
import pl.oblevia.birdsfree.ui.TabActor;
import pl.oblevia.birdsfree.wallpaper.VideoWallpaperService;

/**
 * Jobs 11, 12 and 3: the wallpaper list from the served content list, its thumbnails, a reward-locked wallpaper, the
 * preview, set as wallpaper, and the live wallpaper looping it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class WallpapersTest {
    private HttpServer server;
    private GdxTestHarness app;
    /**
     * The server thread appends while the test thread reads, so a CopyOnWriteArrayList is used.
     */
    private final List<String> requests = new CopyOnWriteArrayList<String>();
    private byte[] thumb;

    @Before
    public void serve() throws Exception {
        // Real PNG bytes let thumbnails decode, and they are the reference when the saved file is
        // compared byte for byte.
        thumb = Files.readAllBytes(new File("assets/ui/frame.png").toPath());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            byte[] body = exchange.getRequestURI().getPath().endsWith(".png") ? thumb : "video".getBytes();
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() throws Exception {
        // One test makes a rewarded video available; this resets it so the next test starts
        // without one.
        AdsWrapper.setRewardedVideoAvailable(false);
        // The game's singleton outlives a test: the next one starts on the first tab at the top.
        ScreenManager.getInstance().setLastTabIndex(0);
        ScreenManager.getInstance().setTemplatesScrollLastPosition(0);
        if (app != null) {
            app.finish();
        }
        server.stop(0);
    }

    private static File video(String name) {
        return new File(Environment.getExternalStorageDirectory(), Paths.DownloadedWallpaperPath + name + ".mp4");
    }

    /**
     * Starts the app on a list of "sea", the reward-locked "owl" and "owlet", locked by its unlock value, taps start;
     * returns the list items.
     */
    private List<ListItem> openList() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        // Entries: sea (listIndex 2, rank 1), owl (listIndex 1, rank 5, reward-locked) and owlet
        // (listIndex 0, unlockValue 2). The list shows higher listIndex first, so the order is
        // sea, owl, owlet.
        String json = "{\"sea\":{\"key\":\"sea\",\"mp4Url\":\"" + url + "/v/sea.mp4\",\"templateThumbUrl\":\"" + url
                + "/t/sea.png\",\"listIndex\":2,\"rank\":1},\"owl\":{\"key\":\"owl\",\"mp4Url\":\"" + url
                + "/v/owl.mp4\",\"templateThumbUrl\":\"" + url + "/t/owl.png\",\"listIndex\":1,"
                + "\"rank\":5,\"templateLockedByAdrewards\":true},\"owlet\":{\"key\":\"owlet\",\"mp4Url\":\"" + url
                + "/v/owlet.mp4\",\"templateThumbUrl\":\"" + url + "/t/owlet.png\",\"listIndex\":0,\"unlockValue\":2}}";
        for (String name : new String[] {"sea", "owl"}) {
            // Frames are registered only for sea and owl, the ones whose videos the tests download
            // and preview.
            ShadowMediaMetadataRetriever.addFrame(video(name).getPath(), 1, Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888));
        }
        app = GdxTestHarness.startFromSplash();
        Const.prefs.putString(Const.JSON_LIST_PREFERENCE, json).flush();
        // Thirteen frames reach the menu; after the start tap, 0.3 s of frames lets the wallpapers
        // screen appear.
        app.frames(13).tap(app.find("menu_01_start")).framesFor(0.3f);
        assertTrue(app.describe(), screen() instanceof WallpapersScreen);
        return all(ListItem.class);
    }

    /** The visible actors of this class on the stage, in drawing order. */
    private <T extends Actor> List<T> all(Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(app.stage().getRoot(), type, found);
        return found;
    }

    /**
     * A matching actor is not searched further, and an invisible group hides its whole subtree, so
     * hidden list items are never counted.
     */
    private static <T extends Actor> void collect(Actor actor, Class<T> type, List<T> found) {
        if (type.isInstance(actor) && actor.isVisible()) {
            found.add(type.cast(actor));
        } else if (actor instanceof Group && actor.isVisible()) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(child, type, found);
            }
        }
    }

    private Object screen() {
        return ScreenManager.getLauncher().getScreen();
    }

    private void until(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue(app.describe(), System.currentTimeMillis() < end);
            app.framesFor(0.05f);
        }
    }

    @Test
    public void tappedWallpaperIsDownloadedPreviewedSetAndLoopedByTheLiveWallpaper() throws Exception {
        List<ListItem> items = openList();
        assertEquals(3, items.size());
        assertEquals("sea", items.get(0).getWallpaperData().getKey());
        // The test waits until the first two items have their downloaded thumbnails before
        // tapping.
        until(() -> items.get(0).getImageButton().getThumb() != null && items.get(1).getImageButton().getThumb() != null);

        // The path is read before the tap; later it must equal the stored current-wallpaper pref
        // and, placed under external storage, the live wallpaper's data source.
        String path = items.get(0).getWallpaperData().getWallpaperPath();
        app.tap(items.get(0));
        until(() -> screen() instanceof ScreenWallpaperPreview);
        assertTrue(video("sea").exists());
        assertNotNull(app.describe(), app.find("sea_frame1.png"));

        // Setting the wallpaper stores the path and asks the system to change the live wallpaper.
        app.tap(app.find("set_wallpaper_off"));
        assertEquals(path, Const.prefs.getString(Const.CURRENT_WALLPAPER_PREFS, null));
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(app.activity).getNextStartedActivity().getAction());

        DataSource source = DataSource.toDataSource(Environment.getExternalStorageDirectory().getPath() + path);
        // Media info for exactly this path lets the service's player prepare and reach STARTED.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        // The listener is replaced just before the service starts, so players collects only the
        // engine's player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        VideoWallpaperService service = Robolectric.setupService(VideoWallpaperService.class);
        GdxTestHarness.createEngine(service).onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();

        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(source, shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());
    }

    @Test
    public void aPreviewBesideTheRunningLiveWallpaperStopsOnlyItsOwnPlayer() throws Exception {
        GdxTestHarness.assertEnginesStopOnlyTheirOwnPlayers(Robolectric.setupService(VideoWallpaperService.class));
    }

    @Test
    public void aThumbnailDownloadReportsOnceAndSavesOnlyTheServedBytes() throws Exception {
        // Only the menu is reached; createTexture is called directly, so no list is needed.
        app = GdxTestHarness.startFromSplash().frames(13);
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        List<String> calls = new CopyOnWriteArrayList<String>();
        DownloadIconListener listener = new DownloadIconListener() {
            @Override
            public void downloadEndedSuccess(TextureRegion iconTexture) {
                calls.add("success");
            }

            @Override
            public void downloadEndedFalse() {
                calls.add("failure");
            }
        };
        ScreenManager.getInstance().getAssetManager().createTexture(url + "/t/heron.png", false, listener);
        until(() -> calls.contains("success"));
        File saved = new File(Environment.getExternalStorageDirectory(), Paths.DownloadedWallpaperPath + "heron.png");
        // The served PNG is saved as heron.png under the downloaded-wallpaper path with exactly
        // the bytes sent.
        assertArrayEquals(thumb, Files.readAllBytes(saved.toPath()));

        // The /missing path returns 404, so the same listener gets downloadEndedFalse.
        ScreenManager.getInstance().getAssetManager().createTexture(url + "/missing/heron.png", false, listener);
        until(() -> calls.size() > 1);
        // Extra frames give any second report time to arrive, so calls must end as exactly success
        // then failure.
        app.framesFor(0.2f);
        assertEquals(Arrays.asList("success", "failure"), calls);
    }

    @Test
    public void rewardLockedWallpaperAsksForTheRewardAdAndUnlocksOnSuccess() throws Exception {
        ListItem owl = openList().get(1);
        // With no rewarded video available, the dialog is dismissed with "No"; the list stays and
        // owl's video is never requested.
        app.tap(owl).framesFor(0.5f);
        app.tap(app.find("No")).framesFor(0.5f);
        assertTrue(screen() instanceof WallpapersScreen);
        assertFalse(requests.contains("/v/owl.mp4"));

        AdsWrapper.setRewardedVideoAvailable(true);
        app.tap(owl).framesFor(0.5f);
        assertNotNull(app.describe(), app.find("Watch video to unlock picture."));
        app.tap(app.find("Yes"));
        until(() -> screen() instanceof ScreenWallpaperPreview);
        // The unlock is stored as a true flag keyed by the wallpaper's thumbnail URL, and the data
        // object reports it unlocked.
        assertTrue(Const.prefs.getBoolean(owl.getWallpaperData().getWallpaperThumbUrl(), false));
        assertFalse(owl.getWallpaperData().isLocked());
        assertTrue(video("owl").exists());
    }

    @Test
    public void bestTabSortsByRankAndStaysChosenAfterThePreviewRankTabShowsRatingBackGoesToMenu() throws Exception {
        openList();
        // Tab 1 sorts by rank, so owl (rank 5) comes before sea (rank 1).
        app.tap(all(TabActor.class).get(1));
        assertEquals("owl", all(ListItem.class).get(0).getWallpaperData().getKey());

        app.tap(all(ListItem.class).get(1));
        until(() -> screen() instanceof ScreenWallpaperPreview);
        app.tap(app.find("button_x"));
        until(() -> screen() instanceof WallpapersScreen);
        // After the preview closes, tab 1 is still active with the same order, kept in
        // ScreenManager's remembered tab index.
        assertTrue(all(TabActor.class).get(1).isActive());
        assertEquals("owl", all(ListItem.class).get(0).getWallpaperData().getKey());

        // Tab 2 shows one RatingView that plays sea's saved video, so media info for that path is
        // registered before the tap.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video("sea").getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        app.tap(all(TabActor.class).get(2));
        assertEquals(1, all(RatingView.class).size());
        assertTrue(all(ListItem.class).isEmpty());
        assertNotNull(app.describe(), app.find("sea_frame1.png"));

        // Back on the wallpapers screen returns straight to the menu.
        app.back();
        assertTrue(screen() instanceof MenuScreen);
    }
}
