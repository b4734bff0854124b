/*
 * Runs a live wallpaper that plays a looping video from external storage. Each engine builds a new
 * MediaPlayer whenever it becomes visible and loads the file named by a stored preference. The
 * player draws through a VideoSurfaceHolder on the engine's surface and starts once asynchronous
 * preparation ends. Hiding the wallpaper stops and releases the player. Previews before Ice Cream
 * Sandwich show the launcher icon instead of the video.
 */
package pl.oblevia.birdsfree.wallpaper;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.crashlytics.android.Crashlytics;

import pl.oblevia.birdsfree.R;
import pl.oblevia.birdsfree.Const;
import pl.oblevia.birdsfree.helpers.Preferences;

@SuppressLint("NewApi") public class VideoWallpaperService extends WallpaperService implements Const {

    @Override
    public Engine onCreateEngine() {
        // A new engine is made for each wallpaper instance, so a preview and the installed
        // wallpaper each hold their own player.
        return new VideoWallpaperServiceEngine();
    }

    private class VideoWallpaperServiceEngine extends WallpaperService.Engine {

        // Each engine has its own player: a preview and the home screen can be visible at once.
        MediaPlayer player = null;

        @Override
        public void onCreate(SurfaceHolder inSurfaceHolder) {
            super.onCreate(inSurfaceHolder);
            // The push-buffer type lets the surface take frames pushed by the media player; newer
            // platforms ignore this setting.
            inSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            setTouchEventsEnabled(true);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            Log.d("Ranked Video Wallpaper", "onDestroy");

            if (player != null) {
                player.release();
            }
        }

        /**
         * Left empty, so size and format changes are not passed on and the player keeps drawing to
         * the same surface.
         */
        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            Log.d("Ranked Video Wallpaper", "onVisibilityChanged: " + visible);

            if (visible) {
                // Each time the wallpaper shows, a new player is made, so the video restarts from
                // its beginning with the preference read again.
                prepareVideo();
            } else {

                try{
                    if ((player != null) && (player.isPlaying())) {
                        player.stop();
                        Log.d("Ranked Video Wallpaper", "Media player stopped...");
                    }
                } catch (IllegalStateException ex) {
                    Log.e("Ranked Video Wallpaper", "Media player not playing...", ex);
                } finally {
                    // Release sits in finally so the player is freed even when isPlaying or stop
                    // throws.
                    if (player != null) {
                        player.release();
                    }
                }
            }
        }

        private void prepareVideo() {

            try {
                player = new MediaPlayer();

                PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                // Older platforms draw a static icon in the preview instead of playing the video
                if ((isPreview()) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {

                    SurfaceHolder holder = getSurfaceHolder();
                    Canvas canvas = null;

                    try {
                        canvas = getSurfaceHolder().lockCanvas(null);

                        synchronized (holder) {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                            canvas.drawColor(Color.BLACK);
                            // The icon is drawn 10 pixels in from the top-left corner, over a
                            // black fill.
                            canvas.drawBitmap(bitmap, 10, 10, new Paint());
                        }

                    } catch (Exception ex) {
                        Log.e("Ranked Video Wallpaper", "Failed, to prepare video", ex);
                    } finally {
                        if (canvas != null) {
                            holder.unlockCanvasAndPost(canvas);
                        }
                    }

                     // Returning here leaves the new player idle with no data source, so nothing
                     // plays in this preview.
                     return;
                }
                // No separator is added between the storage root and the stored value, so root
                // /sdcard with value /birds/a.mp4 gives /sdcard/birds/a.mp4.
                player.setDataSource(Environment.getExternalStorageDirectory().getPath() + Preferences.getString(VideoWallpaperService.this, "current-wallpaper-prefs", "Background 1"));
                player.setDisplay(new VideoSurfaceHolder(getSurfaceHolder()));

                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {

                        Crashlytics.log(Log.ERROR, "VideoPlayService", "Error what: " + what + " extra: " + extra);
                        // Returning false marks the error as not handled here; it is only recorded
                        // in the crash log.
                        return false;
                    }
                });

                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Looping is set before start so the video repeats on its own.
                        mp.setLooping(true);
                        mp.start();
                    }
                });

                // Preparation does not block this thread; playback begins in onPrepared above.
                player.prepareAsync();

            } catch (Exception ex) {
                // Failures such as an unreadable file in setDataSource end here; the player stays
                // unprepared and nothing plays.
                Log.e("Ranked Video Wallpaper", "error", ex);
                return;
            }
        }
    }
}
