/*
 * Each call gives a new, separate MediaPlayer-based VideoPlayer, and the caller owns it.
 */
package pl.oblevia.birdsfree.video;

/**
 * Creates the video player for this platform.
 */
public class VideoPlayerCreator {

    public static VideoPlayer createVideoPlayer() {
        return new MediaPlayerVideoPlayer();
    }
}
