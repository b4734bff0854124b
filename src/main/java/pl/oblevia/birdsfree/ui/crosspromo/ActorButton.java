/*
 * Draws one texture from the Assets as a clickable scene2d actor and calls a ClickInterface when
 * the actor is clicked. The constructor sizes the actor to the texture and centres its origin.
 * draw then renders the texture with the actor's position, scale, rotation and tint.
 */
package pl.oblevia.birdsfree.ui.crosspromo;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pl.oblevia.birdsfree.assets.Assets;
import pl.oblevia.birdsfree.interfaces.ClickInterface;

/**
 * Button drawn from one texture. Its size is the texture's size, and a click runs the
 * ClickInterface's action.
 */
public class ActorButton extends Actor {

    private Texture texture;
    private ClickInterface clickInterface;

    public ActorButton(Assets assets, String texturePath, float x, float y, ClickInterface clickInterface) {
        this.texture = assets.getTexture(texturePath);
        this.clickInterface = clickInterface;

        setBounds(x, y, texture.getWidth(), texture.getHeight());
        // The centre origin is the pivot that draw passes to the batch, so scale and rotation
        // actions turn the button about its middle; a 200x100 texture pivots at (100, 50).
        setOrigin(getWidth() / 2, getHeight() / 2);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The field is read when the click happens, not when the listener is built.
                ActorButton.this.clickInterface.startAction();
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // Multiplying by parentAlpha lets a fading parent group fade this button too.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
                getScaleY(), getRotation(), 0, 0, texture.getWidth(), texture.getHeight(), false, false);
    }
}
