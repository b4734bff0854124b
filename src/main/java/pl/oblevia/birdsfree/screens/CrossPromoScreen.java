/*
 * Screen that lists cross-promotion ads in a vertically scrolling list, below a title row with a
 * close button and above a trademark line. Each show rebuilds the stage content. It then posts to
 * the EventBus that the banner is hidden and this screen is visible, and logs the screen name.
 * Clicking a row posts that row's index among the shown ads. Leaving, by the close button or the
 * back key, posts that the screen is no longer visible and then switches to the menu. render draws
 * the stage and advances the shared tween manager on every frame.
 */
package pl.oblevia.birdsfree.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import org.greenrobot.eventbus.EventBus;

import pl.oblevia.birdsfree.Const;
import pl.oblevia.birdsfree.assets.Assets;
import pl.oblevia.birdsfree.data.LinkedAd;
import pl.oblevia.birdsfree.events.EventClickCrossPromo;
import pl.oblevia.birdsfree.events.EventCrosspromoScreenVisible;
import pl.oblevia.birdsfree.events.EventShowHideBanner;
import pl.oblevia.birdsfree.events.logs.EventLogScreenName;
import pl.oblevia.birdsfree.ui.crosspromo.ActorText;
import pl.oblevia.birdsfree.ui.crosspromo.CrossPromoRow;

public class CrossPromoScreen extends AbstractScreen implements Const {

    /**
     * Created in show and released in dispose if it was set.
     */
    private SpriteBatch spriteBatch = null;

    /**
     * By the time this runs, the base constructor has already created the camera, stage and root
     * Table.
     */
    public CrossPromoScreen() {
        assets = ScreenManager.getInstance().getAssetManager();
    }

    /**
     * The not-visible event is posted before the switch, so its subscribers hear it before the
     * menu screen is requested.
     */
    private void exit() {
        EventBus.getDefault().post(new EventCrosspromoScreenVisible(false));

        ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_MENU);
    }

    /**
     * This fills the container that the base setup created during super.show.
     */
    private void initStage() {
        container.setBackground(assets.getTextureDrawable("ui/menu/menu_tlo.png"));

        final Image exclamationImage = new Image(assets.getTextureDrawable("ui/menu/trojkat_ad.png"));
        final Image freeAppsImage = new Image(assets.getTextureDrawable("ui/menu/free_apps.png"));

        ImageButton closeButton = new ImageButton(assets.getTextureDrawable("ui/menu/button_close.png"));
        // Leaves as the back key does.
        closeButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                CrossPromoScreen.this.exit();
            }
        });

        Table titleTable = new Table();
        titleTable.add(exclamationImage).pad(5);
        titleTable.add(freeAppsImage).pad(5);
        titleTable.add(closeButton).pad(5);


        ActorText actorText = new ActorText(5, 10, WIDTH, 20, "Google Play and the Google Play logo are trademarks of Google Inc.",
                Assets.createFonts(20, Color.WHITE), Align.center);

        // Cells stack from top to bottom: the title row, then the ad list, then the trademark
        // text.
        container.add(titleTable).padTop(20).row();

        Table table = new Table();

        ScrollPane scrollPane = new ScrollPane(table);
        // Horizontal scrolling is off and vertical scrolling is on; the scrollbars stay visible
        // instead of fading.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setFadeScrollBars(false);

        // shownIndex counts only ads that have a texture, so adIdx is the position in the shown
        // list, not in getLinkedAds(). For example, ads [tex, null, tex] get indices 0 and 1.
        int shownIndex = 0;
        for (final LinkedAd linkedAd : Assets.getLinkedAds()) {
            if (linkedAd.getTexture() != null) {

                CrossPromoRow row = new CrossPromoRow(linkedAd, assets);
                // A per-iteration copy, because the listener needs this row's index, not the final
                // value of shownIndex.
                final int adIdx = shownIndex;
                row.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        EventBus.getDefault().post(new EventClickCrossPromo(adIdx));
                    }
                });
                table.add(row).pad(10).expandX().fillX().row();
                shownIndex++;
            }
        }

        scrollPane.invalidate();
        container.add(scrollPane).expandX().fillX().row();
        container.add(actorText).padBottom(10);

        // Hides the ad banner while this list is shown.
        EventBus.getDefault().post(new EventShowHideBanner(false, false));

        EventBus.getDefault().post(new EventCrosspromoScreenVisible(true));

        EventBus.getDefault().post(new EventLogScreenName("CrossPromoScreen"));

    }

    @Override
    public void dispose() {
        super.dispose();
        if (spriteBatch != null) {
            spriteBatch.dispose();
        }
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // Clears the colour buffer a second time, now with alpha 0, before the stage draws.
        Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);
        stage.draw();

        // Tweens advance only while a screen that makes this call is rendering.
        Assets.getTweenManager().update(delta);

        // The back key is checked after drawing, so the frame is complete before exit switches
        // screens.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            exit();
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        // Sets the viewport's screen size again after super.resize; the world size is unchanged.
        stage.getViewport().setScreenSize(width, height);
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void show() {
        // super.show reruns the base setup, so the container is new before initStage fills it.
        super.show();

        spriteBatch = new SpriteBatch();

        initStage();

        // Replaces the stage-only processor set by the base setup with a multiplexer that holds
        // only the stage.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(inputMultiplexer);

        Gdx.input.setCatchBackKey(true);
    }
}
