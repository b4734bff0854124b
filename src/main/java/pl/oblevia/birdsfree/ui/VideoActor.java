/*
 * Wraps a video player from VideoPlayerCreator and ties it to one wallpaper, whose video file it
 * plays from external storage. Callers query the buffering and play state, call drawVideo every
 * frame to render, and call dispose when the actor is replaced.
 */
package pl.oblevia.birdsfree.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.io.FileNotFoundException;

import pl.oblevia.birdsfree.WallpaperData;
import pl.oblevia.birdsfree.video.VideoPlayer;
import pl.oblevia.birdsfree.video.VideoPlayerCreator;

/**
 * Actor which renders video
 */
public class VideoActor extends Actor {

    private VideoPlayer videoPlayer;
    private WallpaperData wallpaperData;

    public VideoActor(WallpaperData wallpaperData){
        this.wallpaperData = wallpaperData;
        videoPlayer = VideoPlayerCreator.createVideoPlayer();
    }
    public void dispose(){
        videoPlayer.dispose();
    }
    public void drawVideo(){
        videoPlayer.render();
    }

    /**
     * Any exception from the player is swallowed, so a player that cannot answer counts as not
     * buffered; isPlaying works the same way.
     */
    public boolean isBuffered() {
        boolean result = false;
        try {
            result = videoPlayer.isBuffered();
        } catch (Exception e) {}
        return result;
    }

    public boolean isPlaying() {
        boolean result = false;
        try {
            result = videoPlayer.isPlaying();
        } catch (Exception e) {}
        return result;
    }

    /**
     * The play call is posted to the render thread, so play may be called from another thread; if
     * the file is missing, the error is only printed.
     */
    public void play(){
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    videoPlayer.play(Gdx.files.external(wallpaperData.getWallpaperPath()));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void stop(){
        videoPlayer.stop();
    }

}
