/*
 * Dialog background assembled from a bottom cap, a vertically stretched middle strip and a top
 * cap, plus an optional separator. expandDown tweens type 2 from the current Y toward Y minus
 * deltaY over one second while topY stays fixed. During that tween, act recomputes the middle
 * strip and the actor height each frame. The gesture listener has only empty handlers.
 */
package pl.oblevia.birdsfree.rate;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import pl.oblevia.birdsfree.assets.Assets;
import pl.oblevia.birdsfree.screens.MenuScreen;

public class ActorDialogBackground extends Actor
{
    private static final String TOP = "rate_dialog/background/top.png";
    private static final String MIDDLE = "rate_dialog/background/middle.png";
    private static final String BOTTOM = "rate_dialog/background/bottom.png";
    private static final String SEPARATOR = "rate_dialog/background/separator.png";

    /**
     * Fetched once in the constructor and kept for drawing.
     */
    private Texture top, middle, bottom, separator;

    /**
     * middleY and middleHeight change during expansion, topY is fixed after construction, and
     * separatorY is an absolute position.
     */
    private float middleY, middleHeight, topY, separatorY;

    /**
     * True only from expandDown until its tween ends; act does nothing otherwise.
     */
    private boolean isAnimationActive;
    private boolean withSeparator;

    public ActorDialogBackground(final float x, final float y, final float width, final float height, float separatorY, boolean withSeparator)
    {
        setBounds(x, y, width, height);

        this.withSeparator = withSeparator;
        this.separatorY = separatorY;

        top = MenuScreen.globalAssets.getTexture(TOP);
        middle = MenuScreen.globalAssets.getTexture(MIDDLE);
        bottom = MenuScreen.globalAssets.getTexture(BOTTOM);
        separator = MenuScreen.globalAssets.getTexture(SEPARATOR);

        // The middle strip fills what the caps leave. For example, height 400 with 50 px caps
        // gives a 300 px middle at y+50 and the top at y+350.
        middleY = getY() + bottom.getHeight();
        middleHeight = getHeight() - bottom.getHeight() - top.getHeight();

        // This equals getY() + getHeight() - top height, so the top cap ends at the actor's top
        // edge.
        topY = getY() + bottom.getHeight() + (getHeight() - bottom.getHeight() - top.getHeight());

        addListener
        (
            new ActorGestureListener()
            {
                @Override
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

    @Override
    public void act(float delta)
    {
        if(isAnimationActive)
        {
            // The strip starts 1 px lower and is 2 px taller than the gap, so it overlaps each cap
            // by 1 px.
            middleY = getY() + bottom.getHeight() - 1;
            middleHeight = topY - (getY() + bottom.getHeight()) + 2;

            // Height follows the moving Y so the top edge stays put. For example, with topY 450
            // and a 50 px top cap, Y moving from 100 to 60 raises height from 400 to 440.
            setHeight(topY + top.getHeight() - getY());
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        Color color = getColor();

        float actorAlpha = color.a;

        if(actorAlpha < 1)
        {
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        }

        // Caps and strip draw at their texture widths, not the actor width; only the middle height
        // is stretched.
        batch.draw(bottom, getX(), getY(), bottom.getWidth(), bottom.getHeight());
        batch.draw(middle, getX(), middleY, middle.getWidth(), middleHeight);
        batch.draw(top, getX(), topY, top.getWidth(), top.getHeight());

        if(withSeparator)
        {
            // The separator is inset 40 px and uses the absolute separatorY, so expandDown does
            // not move it.
            batch.draw(separator, getX() + 40, separatorY, separator.getWidth(), separator.getHeight());
        }

        if(color.a < 1)
        {
            batch.setColor(color.r, color.g, color.b, 1f);
        }
    }

    /**
     * Y eases in from its current value to Y - deltaY over 1 s, so a positive deltaY grows the
     * dialog downward.
     */
    void expandDown(float deltaY)
    {
        isAnimationActive = true;

        Timeline seq = Timeline.createSequence();

        Tween posUpX = Tween.set(this, 2);
        posUpX.target(getY());
        seq.push(posUpX);

        Tween posDownX = Tween.to(this, 2, 1f);
        posDownX.ease(TweenEquations.easeInQuad);
        posDownX.target(getY() - deltaY);
        seq.push(posDownX);

        seq.setCallback
        (
            new TweenCallback()
            {
                public void onEvent(int type, BaseTween<?> source)
                {
                    // act stops recomputing, and middleY and height keep their last values.
                    isAnimationActive = false;
                }
            }
        );

        seq.start(Assets.getTweenManager());
    }
}
