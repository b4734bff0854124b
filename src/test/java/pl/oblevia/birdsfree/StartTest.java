/*
 * Starts the game from the splash activity through the shared harness and advances one frame, then
 * twelve more. It then checks that the menu screen is current and that the "menu_01_start" and
 * "hotOrNot_button" actors can be found. The stage descriptions are printed only to help diagnose
 * a failure.
 */
package pl.oblevia.birdsfree;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.oblevia.birdsfree.screens.MenuScreen;
import pl.oblevia.birdsfree.screens.ScreenManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class StartTest {

    @Test
    public void launcherIconReachesMenuWithItsButtons() throws Exception {
        GdxTestHarness app = GdxTestHarness.startFromSplash();
        System.out.println(app.frame().describe());
        System.out.println(app.frames(12).describe());
        assertTrue(ScreenManager.getLauncher().getScreen() instanceof MenuScreen);
        assertNotNull(app.find("menu_01_start"));
        assertNotNull(app.find("hotOrNot_button"));
        app.finish();
    }
}
