package pl.oblevia.birdsfree;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Singleton that generates FreeType fonts from internal font files and adds them to a skin under
 * a name, so labels can look them up.
 */
public class FontFactory {

    private static FontFactory instance = null;

    private Skin skin;

    private FontFactory() {
    }

    public static FontFactory getInstance() {
        if (instance == null) {
            instance = new FontFactory();
        }
        return instance;
    }

    /**
     * Sets the skin that addFont adds fonts to; a later call replaces it.
     */
    public void initialize(Skin skin) {
        this.skin = skin;
    }

    /**
     * Generates the font at fontPath in the given pixel size and adds it to the skin as fontName.
     * The skin owns the font and disposes it with itself.
     *
     * @param linearFilter smooths the glyphs when the font is scaled
     * @param flip         flips the glyphs for a y-down coordinate system
     */
    public void addFont(String fontPath, String fontName, boolean linearFilter, int size, boolean flip) {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(fontPath));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = size;
        parameter.flip = flip;
        if (linearFilter) {
            parameter.minFilter = Texture.TextureFilter.Linear;
            parameter.magFilter = Texture.TextureFilter.Linear;
        }
        BitmapFont font = generator.generateFont(parameter);
        generator.dispose();
        skin.add(fontName, font, BitmapFont.class);
    }
}
