/*
 * Draws a rating badge made of a 265 by 70 rounded rectangle, an icon at its left and the rating
 * count centred within it. The textures and label are built once in the constructor, drawn by
 * render at any position, and released with dispose.
 */
package pl.oblevia.birdsfree.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import pl.oblevia.birdsfree.assets.Assets;

public class WallpaperRateView {

    private Texture rateIcon;
    private Texture background;
    private CustomLabel rateLabel;

    public WallpaperRateView(Skin skin, Assets assets, int currentRate)
    {
        background = new Texture(Assets.getPixmapRoundedRectangle(265, 70, 4, Color.rgba8888(0.86667f, 0.94902f, 0.91765f, 1f)));
        rateIcon = assets.getTexture("ui/iko_serce1_thumb.png");

        rateLabel = new CustomLabel(Integer.toString(currentRate), skin, "default-generated-font", "red2")
                .setFontScaleCustom(1.3f);
    }

    public void dispose()
    {
        background.dispose();
        rateIcon.dispose();
        rateLabel.clear();
    }

    public void render(Batch batch, float x, float y)
    {
        batch.draw(background, x, y);
        batch.draw(rateIcon, 5 + x, 10 + y);

        // 265 / 2 is integer division and gives 132; with x 100 and a label 40 wide, the label
        // starts at 100 + 132 - 20 = 212.
        rateLabel.setPosition(x + 265 / 2 - rateLabel.getPrefWidth() / 2, y + 18);
        rateLabel.draw(batch, 1);
    }
}
