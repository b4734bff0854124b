/*
 * Draws one of two textures depending on an on/off flag, and setActive switches between them at
 * any time; the actor's bounds come from the on texture.
 */
package pl.oblevia.birdsfree.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TabActor extends Actor
{
    private Sprite spriteOn;
    private Sprite spriteOff;
    private boolean active;
    public TabActor(Texture textureOn, Texture textureOff, boolean initActive) {
        active = initActive;
        init(textureOn, textureOff);
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Resets the batch tint to opaque white so a colour left by an earlier draw does not tint
        // the tab; parentAlpha is not applied.
        batch.setColor(1, 1, 1, 1);
        if (active) {
            batch.draw(spriteOn, getX(), getY(),spriteOn.getWidth(),spriteOn.getHeight());
        } else {
            // The off sprite is drawn at the on sprite's size, so both states fill the same area.
            batch.draw(spriteOff, getX(), getY(),spriteOn.getWidth(),spriteOn.getHeight());
        }
    }

    /**
     * Sets the size from the on texture while keeping the current position.
     */
    public void init(Texture textureOn, Texture textureOff)
    {
        spriteOn = new Sprite(textureOn);
        spriteOff = new Sprite(textureOff);
        float w = textureOn.getWidth();
        float h = textureOn.getHeight();
        setBounds(getX(), getY(), w, h);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
