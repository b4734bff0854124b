/*
 * Holds app-wide screen state in a lazily created singleton: the launcher, the asset store, the
 * platform event listener, two shared skins, and values kept across screen changes such as a
 * list's scroll position and last tab. The four-argument initialize must run before screens use
 * the skins or the listener. showScreen needs the launcher and asset store set by either
 * initialize. showScreen unloads the assets of the stored screen location, builds the new screen
 * from the enum, installs it on the launcher, then disposes the old screen.
 */
package pl.oblevia.birdsfree.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import pl.oblevia.birdsfree.FontFactory;
import pl.oblevia.birdsfree.Launcher;
import pl.oblevia.birdsfree.assets.Assets;
import pl.oblevia.birdsfree.data.ScreenLocation;
import pl.oblevia.birdsfree.listeners.AndroidEventListener;

public class ScreenManager
{
    // --------------------------------------------------ZMIENNE

    private float templatesScrollLastPosition;
    private int lastTabIndex;
    private ScreenLocation screenLocation;
    public Skin skin;
    public Skin dialogSkin;

    private Assets assetManager;
    private AndroidEventListener androidEventListener;

    // --------------------------------------------------ZMIENNE STATYCZNE

    private static Launcher launcher = null;
    /**
     * Created by the first getInstance call and reused afterwards. The shown code never resets it.
     */
    private static ScreenManager instance = null;

    // --------------------------------------------------METODY

    private ScreenManager ()
    {
        this.templatesScrollLastPosition = 0;
        this.lastTabIndex = 0;
    }

    // --------------------------------------------------METODY STATYCZNE

    public static ScreenManager getInstance ()
    {
        if (instance == null)   { instance = new ScreenManager(); }

        return instance;
    }

    /**
     * The launcher is static. setLauncher and both initialize overloads overwrite it.
     */
    public static Launcher getLauncher () { return launcher; }

    public static void setLauncher (Launcher launcher) { ScreenManager.launcher = launcher; }

    // --------------------------------------------------GETTERY I SETTERY

    public AndroidEventListener getAndroidEventListener () { return androidEventListener; }

    public Assets getAssetManager () { return assetManager; }

    public int getLastTabIndex () { return lastTabIndex; }

    public ScreenLocation getScreenLocation () { return screenLocation; }

    public float getTemplatesScrollLastPosition () { return templatesScrollLastPosition; }

    public void setAssetManager (Assets assetManager) { this.assetManager = assetManager; }

    public void setLastTabIndex (int lastTabIndex) { this.lastTabIndex = lastTabIndex; }

    public void setScreenLocation (ScreenLocation screenLocation) { this.screenLocation = screenLocation; }

    public void setTemplatesScrollLastPosition (float templatesScrollLastPosition) { this.templatesScrollLastPosition = templatesScrollLastPosition; }

    // --------------------------------------------------METODY PUBLICZNE

    /**
     * Inicjalizacja menedżera ekranów, skórek i czcionek
     *
     * @param launcher Launcher
     * @param assets Assets
     * @param androidEventListener AndroidEventListener
     * @param currentScreenLocation aktualna lokalizacja ekranu
     */
    public void initialize (Launcher launcher, Assets assets, AndroidEventListener androidEventListener, ScreenLocation currentScreenLocation)
    {
        ScreenManager.launcher = launcher;
        this.androidEventListener = androidEventListener;
        this.screenLocation = currentScreenLocation;
        this.assetManager = assets;

        // When the dialog atlas is not yet loaded, it is queued and finishLoading blocks until
        // everything queued is loaded, because the Skin below needs the TextureAtlas immediately.
        // When the atlas is already loaded, loading is skipped.
        if (!this.assetManager.assetManager.isLoaded("ui/dialogs/dialog_skin.atlas")) { this.assetManager.assetManager.load("ui/dialogs/dialog_skin.atlas", TextureAtlas.class);  assets.assetManager.finishLoading(); }
        TextureAtlas dialogAtlas = this.assetManager.assetManager.get("ui/dialogs/dialog_skin.atlas", TextureAtlas.class);
        // The dialog skin's JSON resolves its regions against the atlas just fetched.
        dialogSkin = new Skin(Gdx.files.internal("ui/dialogs/dialog_skin.json"), dialogAtlas);


        // Skin(FileHandle) also loads an atlas with the JSON's base name next to it, if one
        // exists.
        skin = new Skin(Gdx.files.internal("ui/uiskin.json"));
        FontFactory.getInstance().initialize(skin);

        // A font is generated only when the skin lacks a BitmapFont under that name, so a font
        // defined in the JSON takes precedence.
        if (!skin.has("roboto", BitmapFont.class))                  { FontFactory.getInstance().addFont("fonts/Roboto-Bold.ttf", "roboto", true, 40, false); }
        if (!skin.has("default-generated-font", BitmapFont.class))  { FontFactory.getInstance().addFont("fonts/JUNEGULL.TTF", "default-generated-font", true, 40, false); }
    }

    public void showScreen (ScreenEnum screenType, Object... params)
    {
        // The current screen is captured before setScreen replaces it, so it can be disposed
        // afterwards.
        Screen currentScreen = launcher.getScreen();
        // Assets for the stored location are unloaded before the new screen is constructed and
        // shown.
        this.assetManager.unloadScreen(this.screenLocation);
        AbstractScreen newScreen = screenType.getScreen(params);

        launcher.setScreen(newScreen);

        // Disposal happens only after the new screen is set. On the first switch the launcher has
        // no screen yet, so nothing is disposed. System.gc only requests a collection.
        if (currentScreen != null) { currentScreen.dispose(); System.gc(); }
    }

    /**
     * This overload sets only the launcher and the asset store. The skins, listener and screen
     * location stay as they were, so code reading them needs the four-argument version to have
     * run.
     */
    public void initialize (Launcher launcher, Assets assets)
    {
        ScreenManager.launcher = launcher;
        this.assetManager = assets;
    }
}
