/*
 * Runs AndroidLauncher under Robolectric through GdxTestHarness to check its storage-permission
 * flow and its download, frame-saving and set-wallpaper commands. Each test starts from the splash
 * activity, steps frames until background work has finished, checks files in the external-storage
 * download folder, and finishes the activity. Command outcomes arrive through the Result listener,
 * which the test polls between frames.
 */
package pl.oblevia.birdsfree;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import pl.oblevia.birdsfree.assets.Paths;
import pl.oblevia.birdsfree.listeners.DownloadListener;
import pl.oblevia.birdsfree.wallpaper.VideoWallpaperService;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class AndroidLauncherTest {

    /**
     * Where the launcher writes: the external storage root plus Paths.DownloadedWallpaperPath and
     * the file name.
     */
    private static File downloaded(String name) {
        return new File(Environment.getExternalStorageDirectory(), Paths.DownloadedWallpaperPath + name);
    }

    /**
     * Polls for up to 300 frames with 10 ms sleeps, at least three seconds of wall time, so
     * threads and posted runnables can finish; the final assert fails the test if the condition
     * never held.
     */
    private static void until(GdxTestHarness app, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            app.frame();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Records which way a command ended. */
    private static class Result implements DownloadListener {
        /**
         * null means no callback yet. volatile makes a write from the download thread visible to
         * the polling loop.
         */
        volatile Boolean success;

        @Override
        public void downloadEndedSuccess() {
            success = true;
        }

        @Override
        public void downloadEndedFalse() {
            success = false;
        }
    }

    @Test
    public void writePermissionIsAskedAndOnceGrantedTheBundledVideosAreCopied() throws Exception {
        GdxTestHarness app = GdxTestHarness.startFromSplash();
        // Two frames are enough for the launcher to ask for the permission.
        app.frames(2);
        ShadowActivity.PermissionsRequest request = shadowOf(app.activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // A denial must copy nothing: after three more frames the first bundled video is still
        // absent.
        app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_DENIED});
        app.frames(3);
        assertFalse(downloaded("background_1.mp4").exists());

        app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_GRANTED});
        // After the grant, the copy runs in the background; the test waits for background_3 to
        // appear and then checks that background_1 has content.
        until(app, () -> downloaded("background_3.mp4").exists());
        assertTrue(downloaded("background_1.mp4").length() > 0);
        app.finish();
    }

    @Test
    public void downloadsAndFramesGoToTheDownloadFolderAndFailuresAreReported() throws Exception {
        byte[] video = {1, 2, 3, 4};
        // Port 0 lets the system choose a free loopback port, which is then read back into the
        // URL. Only /v/clip.mp4 has a handler, so any other path gets the server's 404.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v/clip.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v/clip.mp4";
        GdxTestHarness app = GdxTestHarness.startFromSplash();
        AndroidLauncher launcher = (AndroidLauncher) app.activity;
        try {
            Result download = new Result();
            // The file is saved under the URL's last segment, so clip.mp4 lands in the download
            // folder with exactly the four served bytes.
            launcher.downloadWallpaper(url, "thumb.png", download);
            until(app, () -> download.success != null);
            assertTrue(download.success);
            assertArrayEquals(video, Files.readAllBytes(downloaded("clip.mp4").toPath()));
            // One more frame lets the launcher hide its progress bar after the success.
            app.frame();
            assertEquals(View.GONE, launcher.progressBar.getVisibility());

            Result missing = new Result();
            // Replacing "clip" gives /v/missing.mp4, which has no handler, so the download must
            // report failure and also log under the Crashlytics tag.
            launcher.downloadWallpaper(url.replace("clip", "missing"), "none", missing);
            until(app, () -> missing.success != null);
            assertFalse(missing.success);
            until(app, () -> !ShadowLog.getLogsForTag("Crashlytics").isEmpty());

            // The paths are relative to external storage, like the one the download wrote.
            WallpaperData wallpaper = new WallpaperData();
            wallpaper.setWallpaperPath(Paths.DownloadedWallpaperPath + "clip.mp4");
            wallpaper.setSavedDataPath(Paths.DownloadedWallpaperPath + "clip_frame1.png");
            // Registers a bitmap for time 1 of the downloaded clip, so the metadata retriever has
            // a frame that saveVideoFrame can write as clip_frame1.png.
            ShadowMediaMetadataRetriever.addFrame(downloaded("clip.mp4").getPath(), 1,
                    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            Result frame = new Result();
            launcher.saveVideoFrame(wallpaper, frame);
            // This is checked right after the call with no polling, so saveVideoFrame must report
            // before it returns.
            assertTrue(frame.success);
            assertTrue(downloaded("clip_frame1.png").length() > 0);

            launcher.setWallpaper(wallpaper);
            // setWallpaper must open the live-wallpaper chooser with VideoWallpaperService
            // preselected.
            Intent chooser = shadowOf(launcher).getNextStartedActivity();
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
            assertEquals(new ComponentName(launcher, VideoWallpaperService.class),
                    chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        } finally {
            // Runs in finally, so a failed assertion still frees the port and ends the activity.
            server.stop(0);
            app.finish();
        }
    }
}
