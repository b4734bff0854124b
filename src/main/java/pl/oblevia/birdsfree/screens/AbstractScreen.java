/*
 * Base for libGDX screens. It builds a camera, a Stage with a stretch viewport at the Const.WIDTH
 * by Const.HEIGHT virtual size, and a fill-parent root Table. The constructor creates the cameras
 * first and then runs the stage setup. show runs that setup again, so each show adds a new root
 * Table to the existing stage and reloads the assets and both skins from the ScreenManager
 * singleton. Subclasses call super.render first, which clears the screen to black and updates the
 * camera, and then draw their own stage.
 */
package pl.oblevia.birdsfree.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import pl.oblevia.birdsfree.Const;
import pl.oblevia.birdsfree.assets.Assets;
import pl.oblevia.birdsfree.camera.OrthoCamera;
import pl.oblevia.birdsfree.ui.Actors;

public abstract class AbstractScreen implements Screen {
    public Skin skin;
    public Skin dialogSkin;
    protected Assets assets;
    protected Table container;
    protected OrthographicCamera camera;
    protected OrthoCamera orthoCamera;
    protected Stage stage;
    protected Dialog dialog;

    AbstractScreen() {
        createCamera();
        initAbstractScreen();
    }

    private void initAbstractScreen() {
        // This runs before the null check below. On the first call it registers a stage that is
        // still null; later calls register the existing stage.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);
        // The stage is created only once. Later setups reuse it along with the camera it was
        // given.
        if (stage == null) {
            stage = new Stage(new StretchViewport(Const.WIDTH, Const.HEIGHT, camera));
        }
        container = new Table();
        stage.addActor(container);
        container.setFillParent(true);
        stage.getViewport().apply();
        // All three are read again on every setup, so a screen picks up whatever the ScreenManager
        // holds when show runs.
        assets = ScreenManager.getInstance().getAssetManager();
        dialogSkin = ScreenManager.getInstance().dialogSkin;
        skin = ScreenManager.getInstance().skin;
    }

    protected void createCamera() {
        if (camera == null) {
            camera = new OrthographicCamera();
        }
        camera.setToOrtho(false, Const.WIDTH, Const.HEIGHT);
        camera.update();

        if (orthoCamera == null) {
            orthoCamera = new OrthoCamera();
        }
        orthoCamera.update();
        orthoCamera.resize();
    }

    /**
     * Returns a new Skin whose default ScrollPaneStyle has one of two backgrounds. With bg true it
     * is a 100x100 white texture at alpha 0, which is fully transparent. With bg false it is the
     * menu background image. The caller owns the returned skin.
     */
    protected Skin createScrollPaneStyle(boolean bg) {
        Skin skin = new Skin();

        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        if (bg) {
            Pixmap pm = new Pixmap(100, 100, Pixmap.Format.RGBA8888);
            pm.setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b, 0);
            pm.fill();

            Texture texture = new Texture(pm);
            // Owned by the returned skin, which disposes it with itself.
            skin.add("background", texture);
            scrollPaneStyle.background = new TextureRegionDrawable(new TextureRegion(texture));
            // The pixmap can be released here because the Texture has already copied its pixels.
            pm.dispose();
        } else {
            scrollPaneStyle.background = assets.getTextureDrawable("ui/menu/menu_tlo.png");
        }
        skin.add("default", scrollPaneStyle);

        return skin;
    }

    @Override
    public void dispose() {
        // Empties the root Table before the stage is disposed; Stage.dispose releases the stage's
        // own batch.
        container.getCells().clear();
        container.clearChildren();
        container.clear();
        container.reset();

        stage.dispose();
    }

    /**
     * dialog must already be set, or this throws a NullPointerException.
     */
    public void hideDialog() {
        dialog.setVisible(false);
        dialog.remove();
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void render(float delta) {
        // Clears to opaque black on every frame, before subclasses draw.
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
    }

    @Override
    public void resize(int width, int height) {
        // The true argument recentres the camera on the virtual area after the viewport takes the
        // new window size.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void resume() {
        // Turns back-key catching on again when the app returns.
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void show() {
        initAbstractScreen();
    }

    /**
     * Adds the toast on top of the stage, built by Actors.topToast with the shared skin.
     */
    public void toast(String message) {
        stage.addActor(Actors.topToast(message, 3, skin));
    }
}
