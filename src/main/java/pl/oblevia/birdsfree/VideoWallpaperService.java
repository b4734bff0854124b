/*
 * Runs a live wallpaper that plays, on a loop, a video chosen in the settings from the raw
 * resources. Each engine holds its own MediaPlayer. Becoming visible creates and prepares a new
 * player, becoming hidden stops and releases it, and destroying the engine releases the held
 * player. The gesture detector is a field of the service, so each engine's onCreate replaces the
 * one that all engines' touch handling uses.
 */
package pl.oblevia.birdsfree;

import static android.content.ContentValues.TAG;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Build;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;

import io.fabric.sdk.android.Fabric;

import pl.oblevia.birdsfree.wallpaper.VideoSurfaceHolder;

@SuppressLint("NewApi")
public class VideoWallpaperService extends WallpaperService{

    GestureDetector mGestureDetector;

    @Override
    public Engine onCreateEngine() {
        return new VideoWallpaperServiceEngine();
    }
    

    private class VideoWallpaperServiceEngine extends Engine {

		/**
		 * Held by the engine, so a preview beside the running wallpaper stops and releases only its
		 * own player.
		 */
		MediaPlayer player = null;

		public VideoWallpaperServiceEngine() {
            // Crash reporting is set up in every engine constructor, so a preview and the running
            // wallpaper each call Fabric.with.
            Fabric.with(getApplicationContext(), new Crashlytics(), new Answers());

		}

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Push buffers are requested for video output; newer platforms ignore this and choose
            // the type themselves.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            setTouchEventsEnabled(true);
            mGestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return true;
                }
            });
         }

        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
        }

        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            // handle touch events
            mGestureDetector.onTouchEvent(event);
        }
        @Override
    	public void onVisibilityChanged(boolean visible) {
        	// TAG is the statically imported ContentValues log tag.
        	Log.d(TAG, "onVisibilityChanged: " + visible);
        	
    		if (visible){
    			prepareVideo();
    		} else{	
    			// Only a playing player is stopped; an IllegalStateException from a player in a
    			// bad state is logged, and the finally block releases the player either way.
    			try {
          	    if (player != null && player.isPlaying()) 
          	    {
          	    	player.stop();
          	    	Log.d(TAG, "Media player stopped...");
          	    }
            	 } catch (IllegalStateException e) {
            		 Log.e(TAG, "Media player not playing...", e);
                 } 
                finally 
                 {
                     if (player != null)
                         player.release();
                 }
    		}
    	}
    	
   		/**
   		 * Creates a new MediaPlayer first, even on the old-platform preview path, where it gets no
   		 * data source.
   		 */
   		private void prepareVideo() {
   			Canvas surface = null;
   			SurfaceHolder holder;
    		
    		try {
                 player = new MediaPlayer();
                 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                 if (isPreview() && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                	 // on old platforms the preview shows the launcher icon instead of the video
                	 holder = super.getSurfaceHolder();
                     try {
                         // If lockCanvas returns null, drawing throws, the catch logs the error,
                         // and unlock is skipped.
                         surface = super.getSurfaceHolder().lockCanvas(null);
                         synchronized(holder) {
                              Bitmap icon = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
                              surface.drawColor(Color.BLACK);
                              // The launcher icon is drawn 10 pixels from the top and left edges
                              // over a black fill.
                              surface.drawBitmap(icon, 10, 10, new Paint());
                         }
                     } catch (Exception e) {
                    	//fail preview
                    	 Log.e(TAG, "Failed, to prepare video", e);
                     } finally {
                         if (surface != null)
                              holder.unlockCanvasAndPost(surface);
                     }
                 } else {
                      
                      // The preference holds a raw resource name that defaults to background_1.
                      // getIdentifier returns 0 for an unknown name, openRawResourceFd then
                      // throws, and the outer catch only logs the error, so no video plays.
                      int id = getResources().getIdentifier(prefs.getString("prefbackground", "background_1"), 
                        		"raw", getPackageName());
                      AssetFileDescriptor afd = getResources().openRawResourceFd(id);
                      // Offset and length are passed because a raw resource sits inside the
                      // package file; the descriptor may be closed once setDataSource returns.
                      player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                      afd.close();
                      // Frames go to the engine's own surface holder, passed in through
                      // VideoSurfaceHolder.
                      player.setDisplay(new VideoSurfaceHolder(getSurfaceHolder()));
                      player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                           @Override
                           public boolean onError(MediaPlayer mp, int what, int extra) {
                                // Returning false leaves the error unhandled; no completion
                                // listener is set.
                                return false;
                           }
                      });
                 
                      player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                           @Override
                           public void onPrepared(MediaPlayer mp) {
                                // Looping is turned on in the prepared callback, so the clip
                                // restarts without another prepare.
                                mp.setLooping(true);
                                mp.start();
                           }
                      });

                      // prepare blocks until the player is ready, on the thread that called
                      // onVisibilityChanged.
                      player.prepare();
                 }
            } catch (Exception e) {
           	 	Log.e(TAG, "error", e);
          }
    	}
   		           

        /**
         * Releases whatever player the engine holds when the engine is torn down.
         */
        public void onDestroy() {
            super.onDestroy();
            Log.d(TAG, "onDestroy");
            if (player != null ) {
                player.release();
            }
        }
        @SuppressWarnings("deprecation")
		@Override
        public void onSurfaceChanged(SurfaceHolder holder, int format,
                int width, int height) {
        	
        }
    }
}
