/*
 * Builds the wallpaper list on every show and keeps the chosen tab and scroll offset in
 * ScreenManager, so coming back restores them. show sets the screen location and input, then
 * initStage creates the tabs, the scroll pane and the list and restores the saved state. A tap
 * runs wallpaperClicked, then the reward dialog when the wallpaper is locked, then getWallpaper.
 * getWallpaper downloads the video and saves its frame when either file is missing, then calls
 * showPreview on the render thread. render drives the stage, the shared tweens and the back key,
 * and dispose saves the scroll offset.
 */
package pl.oblevia.birdsfree.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import pl.oblevia.birdsfree.Const;
import pl.oblevia.birdsfree.WallpaperData;
import pl.oblevia.birdsfree.assets.Assets;
import pl.oblevia.birdsfree.assets.Paths;
import pl.oblevia.birdsfree.data.ScreenLocation;
import pl.oblevia.birdsfree.events.logs.EventLogScreenName;
import pl.oblevia.birdsfree.listeners.AdRewardActionListener;
import pl.oblevia.birdsfree.listeners.AndroidEventListener;
import pl.oblevia.birdsfree.listeners.DownloadListener;
import pl.oblevia.birdsfree.ui.CustomTemplateButton;
import pl.oblevia.birdsfree.ui.ListItem;
import pl.oblevia.birdsfree.ui.RatingView;
import pl.oblevia.birdsfree.ui.TabActor;

/**
 * The wallpaper list under three tabs: all, best (sorted by rank, with the rank strip) and rank
 * (the rating view). A tapped wallpaper is unlocked through a reward ad when locked, downloaded
 * with its frame when missing, then opened in the preview. The back key returns to the menu.
 */
public class WallpapersScreen extends AbstractScreen implements Const {

    /**
     * Indices into tabs and also the value stored as the last tab, so the array order must stay
     * all, best, rank.
     */
    private static final int TAB_ALL = 0;
    private static final int TAB_BEST = 1;
    private static final int TAB_RANK = 2;

    /**
     * The rank strip of the best tab (WallpaperRateView) is 265 wide, so the items are too; the
     * height keeps the 9:16 of the videos.
     */
    private static final float ITEM_WIDTH = 265f;
    /**
     * 265 × 16 / 9 = 471.1, rounded down to 471.
     */
    private static final float ITEM_HEIGHT = 471f;
    /**
     * Applied on every side of a cell, so a row of two items is 2 × (265 + 2 × 20) = 610 wide.
     */
    private static final float ITEM_PAD = 20f;
    /**
     * Extra bottom padding in the best tab only: 20 + 70 = 90 under each item.
     */
    private static final float RATE_VIEW_HEIGHT = 70f;

    private TabActor[] tabs;
    private Table tabsTable;
    private Table listTable;
    private ScrollPane scrollPane;
    /**
     * Null until the rank tab is first chosen; after that it is kept and only shown or hidden.
     */
    private RatingView ratingView;

    /**
     * The list pane must exist before selectTab runs, because selectTab toggles its visibility and
     * fills its table.
     */
    private void initStage() {
        container.setBackground(assets.getTextureDrawable(Paths.LIST_BACKGROUND));

        tabs = new TabActor[] {
            new TabActor(assets.getTexture(Paths.TabAllOn), assets.getTexture(Paths.TabAllOff), false),
            new TabActor(assets.getTexture(Paths.TabBestOn), assets.getTexture(Paths.TabBestOff), false),
            new TabActor(assets.getTexture(Paths.TabRankOn), assets.getTexture(Paths.TabRankOff), false)
        };

        // The tabs have their own table on top of the stage, so they stay above the rating view.
        tabsTable = new Table();
        tabsTable.setFillParent(true);
        tabsTable.top();
        for (int i = 0; i < tabs.length; i++) {
            // Each listener needs its own final copy of the loop index.
            final int tabIndex = i;
            tabs[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    selectTab(tabIndex);
                }
            });
            // All tabs go into one row, left to right in array order.
            tabsTable.add(tabs[i]);
        }

        listTable = new Table();
        // Keeps a short list against the top of the pane instead of centring it.
        listTable.top();
        scrollPane = new ScrollPane(listTable);
        // Only vertical scrolling is allowed; the two columns must fit the width.
        scrollPane.setScrollingDisabled(true, false);
        // The tabs row overlaps the container's top, so the pane starts one tab height lower.
        container.add(scrollPane).padTop(tabs[TAB_ALL].getHeight()).expand().fill();

        stage.addActor(tabsTable);

        // Restores the tab of the last visit; for the all and best tabs, this also builds the
        // list.
        selectTab(ScreenManager.getInstance().getLastTabIndex());

        // The pane knows how far it can scroll only after the layout.
        container.validate();
        scrollPane.validate();
        scrollPane.setScrollY(ScreenManager.getInstance().getTemplatesScrollLastPosition());
        // Sets the drawn position to the new offset at once, so the list does not visibly scroll
        // there.
        scrollPane.updateVisualScroll();

        EventBus.getDefault().post(new EventLogScreenName("WallpapersScreen"));
    }

    /**
     * The all and best tabs fill the list again; the rank tab builds the rating view on its first
     * use and shows it instead of the list.
     */
    private void selectTab(int tabIndex) {
        // Stored on every switch, so the next initStage reopens this tab.
        ScreenManager.getInstance().setLastTabIndex(tabIndex);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setActive(i == tabIndex);
        }

        if (tabIndex == TAB_RANK) {
            if (ratingView == null) {
                ratingView = new RatingView(stage, assets, skin, Assets.getTweenManager(), ScreenLocation.SCREEN_WALLPAPERS_LIST);
                stage.addActor(ratingView);
                // Actors draw and take touches in the order they are added, so without this the
                // later rating view would cover the tabs.
                tabsTable.toFront();
            }
            ratingView.setVisible(true);
            // Hidden actors neither draw nor take input, so the rating view and the list never
            // overlap.
            scrollPane.setVisible(false);
        } else {
            if (ratingView != null) {
                ratingView.setVisible(false);
            }
            scrollPane.setVisible(true);
            // The list is rebuilt on every switch between all and best, because the order and the
            // item padding differ.
            fillList(tabIndex == TAB_BEST);
        }
    }

    /**
     * Two items a row. The best tab sorts by rank, highest first, and leaves room below each item
     * for the rank strip that ListItem draws there.
     */
    private void fillList(boolean isTabBest) {
        // Removes the previous items and their cells, so rows do not pile up across switches.
        listTable.clearChildren();

        // Copied so that sorting for the best tab never reorders the shared assets list.
        ArrayList<WallpaperData> wallpapers = new ArrayList<WallpaperData>(assets.wallpapers);
        if (isTabBest) {
            Collections.sort(wallpapers, new Comparator<WallpaperData>() {
                @Override
                public int compare(WallpaperData o1, WallpaperData o2) {
                    // Descending order: ranks 5 and 3 give 3 − 5 = −2, so 5 comes first.
                    // Collections.sort is stable, so equal ranks keep the assets order.
                    return o2.getRank() - o1.getRank();
                }
            });
        }

        for (int i = 0; i < wallpapers.size(); i++) {
            final WallpaperData wallpaperData = wallpapers.get(i);
            // A reward unlock stored earlier clears the lock icon before the button reads it.
            if (wallpaperData.isLockedByAdrewards() && !isLockedByAdRewards(wallpaperData)) {
                wallpaperData.setLocked(false);
            }

            ListItem listItem = new ListItem(assets, isTabBest);
            // Starts with the placeholder icon drawable; the button also gets the wallpaper's own
            // data.
            CustomTemplateButton imageButton = new CustomTemplateButton(assets.getTextureDrawable(Paths.TemplateTmpIcon), wallpaperData, assets);
            imageButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    wallpaperClicked(wallpaperData);
                }
            });
            listItem.setImageButton(imageButton);
            listItem.setWallpaperData(wallpaperData);
            // ListItem expects the button to be its first child.
            listItem.add(imageButton).size(ITEM_WIDTH, ITEM_HEIGHT);

            Cell<ListItem> cell = listTable.add(listItem).pad(ITEM_PAD);
            if (isTabBest) {
                cell.padBottom(ITEM_PAD + RATE_VIEW_HEIGHT);
            }
            // A new row starts after every second item: i = 0 and 1 share a row, and i = 2 opens
            // the next. An odd count leaves one item in the last row.
            if (i % 2 == 1) {
                cell.row();
            }
        }
    }

    /**
     * Locked by ad rewards until the reward is stored under the thumbnail url, the key
     * RatingView.isUnlocked reads.
     */
    private boolean isLockedByAdRewards(WallpaperData wallpaperData) {
        // A missing key reads as false, so a flagged wallpaper stays locked until actionSuccess
        // stores true.
        return wallpaperData.isLockedByAdrewards() && !Const.prefs.getBoolean(wallpaperData.getWallpaperThumbUrl(), false);
    }

    private void wallpaperClicked(WallpaperData wallpaperData) {
        // Locked wallpapers go through the reward dialog; the others are fetched or previewed
        // directly.
        if (isLockedByAdRewards(wallpaperData)) {
            showAdRewardDialog(wallpaperData);
        } else {
            getWallpaper(wallpaperData);
        }
    }

    /**
     * Asks in the device language whether to watch a reward ad; yes plays it, and its success
     * unlocks the wallpaper for good and goes on to get it.
     */
    private void showAdRewardDialog(final WallpaperData wallpaperData) {
        final AndroidEventListener androidEventListener = ScreenManager.getInstance().getAndroidEventListener();
        // Compared against two-letter codes; any other code, or null, keeps the English texts.
        String locale = androidEventListener.getDeviceLocale();

        String text = AdRewardDialogEnglish;
        String yes = AdRewardDialogBtn1English;
        String no = AdRewardDialogBtn2English;
        if ("pl".equals(locale)) {
            text = AdRewardDialogPolish;
            yes = AdRewardDialogBtn1Polish;
            no = AdRewardDialogBtn2Polish;
        } else if ("es".equals(locale)) {
            text = AdRewardDialogSpanish;
            yes = AdRewardDialogBtn1Spanish;
            no = AdRewardDialogBtn2Spanish;
        } else if ("fr".equals(locale)) {
            text = AdRewardDialogFrench;
            yes = AdRewardDialogBtn1French;
            no = AdRewardDialogBtn2French;
        } else if ("de".equals(locale)) {
            text = AdRewardDialogGerman;
            yes = AdRewardDialogBtn1German;
            no = AdRewardDialogBtn2German;
        } else if ("it".equals(locale)) {
            text = AdRewardDialogItalian;
            yes = AdRewardDialogBtn1Italian;
            no = AdRewardDialogBtn2Italian;
        } else if ("ru".equals(locale)) {
            text = AdRewardDialogRussian;
            yes = AdRewardDialogBtn1Russian;
            no = AdRewardDialogBtn2Russian;
        }

        // Assigned to the inherited dialog field. The title is empty, and result receives the
        // object of the pressed button.
        dialog = new Dialog("", dialogSkin) {
            @Override
            protected void result(Object object) {
                // Only the yes button carries Boolean.TRUE; the no button's Boolean.FALSE does
                // nothing.
                if (Boolean.TRUE.equals(object)) {
                    androidEventListener.loadAdRewards(new AdRewardActionListener() {
                        @Override
                        public void actionSuccess() {
                            // Stored and flushed before anything else, so the unlock survives a
                            // restart even if the download later fails.
                            Const.prefs.putBoolean(wallpaperData.getWallpaperThumbUrl(), true);
                            Const.prefs.flush();
                            // Also clears the lock shown in the list.
                            wallpaperData.setLocked(false);
                            getWallpaper(wallpaperData);
                        }

                        // A stopped or failed ad leaves no reward stored, so the next tap shows
                        // the dialog again.
                        @Override
                        public void actionStopped() {

                        }

                        @Override
                        public void actionFailed() {

                        }
                    });
                }
            }
        };
        dialog.text(text);
        dialog.button(yes, Boolean.TRUE);
        dialog.button(no, Boolean.FALSE);
        dialog.show(stage);
    }

    /**
     * A wallpaper counts as on the device when both its video and its saved frame are there, as
     * in RatingView; otherwise both are fetched first.
     */
    private void getWallpaper(final WallpaperData wallpaperData) {
        if (Gdx.files.external(wallpaperData.getWallpaperPath()).exists() && Gdx.files.external(wallpaperData.getSavedDataPath()).exists()) {
            showPreview(wallpaperData);
        } else {
            final AndroidEventListener androidEventListener = ScreenManager.getInstance().getAndroidEventListener();
            // The video comes first, and the frame is saved from it only after that download
            // succeeds. Either failure ends quietly, and because a file is then still missing, the
            // next tap retries.
            androidEventListener.downloadWallpaper(wallpaperData.getWallpaperUrl(), wallpaperData.getWallpaperUrl(), new DownloadListener() {
                @Override
                public void downloadEndedSuccess() {
                    androidEventListener.saveVideoFrame(wallpaperData, new DownloadListener() {
                        @Override
                        public void downloadEndedSuccess() {
                            showPreview(wallpaperData);
                        }

                        @Override
                        public void downloadEndedFalse() {

                        }
                    });
                }

                @Override
                public void downloadEndedFalse() {

                }
            });
        }
    }

    /**
     * Posted to the render thread: the listeners may call back from another thread, and the
     * switch, which disposes this screen and its stage, must not run inside the stage's input.
     */
    private void showPreview(final WallpaperData wallpaperData) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Passes the entry so the preview screen knows which wallpaper to show.
                ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_PREVIEW, wallpaperData);
            }
        });
    }

    @Override
    public void dispose() {
        // Read before super.dispose, which disposes the stage and the pane with it.
        ScreenManager.getInstance().setTemplatesScrollLastPosition(scrollPane.getScrollY());

        super.dispose();
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        stage.act(delta);
        stage.draw();

        // The tween manager is shared through Assets, so this screen must advance it while shown,
        // including the rating view's tweens.
        Assets.getTweenManager().update(delta);

        // True only in the frame the key goes down, so one press switches once; the key reaches
        // this check only because show catches it.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_MENU);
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
    }

    @Override
    public void show() {
        super.show();

        // Marks this screen as current, so permission answers and unloads can refer to it.
        ScreenManager.getInstance().setScreenLocation(ScreenLocation.SCREEN_WALLPAPERS_LIST);

        // The stage is the only processor, so all touches go to its actors.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(inputMultiplexer);

        // Keeps Android from handling back itself, so render can return to the menu instead.
        Gdx.input.setCatchBackKey(true);

        // Runs on every show, so the list is rebuilt and the saved tab and scroll offset are
        // restored each time.
        initStage();
    }
}
