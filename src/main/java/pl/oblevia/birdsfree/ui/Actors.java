/*
 * Builds a temporary toast message as a scene2d Window: a wrapped, centred label over a
 * rounded-rectangle background texture made from a pixmap. The returned actor is on no stage. Once
 * a caller adds it, its own action sequence fades it, removes it and disposes the texture, so no
 * cleanup is needed by the caller.
 */
package pl.oblevia.birdsfree.ui;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import pl.oblevia.birdsfree.assets.Assets;

public class Actors
{
    // --------------------------------------------------METODY STATYCZNE

    public static Actor topToast (String info, float seconds, Skin skin)
    {
        final Window window = new Window("", skin);
        window.setMovable(false);
        window.defaults().spaceBottom(5f);

        CustomLabel label = new CustomLabel(info, skin, "roboto", "white");
        label.setAlignment(Align.center);
        label.setWrap(true);

        window.row().fillX().expandX();
        window.add(label).fillX().center();
        window.invalidate();

        // The window is 652 + 32 = 684 wide. Its height is the label's preferred height plus one
        // title-font line, which leaves room for the empty title row.
        int width = 652;
        window.setWidth(width + 32f);
        window.setHeight(label.getPrefHeight() + window.getStyle().titleFont.getLineHeight());

        // Centres on x 360: with a 684-wide window, x = 360 - 342 = 18. y is fixed at 320.
        float x = 360f - window.getWidth() * 0.5f;
        float y = 320f;

        window.setX(x);
        window.setY(y);

        // The colour is packed into an RGBA8888 int for the pixmap helper, and the width matches
        // the window's.
        Pixmap pixmapRoundedRectangle = Assets.getPixmapRoundedRectangle((int) window.getWidth(), (int) (label.getHeight() + window.getStyle().titleFont.getLineHeight()), 9, Color.rgba8888(new Color(0.25098f, 0.83529f, 0.92941f, 1f)));

        final Texture texture = new Texture(pixmapRoundedRectangle);
        window.background(new TextureRegionDrawable(new TextureRegion(texture)));

        // The pixmap can be freed once the Texture has taken its pixels. The texture itself lives
        // until the fade sequence disposes it.
        pixmapRoundedRectangle.dispose();

        // Starts at 0.8 alpha. It stays half the given seconds, fades over the other half, then
        // leaves the stage and frees its background texture.
        window.setColor(window.getColor().r, window.getColor().g, window.getColor().b, 0.8f);
        window.addAction(sequence(delay(seconds / 2f), alpha(0f, seconds / 2f, Interpolation.fade), run(new Runnable() {
            @Override
            public void run() {
                window.remove();
                texture.dispose();
            }
        })));

        return window;
    }
}
