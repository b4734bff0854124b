/*
 * Checks that VideoWallpaperService's engine loops the raw video chosen by "prefbackground" while
 * visible and ends the player when hidden. start makes ShadowMediaPlayer accept any source with a
 * 1000 ms duration and records every created player in players. It also turns file-descriptor
 * sources into "raw@<offset>" strings. rawSource builds the same string for a raw resource, so
 * expected and actual data sources compare with equals. The second test runs a shared harness
 * check on this service.
 */
package pl.oblevia.birdsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;


import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;


/**
 * Job 4: the older wallpaper service loops the raw video named by the prefbackground setting.
 */
@RunWith(RobolectricTestRunner.class)
public class OldWallpaperServiceTest {

    /**
     * Opens the raw resource only to read its start offset in the packaged data; it closes at once
     * because only the offset is used.
     */
    private static DataSource rawSource(VideoWallpaperService service, int rawId) throws Exception {
        AssetFileDescriptor afd = service.getResources().openRawResourceFd(rawId);
        afd.close();
        return DataSource.toDataSource("raw@" + afd.getStartOffset());
    }

    private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
    private VideoWallpaperService service;

    @Before
    public void start() {
        // Robolectric's MediaInfo takes a duration of 1000 ms and a preparation delay of 0, so
        // players prepare at once for any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // This must produce the same "raw@" + offset form as rawSource; the two videos sit at
        // different offsets, so their strings differ.
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        service = Robolectric.setupService(VideoWallpaperService.class);
    }

    @Test
    public void visibleEngineLoopsChosenBackground() throws Exception {
        WallpaperService.Engine engine = GdxTestHarness.createEngine(service);

        for (String background : new String[] {"background_2", "background_3"}) {
            PreferenceManager.getDefaultSharedPreferences(service).edit().putString("prefbackground", background).commit();
            engine.onVisibilityChanged(true);
            shadowOf(Looper.getMainLooper()).idle();
            // The newest recorded player is the one created by this visibility change.
            MediaPlayer player = players.get(players.size() - 1);
            int rawId = background.equals("background_2") ? R.raw.background_2 : R.raw.background_3;
            assertEquals(rawSource(service, rawId), shadowOf(player).getDataSource());
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
            assertTrue(player.isLooping());
            engine.onVisibilityChanged(false);
            // Hiding the engine moves the player to END, so the next round must create and start a
            // new one.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void aPreviewBesideTheRunningWallpaperStopsOnlyItsOwnPlayer() throws Exception {
        GdxTestHarness.assertEnginesStopOnlyTheirOwnPlayers(service);
    }
}
