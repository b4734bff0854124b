/*
 * Shows one saved wallpaper full screen with share, set-wallpaper and close buttons. The
 * WallpaperData given to the constructor drives everything. Its saved data path supplies the
 * background image. Its wallpaper path is posted on the event bus for sharing, or stored in
 * preferences when the wallpaper is set. The close button and the Android back key both go through
 * backPressed, which hands the return to the wallpaper list to the interstitial loader as its
 * action.
 */
package pl.oblevia.birdsfree.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.greenrobot.eventbus.EventBus;

import pl.oblevia.birdsfree.Const;
import pl.oblevia.birdsfree.WallpaperData;
import pl.oblevia.birdsfree.assets.Assets;
import pl.oblevia.birdsfree.events.EventShareImage;
import pl.oblevia.birdsfree.interfaces.ClickInterface;
import pl.oblevia.birdsfree.listeners.InterstitialAdActionListener;
import pl.oblevia.birdsfree.ui.crosspromo.ActorButton;

public class ScreenWallpaperPreview extends AbstractScreen
{
    // --------------------------------------------------ZMIENNE

    private WallpaperData wallpaperData;

    // --------------------------------------------------METODY

    public ScreenWallpaperPreview (WallpaperData wallpaperData)
    {
        // Kept for show and the click listeners. SCREEN_PREVIEW supplies it from params[0].
        this.wallpaperData = wallpaperData;
    }

    // --------------------------------------------------METODY PRYWATNE

    private void backPressed ()
    {
        // Requires ScreenManager's platform event listener to be set. The switch to the wallpaper
        // list is the action passed to loadInterstitialWithAction.
        ScreenManager.getInstance().getAndroidEventListener().loadInterstitialWithAction(new InterstitialAdActionListener() { @Override public void startAction() { ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_WALLPAPERS_LIST); } });
    }

    // --------------------------------------------------METODY PUBLICZNE

    @Override public void dispose () { super.dispose(); }

    @Override public void pause () { super.pause(); }

    @Override public void render (float delta)
    {
        super.render(delta);

        stage.act();
        stage.draw();

        // The shared tween manager advances after drawing, so values tweened here appear on the
        // next frame.
        Assets.getTweenManager().update(delta);

        if (Gdx.input.isKeyJustPressed(Keys.BACK)) { backPressed(); }
    }

    @Override public void resume () { super.resume(); }

    @Override public void show ()
    {
        super.show();

        // Each button gets an up drawable and a down drawable, so the _on image shows while it is
        // pressed.
        ImageButton setWallpaperButton = new ImageButton(assets.getTextureDrawable("ui/preview_screen/set_wallpaper_off.png"), assets.getTextureDrawable("ui/preview_screen/set_wallpaper_on.png"));
        ImageButton shareButton = new ImageButton(assets.getTextureDrawable("ui/preview_screen/share_off.png"), assets.getTextureDrawable("ui/preview_screen/share_on.png"));

        // The close action is posted with postRunnable, so backPressed runs on the render thread
        // on a later frame rather than inside click handling.
        ActorButton backButton = new ActorButton(assets, "ui/button_x.png", 600f, 980f, new ClickInterface()
        {
            @Override public void startAction ()
            {
                Gdx.app.postRunnable(new Runnable()
                {
                    @Override public void run ()
                    {
                        backPressed();
                    }
                });
            }
        });

        // Share sits in the bottom-left corner. Set-wallpaper starts at x 360, the horizontal
        // centre that Actors.topToast also uses.
        setWallpaperButton.setPosition(360f, 0f);
        shareButton.setPosition(0f, 0f);

        shareButton.addListener(new ClickListener()
        {
            @Override public void clicked (InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);

                // The screen does no sharing itself. It posts the wallpaper path on the default
                // EventBus for a subscriber to handle.
                EventBus.getDefault().post(new EventShareImage(wallpaperData.getWallpaperPath(), true, false, false, false));
            }
        });

        setWallpaperButton.addListener(new ClickListener()
        {
            @Override public void clicked (InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);

                // The preference is flushed at once, so the chosen path is persisted before the
                // platform call.
                Const.prefs.putString("current-wallpaper-prefs", wallpaperData.getWallpaperPath());
                Const.prefs.flush();

                // The platform listener performs the change. The toast follows immediately,
                // without waiting for a result.
                ScreenManager.getInstance().getAndroidEventListener().setWallpaper(wallpaperData);
                toast("Wallpaper changed!");
            }
        });

        // The background is read through the external texture loader from the saved data path.
        Image backgroundImage = new Image(this.assets.getTextureDrawableExternal(this.wallpaperData.getSavedDataPath()));

        // The background is added first, so the buttons added after it draw on top.
        stage.addActor(backgroundImage);

        stage.addActor(shareButton);
        stage.addActor(setWallpaperButton);
        stage.addActor(backButton);
    }
}
