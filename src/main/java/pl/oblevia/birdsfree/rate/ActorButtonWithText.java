/*
 * Rate dialog button that also draws one centred text string over its texture. The text alpha is
 * the actor's alpha times a factor that setWorking sets to 1 or 0.25. The font's alpha is restored
 * after each draw, so the font is left as it was found.
 */
package pl.oblevia.birdsfree.rate;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

public class ActorButtonWithText extends ActorButton
{
    /**
     * Dims only the text; the texture keeps the actor's alpha.
     */
    private float alpha = 1f;

    private BitmapFont font;
    private String stringToDraw;

    private GlyphLayout glyphLayout;

    public ActorButtonWithText(String texturePath, float x, float y, String stringToDraw, BitmapFont font, final ActionInterface action)
    {
        super(texturePath, x, y, action);

        this.font = font;

        this.stringToDraw = stringToDraw;

        // Measured once here and remeasured by both setters; draw uses it for centring.
        glyphLayout = new GlyphLayout(font, stringToDraw);
    }

    public void draw(Batch batch, float parentAlpha)
    {
        super.draw(batch, parentAlpha);

        Color fontColor = font.getColor();

        float actorAlpha = getColor().a;
        // Captured as a float before setColor, because fontColor is the font's own Color object
        // and changes along with it.
        float fontAlpha = font.getColor().a;

        font.setColor(fontColor.r, fontColor.g, fontColor.b, actorAlpha * alpha);
        // x centres the measured width; y adds half the text height to the actor's centre because
        // the font draws down from the given y. The wrap width equals the measured width, and
        // align 1 is Align.center.
        font.draw(batch, stringToDraw, getX() + getWidth() / 2 - glyphLayout.width / 2, getY() + glyphLayout.height / 2 + getHeight() / 2, glyphLayout.width, 1, true);
        font.setColor(fontColor.r, fontColor.g, fontColor.b, fontAlpha);
    }

    public void setFont(BitmapFont font)
    {
        this.font = font;

        glyphLayout.setText(font, stringToDraw);
    }

    public void setStringToDraw(String stringToDraw)
    {
        this.stringToDraw = stringToDraw;

        glyphLayout.setText(font, stringToDraw);
    }

    public void setWorking(boolean state)
    {
        if(state)
        {
            alpha = 1;
        }
        else
        {
            // A disabled look fades the text to a quarter of the actor's alpha.
            alpha = 0.25f;
        }
    }
}
