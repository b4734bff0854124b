/*
 * Shows the rating view over a background image and returns to the menu when the Android back key
 * is pressed. show builds the actors and takes over input and the back key. render then clears the
 * screen, advances the shared tween manager and the stage, and polls for back. Leaving goes
 * through exit, which either hands the menu switch to the interstitial loader or switches at once.
 */
package pl.oblevia.birdsfree.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import aurelienribon.tweenengine.TweenManager;

import pl.oblevia.birdsfree.Const;
import pl.oblevia.birdsfree.assets.Assets;
import pl.oblevia.birdsfree.data.ScreenLocation;
import pl.oblevia.birdsfree.listeners.InterstitialAdActionListener;
import pl.oblevia.birdsfree.ui.RatingView;

public class RatingScreen extends AbstractScreen implements Const
{
    // --------------------------------------------------ZMIENNE

    private Image backgroundImage;
    private RatingView ratingView;

    private TweenManager tweenManager;

    // -------------------------------------------------METODY

    private void exit ()
    {
        // When a platform event listener is set, the menu switch is the action passed to
        // loadInterstitialWithAction. When the getter returns null, the menu is shown directly.
        if (ScreenManager.getInstance().getAndroidEventListener() != null)     { ScreenManager.getInstance().getAndroidEventListener().loadInterstitialWithAction(new InterstitialAdActionListener() { @Override public void startAction() { ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_MENU); } }); }
        else                                                                   { ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_MENU); }
    }

    // -------------------------------------------------NADPISANE METODY

    @Override public void dispose () { super.dispose(); }

    @Override public void hide () { super.hide(); }

    @Override public void pause () { super.pause(); }

    @Override public void render (float delta)
    {
        super.render(delta);

        // Clears to fully transparent black before the stage draws, so nothing from the previous
        // frame remains.
        Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Tweens advance before stage.act, so values tweened this frame are in place before the
        // stage acts and draws.
        tweenManager.update(delta);
        stage.act(delta);
        stage.draw();

        // isKeyJustPressed fires once per press, so holding back calls exit only once. Back
        // arrives here only because show catches it.
        if (Gdx.input.isKeyJustPressed(Keys.BACK)) { exit(); }
    }

    @Override public void resize (int width, int height) { super.resize(width, height); stage.getViewport().setScreenSize(width, height); }

    @Override public void resume () { super.resume(); }

    @Override public void show ()
    {
        super.show();

        // The asset store is taken from the singleton here, before the background image and the
        // rating view need it.
        assets = ScreenManager.getInstance().getAssetManager();
        // This is the shared tween manager from Assets, the same instance the rating view
        // receives, so the update in render drives its tweens.
        tweenManager = Assets.getTweenManager();

        backgroundImage = new Image(assets.getTextureDrawable("ui/background.png"));
        stage.addActor(backgroundImage);

        ratingView = new RatingView(stage, assets, skin, tweenManager, ScreenLocation.SCREEN_RATING);
        stage.addActor(ratingView);

        // The stage is the only processor, so every touch goes to its actors.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(multiplexer);

        // Catching the back key keeps Android from acting on it, so render can poll it and call
        // exit.
        Gdx.input.setCatchBackKey(true);

        ScreenManager.getInstance().getAndroidEventListener().hideBanner();
    }
}
