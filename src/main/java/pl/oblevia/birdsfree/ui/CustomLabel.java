/*
 * A Label subclass whose setters return the label itself, so size, name, colour and font scale can
 * be chained in one expression after construction. Each constructor passes its arguments straight
 * to the matching Label constructor.
 */
package pl.oblevia.birdsfree.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class CustomLabel extends Label
{
    // --------------------------------------------------METODY PUBLICZNE

    public CustomLabel setFontScaleCustom (float newFontScale) { this.setFontScale(newFontScale, newFontScale); return this; }

    public CustomLabel setLabelColor (Color newColor) { this.setColor(newColor); return this; }

    public CustomLabel setLabelHeight (int newHeight) { this.setHeight(newHeight); return this; }

    public CustomLabel setLabelName (String newName) { this.setName(newName); return this; }

    public CustomLabel setLabelWidth (int newWidth) { this.setWidth(newWidth); return this; }

    // --------------------------------------------------KONSTRUKTORY

    public CustomLabel (CharSequence text, Skin skin) { super(text, skin); }

    public CustomLabel (CharSequence text, Skin skin, String styleName) { super(text, skin, styleName); }

    public CustomLabel (CharSequence text, Skin skin, String fontName, Color color) { super(text, skin, fontName, color); }

    public CustomLabel (CharSequence text, Skin skin, String fontName, String colorName) { super(text, skin, fontName, colorName); }

    public CustomLabel (CharSequence text, LabelStyle style) { super(text, style); }
}
