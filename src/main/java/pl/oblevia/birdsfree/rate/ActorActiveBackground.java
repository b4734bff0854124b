/*
 * Scene2D actor that draws one texture from MenuScreen.globalAssets, stretched to its bounds and
 * scaled and rotated around its centre. The first constructor registers a gesture listener whose
 * handlers all do nothing. The second runs the supplied action on tap.
 */
package pl.oblevia.birdsfree.rate;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import pl.oblevia.birdsfree.screens.MenuScreen;

public class ActorActiveBackground extends Actor
{
    private String texturePath;

    public ActorActiveBackground(String texturePath, final float x, final float y, final float width, final float height)
    {
        this.texturePath = texturePath;

        setBounds(x, y, width, height);

        // A centred origin makes scale and rotation pivot on the middle of the actor.
        setOrigin(getWidth() / 2, getHeight() / 2);

        addListener
        (
            new ActorGestureListener()
            {
                public void tap(InputEvent event, float x, float y, int count, int button)
                {
                }

                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer, int button)
                {
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button)
                {

                }
            }
        );
    }

    /**
     * The texture is looked up by path on every draw, so it must stay loaded while the actor is on
     * stage.
     */
    public void draw(Batch batch, float parentAlpha)
    {
        Color color = getColor();

        float actorAlpha = color.a;

        // parentAlpha takes effect only when the actor's own alpha is below 1; an opaque actor
        // leaves the batch colour as it is.
        if(actorAlpha < 1)
        {
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        }

        // The source region is the whole texture, so it is stretched to the bounds. For example, a
        // 100x50 texture in a 200x200 actor draws 2x wide and 4x tall.
        batch.draw(MenuScreen.globalAssets.getTexture(texturePath), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation(), 0, 0, MenuScreen.globalAssets.getTexture(texturePath).getWidth(), MenuScreen.globalAssets.getTexture(texturePath).getHeight(), false, false);

        if(color.a < 1)
        {
            // Alpha goes back to 1, but the actor's RGB stays on the batch.
            batch.setColor(color.r, color.g, color.b, 1f);
        }
    }

    /**
     * Same setup as the first constructor, except that a tap runs constAction.
     */
    public ActorActiveBackground(String texturePath, final float x, final float y, final float width, final float height, final ActionInterface constAction)
    {
        this.texturePath = texturePath;

        setBounds(x, y, width, height);

        setOrigin(getWidth() / 2, getHeight() / 2);

        addListener
        (
            new ActorGestureListener()
            {
                public void tap(InputEvent event, float x, float y, int count, int button)
                {
                    // A tap is reported on release after gesture detection, not on touch-down.
                    constAction.startAction();
                }

                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer, int button)
                {
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button)
                {

                }
            }
        );
    }
}
