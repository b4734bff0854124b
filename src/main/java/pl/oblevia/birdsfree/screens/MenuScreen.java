/*
 * Main menu screen with start, rating, share and recommended-apps buttons above a scrolling list
 * of cross-promotion ads. Start and rating do not switch screens themselves. They post
 * EventCheckPermissions with a target location. When an EventPermissionAccess arrives, the handler
 * moves to the render thread and, if access was granted, opens that target. It shows an
 * interstitial first when the Android listener exists. The screen registers with the EventBus in
 * its constructor and unregisters in dispose, so it receives these events even while another
 * screen is shown. The back key quits the app.
 */
package pl.oblevia.birdsfree.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import aurelienribon.tweenengine.Tween;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import pl.oblevia.birdsfree.Const;
import pl.oblevia.birdsfree.accessors.ActorTweenAccessor;
import pl.oblevia.birdsfree.assets.Assets;
import pl.oblevia.birdsfree.data.LinkedAd;
import pl.oblevia.birdsfree.data.ScreenLocation;
import pl.oblevia.birdsfree.events.EventCheckPermissions;
import pl.oblevia.birdsfree.events.EventClickCrossPromo;
import pl.oblevia.birdsfree.events.EventPermissionAccess;
import pl.oblevia.birdsfree.events.EventShareApp;
import pl.oblevia.birdsfree.events.EventShowHideBanner;
import pl.oblevia.birdsfree.events.logs.EventAnalytics;
import pl.oblevia.birdsfree.events.logs.EventLogLauncher;
import pl.oblevia.birdsfree.events.logs.EventLogScreenName;
import pl.oblevia.birdsfree.interfaces.ClickInterface;
import pl.oblevia.birdsfree.listeners.InterstitialAdActionListener;
import pl.oblevia.birdsfree.ui.crosspromo.ActorButton;
import pl.oblevia.birdsfree.ui.crosspromo.ActorText;
import pl.oblevia.birdsfree.ui.crosspromo.CrossPromoRow;

public class MenuScreen extends AbstractScreen implements Const {

    /**
     * Assigned this screen's assets at the end of every show, so other code can reach them
     * statically.
     */
    public static Assets globalAssets;

    public MenuScreen() {
        // onCheckPermissions needs this registration. The unregister in dispose must match it, and
        // EventBus throws if the same object registers twice.
        EventBus.getDefault().register(this);
    }

    private void initStage() {
        container.setBackground(assets.getTextureDrawable("ui/menu/menu_tlo.png"));

        // Posts two logging events and then asks for a permission check that targets the
        // wallpapers list. The screen change happens later, in onCheckPermissions.
        final ActorButton startButton = new ActorButton(assets, "ui/menu/menu_01_start.png", 0, 0, new ClickInterface() {
            @Override
            public void startAction() {
                EventBus.getDefault().post(new EventAnalytics("progress_started",EventLogLauncher.Keys.LauncherClickStart));

                EventBus.getDefault().post(new EventLogLauncher(EventLogLauncher.Keys.LauncherClickStart));

                EventBus.getDefault().post(new EventCheckPermissions(ScreenLocation.SCREEN_WALLPAPERS_LIST));
            }
        });

        ActorButton rateButton = new ActorButton(assets, "ui/menu/hotOrNot_button.png", 0, 0, new ClickInterface() {
            @Override
            public void startAction() {
                EventBus.getDefault().post(new EventLogLauncher(EventLogLauncher.Keys.LauncherClickRating));

                // Follows the same permission path as start but targets the rating screen; it logs
                // only the launcher event.
                EventBus.getDefault().post(new EventCheckPermissions(ScreenLocation.SCREEN_RATING));
            }
        });

        ActorButton shareButton = new ActorButton(assets, "ui/menu/menu_01_share_app.png", 0, 0, new ClickInterface() {
            @Override
            public void startAction() {
                EventBus.getDefault().post(new EventLogLauncher(EventLogLauncher.Keys.LauncherClickShareApp));

                EventBus.getDefault().post(new EventShareApp());
            }
        });

        ImageButton crossPromoButton = new ImageButton(assets.getTextureDrawable("ui/menu/menu_01_recommended_apps.png"));
        crossPromoButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Opens the cross-promo screen directly, with no permission check and no
                // interstitial.
                ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_CROSSPROMO);
            }
        });

        ActorText actorText = new ActorText(5, 10, WIDTH, 20, "Google Play and the Google Play logo are trademarks of Google Inc.",
                Assets.createFonts(20, Color.WHITE), Align.center);
        container.add(startButton).padTop(160).row();
        container.add(rateButton).expandX().row();
        container.add(shareButton).expandX().row();
        container.add(crossPromoButton).row();

        Table table = new Table();
        ScrollPane scrollPane = new ScrollPane(table);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setFadeScrollBars(false);
        // Counts only ads that have a texture, so these indices match the ones CrossPromoScreen
        // posts for the same ads. For example, ads [tex, null, tex] get indices 0 and 1.
        int shownIndex = 0;
        for (final LinkedAd linkedAd : Assets.getLinkedAds()) {
            if (linkedAd.getTexture() != null) {

                CrossPromoRow row = new CrossPromoRow(linkedAd, assets);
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

        // expandY lets the list take the remaining height; the cross-promo screen's list does not
        // do this.
        container.add(scrollPane).expandX().fillX().expandY().row();
        container.add(actorText).padBottom(10);

        // The banner is shown unless the no-ads state is active.
        if (!ScreenManager.getInstance().getAndroidEventListener().noAdsActive()) {
            EventBus.getDefault().post(new EventShowHideBanner(true, false));
        } else {
            EventBus.getDefault().post(new EventShowHideBanner(false, false));
        }

        EventBus.getDefault().post(new EventLogScreenName("MenuScreen"));

        // The reset button and the icon shown here are hidden again in dispose.
        ScreenManager.getInstance().getAndroidEventListener().showResetButton();

        ScreenManager.getInstance().getAndroidEventListener().showDdprIcon();
    }

    @Override
    public void dispose() {
        // Undoes the showResetButton and showDdprIcon calls made in initStage.
        ScreenManager.getLauncher().androidEventListener.hideResetButton();
        ScreenManager.getInstance().getAndroidEventListener().hideDdprIcon();

        super.dispose();

        // Ends the delivery that began in the constructor. Without this call the bus keeps a
        // reference to the screen and keeps calling it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void hide() {
        super.hide();
    }

    /**
     * BACKGROUND mode can deliver on a thread other than the render thread, so all screen work is
     * handed to libGDX through postRunnable.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onCheckPermissions(final EventPermissionAccess event) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {

                // A denied permission does nothing: the screen does not change and no message
                // appears.
                if (event.isGranted()) {
                    // With a listener, the target screen opens from the interstitial's callback;
                    // without one, it opens at once. Any location other than the two handled is
                    // ignored.
                    if (ScreenManager.getInstance().getAndroidEventListener() != null) {
                        ScreenManager.getInstance().getAndroidEventListener().loadInterstitialWithAction(new InterstitialAdActionListener() {
                            @Override
                            public void startAction() {
                                if (ScreenLocation.SCREEN_WALLPAPERS_LIST.equals(event.getScreenLocation())) {
                                    ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_WALLPAPERS_LIST);
                                } else if (ScreenLocation.SCREEN_RATING.equals(event.getScreenLocation())) {
                                    ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_RATING);
                                }
                            }
                        });
                    } else {
                        // Does the same dispatch as the interstitial callback, but straight away.
                        if (ScreenLocation.SCREEN_WALLPAPERS_LIST.equals(event.getScreenLocation())) {
                            ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_WALLPAPERS_LIST);
                        } else if (ScreenLocation.SCREEN_RATING.equals(event.getScreenLocation())) {
                            ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_RATING);
                        }
                    }
                }

            }
        });
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        stage.act(delta);
        stage.draw();

        Assets.getTweenManager().update(delta);

        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            // On the menu, the back key quits the app instead of switching screens.
            Gdx.app.exit();
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        stage.getViewport().setScreenSize(width, height);
    }

    @Override
    public void resume() {
        super.resume();

        // initStage does not run on resume, so the banner is hidden here if the no-ads state is
        // active. The screen name is then logged again.
        if (ScreenManager.getInstance().getAndroidEventListener().noAdsActive()) {
            ScreenManager.getLauncher().androidEventListener.hideBanner();
        }

        EventBus.getDefault().post(new EventLogScreenName("MenuScreen"));
    }

    @Override
    public void show() {
        super.show();

        // Records the current location before the stage is built.
        ScreenManager.getInstance().setScreenLocation(ScreenLocation.SCREEN_MENU);

        // Runs on every show, registering the tween accessor for Actor each time.
        Tween.registerAccessor(Actor.class, new ActorTweenAccessor());

        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(inputMultiplexer);

        Gdx.input.setCatchBackKey(true);

        // Runs after super.show and after the input setup, so it fills the new container.
        initStage();

        globalAssets = assets;
    }
}
