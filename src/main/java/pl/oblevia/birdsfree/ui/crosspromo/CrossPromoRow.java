/*
 * Builds one table row for a LinkedAd with three cells from left to right: the ad's texture as an
 * icon, its title in the shared skin's roboto/white label style, and the Google Play icon from the
 * Assets. The row adds no listener of its own.
 */
package pl.oblevia.birdsfree.ui.crosspromo;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import pl.oblevia.birdsfree.assets.Assets;
import pl.oblevia.birdsfree.assets.Paths;
import pl.oblevia.birdsfree.data.LinkedAd;
import pl.oblevia.birdsfree.screens.ScreenManager;

/**
 * One cross-promo list row: the ad's icon, its title and the Google Play icon. The whole row takes
 * touches, so a listener added by the screen fires wherever the row is tapped.
 */
public class CrossPromoRow extends Table {

    public CrossPromoRow(LinkedAd linkedAd, Assets assets) {
        // A Table is childrenOnly by default, so without this, taps on the padding between cells
        // would miss the row.
        setTouchable(Touchable.enabled);

        Image icon = new Image(linkedAd.getTexture());
        Label title = new Label(linkedAd.getTitle(), ScreenManager.getInstance().skin, "roboto", "white");
        title.setWrap(true);
        title.setAlignment(Align.left);
        Image playIcon = new Image(assets.getTextureDrawable(Paths.GP_ICON));

        add(icon).size(128f).pad(5);
        // Only the title cell expands, so it takes the width left after the 128-unit icon, the
        // play icon and the 5-unit pads, and its wrap breaks long titles within that width.
        add(title).expandX().fillX().pad(5);
        add(playIcon).pad(5);
    }
}
