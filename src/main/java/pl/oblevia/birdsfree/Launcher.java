/*
 * A libGDX Game that shows a loading image for a few frames, then builds Assets and hands control
 * to ScreenManager, starting at the menu screen. On create it registers with the default EventBus
 * and posts a write-permission check. When EventPermissionGranted arrives, it copies bundled
 * background videos to external storage on the render thread. androidEventListener connects to
 * platform features such as cross-promotion, premium state and banners; loadGame needs it, so it
 * must be given through the one-argument constructor.
 */
package pl.oblevia.birdsfree;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.oblevia.birdsfree.assets.Assets;
import pl.oblevia.birdsfree.assets.Paths;
import pl.oblevia.birdsfree.data.ScreenLocation;
import pl.oblevia.birdsfree.events.EventCheckWritePermissions;
import pl.oblevia.birdsfree.events.EventPermissionGranted;
import pl.oblevia.birdsfree.listeners.AndroidEventListener;
import pl.oblevia.birdsfree.screens.ScreenEnum;
import pl.oblevia.birdsfree.screens.ScreenManager;

public class Launcher extends Game {

    private Texture loadingTexture;
    private boolean loadingTextureShowed = false;
    private SpriteBatch batch;
    private int counter;
    public AndroidEventListener androidEventListener;
    private Assets assets;

    public Launcher() {
    }

    public Launcher(AndroidEventListener aels) {
        androidEventListener = aels;
    }

    /**
     * Runs once, from render, after the loading frames; ScreenManager is initialized with the
     * game, assets and listener before showScreen asks it to show the menu.
     */
    private void loadGame() {
        assets = new Assets();
        assets.setLinkedAds(androidEventListener.loadCrosspromo());
        ScreenManager.getInstance().initialize(this, assets, androidEventListener, ScreenLocation.SCREEN_MENU);
        ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_MENU);
    }

    /**
     * Each of the three videos is copied only when its external copy is missing, so files already
     * present are kept on later launches.
     */
    public void copyFiles() {

        FileHandle video1 = Gdx.files.internal("video/background_1.mp4");
        if (!Gdx.files.external(Paths.DownloadedWallpaperPath + "background_1.mp4").exists()) {
            video1.copyTo(Gdx.files.external(Paths.DownloadedWallpaperPath + "background_1.mp4"));
        }
        FileHandle video2 = Gdx.files.internal("video/background_2.mp4");
        if (!Gdx.files.external(Paths.DownloadedWallpaperPath + "background_2.mp4").exists()) {
            video2.copyTo(Gdx.files.external(Paths.DownloadedWallpaperPath + "background_2.mp4"));
        }
        FileHandle video3 = Gdx.files.internal("video/background_3.mp4");
        if (!Gdx.files.external(Paths.DownloadedWallpaperPath + "background_3.mp4").exists()) {
            video3.copyTo(Gdx.files.external(Paths.DownloadedWallpaperPath + "background_3.mp4"));
        }
    }

    @Override
    public void create() {

        batch = new SpriteBatch();
        loadingTexture = new Texture("ui/loading_01.png");
        counter = 0;
        // Registering before posting means an EventPermissionGranted sent in reply can reach this
        // instance.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new EventCheckWritePermissions());

        // The back key is delivered to the app instead of being passed on to the system.
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void dispose() {

        // Game.dispose only hides the screen; disposing it and the launcher ends their event subscriptions.
        if (getScreen() != null) {
            getScreen().dispose();
        }
        EventBus.getDefault().unregister(this);
        if (assets != null) {
            assets.dispose();
        }
        if (batch != null) {
            batch.dispose();
        }
        if (loadingTexture != null) {
            loadingTexture.dispose();
        }
        super.dispose();
        Gdx.app.exit();
    }

    /**
     * BACKGROUND delivery runs off the render thread, so the file copy is posted back through
     * postRunnable to run on the libGDX thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onCheckPermissions(EventPermissionGranted eventPermissionGranted) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                copyFiles();
            }
        });
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void render() {
        // The current screen renders first; before loadGame no screen is set, so only the loading
        // image appears.
        super.render();

        // Show the loading image for a few frames before loading the game
        if (!loadingTextureShowed) {
            // An orthographic projection over 720 by 1280 stretches the image across the whole
            // viewport on any device.
            Matrix4 matrix = new Matrix4();
            matrix.setToOrtho2D(0, 0, Const.WIDTH, Const.HEIGHT);

            batch.setProjectionMatrix(matrix);
            batch.begin();
            batch.draw(loadingTexture, 0, 0, Const.WIDTH, Const.HEIGHT);
            batch.end();
            // counter starts at 0 and grows after each frame. Frames with counter 0 through 10
            // only draw the image. On the twelfth frame, counter is 11, so loadGame runs and the
            // loading branch stops.
            if (counter > 10) {
                loadGame();
                loadingTextureShowed = true;
            }
            counter++;
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void resume() {
        super.resume();
        // Hides the banner again for premium users whenever the app resumes; the null check covers
        // the no-argument constructor.
        if (androidEventListener != null && androidEventListener.isPremium()) {
            androidEventListener.hideBanner();
        }
    }
}
