/*
 * Draws a fixed string with a BitmapFont inside the actor's bounds, wrapping at the actor's width
 * and aligning by the given Align value; getText exposes the string, for example to tests that
 * search for text.
 */
package pl.oblevia.birdsfree.ui.crosspromo;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * One text drawn with a bitmap font, wrapped and aligned within the actor's width.
 */
public class ActorText extends Actor {

    private String text;
    private BitmapFont font;
    private int align;

    /**
     * @param align a com.badlogic.gdx.utils.Align value for the horizontal alignment
     */
    public ActorText(float x, float y, float width, float height, String text, BitmapFont font, int align) {
        this.text = text;
        this.font = font;
        this.align = align;
        setBounds(x, y, width, height);
    }

    public String getText() {
        return text;
    }

    /**
     * The text's first line starts at the top of the actor.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // BitmapFont takes y as the top of the text, hence getY() + getHeight(). Nothing clips the
        // text, so text that needs more lines than the height holds runs below the actor.
        font.draw(batch, text, getX(), getY() + getHeight(), getWidth(), align, true);
    }
}
