/*
 * Implements VideoPlayer over one android MediaPlayer at a time, with every state change under
 * this object's monitor. play checks the file, releases any earlier player, and prepares a new
 * looping player asynchronously. The prepared callback starts that player only if it is still the
 * current one. The prepared flag gates stop() and the two status queries, and stop or dispose
 * releases the player and clears both fields.
 */
package pl.oblevia.birdsfree.video;

import android.media.MediaPlayer;

import com.badlogic.gdx.files.FileHandle;

import org.greenrobot.eventbus.EventBus;

import java.io.FileNotFoundException;
import java.io.IOException;

import pl.oblevia.birdsfree.events.EventException;

/**
 * VideoPlayer on android.media.MediaPlayer. It plays the file behind the FileHandle, looping; the
 * frames are drawn by the renderer, so render() draws nothing here.
 */
public class MediaPlayerVideoPlayer implements VideoPlayer {

    private MediaPlayer mediaPlayer;
    /**
     * Set only by the current player's onPrepared and cleared whenever mediaPlayer is released or
     * replaced.
     */
    private boolean prepared = false;

    /**
     * Preparation runs asynchronously, its callback on the main looper; playback starts once the
     * player is prepared. A file the player cannot read is posted as an EventException.
     */
    @Override
    public synchronized void play(FileHandle file) throws FileNotFoundException {
        if (!file.exists()) {
            throw new FileNotFoundException(file.path());
        }
        // The earlier player is released first, so its prepared flag cannot carry over to the new
        // one.
        stop();

        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setLooping(true);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                synchronized (MediaPlayerVideoPlayer.this) {
                    // A player that was replaced or stopped can still deliver onPrepared later;
                    // this identity check keeps it from starting or marking the new player as
                    // prepared.
                    if (mediaPlayer == player) {
                        prepared = true;
                        player.start();
                    }
                }
            }
        });
        try {
            player.setDataSource(file.file().getAbsolutePath());
            player.prepareAsync();
        } catch (IOException e) {
            // Releases the half-built player; the read error goes to the event bus, and play
            // returns normally.
            stop();
            EventBus.getDefault().post(new EventException(e));
        }
    }

    @Override
    public void render() {
        // Nothing to draw: the video frames are the renderer's part.
    }

    @Override
    public synchronized boolean isBuffered() {
        return mediaPlayer != null && prepared;
    }

    @Override
    public synchronized boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /**
     * Stops and releases the player; play can start a new one afterwards.
     */
    @Override
    public synchronized void stop() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            // MediaPlayer.stop is valid only after preparation, so a player still preparing is
            // released without it.
            if (prepared) {
                player.stop();
            }
            mediaPlayer = null;
            prepared = false;
            player.release();
        }
    }

    @Override
    public synchronized void dispose() {
        stop();
    }
}
