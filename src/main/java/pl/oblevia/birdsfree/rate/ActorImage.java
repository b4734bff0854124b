/*
 * Plain Scene2D image actor that draws a texture from MenuScreen.globalAssets at its bounds, with
 * a centred origin for scale and rotation. It stores a boolean state that none of its own methods
 * read. setAlpha changes only the alpha of the actor colour.
 */
package pl.oblevia.birdsfree.rate;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import pl.oblevia.birdsfree.screens.MenuScreen;

public class ActorImage extends Actor
{
    /**
     * Public, so it can also be reassigned directly; draw reads it each frame.
     */
    public String texturePath;

    private boolean state = false;

    protected String getTexturePath()
    {
        return texturePath;
    }

    public boolean isState()
    {
        return state;
    }

    public void setAlpha(float a)
    {
        Color color = getColor();

        // getColor returns the actor's own Color, so this line already changes it, and setColor
        // copies the same values back.
        color.a = a;

        setColor(color);
    }

    public void setState(boolean state)
    {
        this.state = state;
    }

    public void setTexturePath(String texturePath)
    {
        this.texturePath = texturePath;
    }

    public ActorImage(String texturePath, float x, float y, float width, float height)
    {
        this.texturePath = texturePath;

        setBounds(x, y, width, height);

        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    public ActorImage(String texturePath, float x, float y)
    {
        this.texturePath = texturePath;

        // Sized to the texture's pixel size, which must already be loaded in globalAssets at
        // construction.
        setBounds(x, y, MenuScreen.globalAssets.getTexture(texturePath).getWidth(), MenuScreen.globalAssets.getTexture(texturePath).getHeight());

        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    public void draw(Batch batch, float parentAlpha)
    {
        Color color = getColor();

        float actorAlpha = color.a;

        // parentAlpha applies only while the actor's alpha is below 1, and batch alpha is restored
        // to 1 after the draw.
        if(actorAlpha < 1)
        {
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        }

        batch.draw(MenuScreen.globalAssets.getTexture(texturePath), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation(), 0, 0, MenuScreen.globalAssets.getTexture(texturePath).getWidth(), MenuScreen.globalAssets.getTexture(texturePath).getHeight(), false, false);

        if(color.a < 1)
        {
            batch.setColor(color.r, color.g, color.b, 1f);
        }
    }
}
