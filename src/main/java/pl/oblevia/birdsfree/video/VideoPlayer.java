/*
 * Declares what the game needs from a looping background video: play a file, call render every
 * frame, check isBuffered and isPlaying, and stop or dispose to end playback.
 */
package pl.oblevia.birdsfree.video;

import com.badlogic.gdx.files.FileHandle;

import java.io.FileNotFoundException;

/**
 * Plays one video file, looping, until stopped.
 */
public interface VideoPlayer {

    /**
     * Starts playing the file, replacing any video played before.
     *
     * @throws FileNotFoundException when the file does not exist
     */
    void play(FileHandle file) throws FileNotFoundException;

    /**
     * Called each frame while the video shows.
     */
    void render();

    /**
     * @return true once the video is prepared and can show frames
     */
    boolean isBuffered();

    boolean isPlaying();

    void stop();

    void dispose();
}
