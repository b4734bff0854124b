/*
 * Scene2D button for the rate dialog that draws a texture and animates through tween type 5,
 * seeded from its current X scale. Touch-down tweens toward 0.8 over 0.25 s. Touch-up tweens back
 * to 1 and, when that tween ends within 500 ms of the press, runs the action. A pan also tweens
 * back to 1. The isTouched flag is shared by the handlers and cleared by the tween callbacks; it
 * blocks new presses while a release or pan animation runs.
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

/*
 * Touch down starts scale down action animation of button
 * Touch up plays scale up action animation and (if click wasn't pan) starts clicked action on button
 */
/**
 * Button used in the rate dialog.
 */
public class ActorButton extends Actor
{
    /**
     * Run on a quick release; setAction can replace it later.
     */
    private ActionInterface action;
    /**
     * Resolved through MenuScreen.globalAssets on every draw.
     */
    private String texturePath;

    /**
     * Button used in the Rate Dialog.
     * @param texturePath path that leads to it.
     * @param x position of the actor.
     * @param y position of the actor.
     */
    public ActorButton(String texturePath, float x, float y, final ActionInterface action)
    {
        // This constructor sizes the actor to the texture's pixel size, so the texture must
        // already be loaded in globalAssets.
        Texture texture = MenuScreen.globalAssets.getTexture(texturePath);

        init(texturePath, x, y, texture.getWidth(), texture.getHeight(), action);
    }

    /**
     * Set on touch-up and cleared when a release or pan sequence ends; while it is true,
     * touch-down and touch-up do nothing.
     */
    private boolean isTouched = false;

    private void init(String texturePath, final float x, final float y, final float width, final float height, final ActionInterface action)
    {
        this.texturePath = texturePath;

        this.action = action;

        setBounds(x, y, width, height);

        setOrigin(getWidth() / 2, getHeight() / 2);

        addListener
        (
            new ActorGestureListener()
            {
                // Press time in milliseconds, compared when the release animation finishes.
                long timeTouchDown;

                @Override
                public void pan(InputEvent event, float x, float y, float deltaX, float deltaY)
                {
                    // This is called for every pan movement, so each move starts another sequence
                    // back toward 1.
                    super.pan(event, x, y, deltaX, deltaY);

                    Timeline seq = Timeline.createSequence();

                    // Setting the value to the current scale first makes the next tween start from
                    // wherever the button is now.
                    Tween posUpX2 = Tween.set(ActorButton.this, 5);
                    posUpX2.target(getScaleX());
                    seq.push(posUpX2);

                    Tween posDownX2 = Tween.to(ActorButton.this, 5, 0.25f);
                    posDownX2.ease(TweenEquations.easeOutQuad);
                    posDownX2.target(1);
                    seq.push(posDownX2);

                    seq.setCallback
                    (
                        new TweenCallback()
                        {
                            public void onEvent(int type, BaseTween<?> source)
                            {
                                // Releases the lock so a later press is accepted.
                                isTouched = false;
                            }
                        }
                    );

                    seq.start(Assets.getTweenManager());
                }

                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer, int button)
                {
                    super.touchDown(event, x, y, pointer, button);

                    // Ignored while a release animation is still running.
                    if(!isTouched)
                    {
                        timeTouchDown = System.currentTimeMillis();

                        Timeline seq = Timeline.createSequence();

                        Tween posUpX = Tween.set(ActorButton.this, 5);
                        posUpX.target(getScaleX());
                        seq.push(posUpX);

                        // Eases out toward 0.8 over 0.25 s.
                        Tween posDownX = Tween.to(ActorButton.this, 5, 0.25f);
                        posDownX.ease(TweenEquations.easeOutQuad);
                        posDownX.target(0.8f);
                        seq.push(posDownX);

                        seq.start(Assets.getTweenManager());
                    }
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button)
                {
                    super.touchUp(event, x, y, pointer, button);

                    if(!isTouched)
                    {
                        // Locking before the animation starts makes releases during it do nothing.
                        isTouched = true;

                        Timeline seq = Timeline.createSequence();

                        Tween posUpX = Tween.set(ActorButton.this, 5);
                        posUpX.target(getScaleX());
                        seq.push(posUpX);

                        Tween posDownX = Tween.to(ActorButton.this, 5, 0.25f);
                        posDownX.ease(TweenEquations.easeOutQuad);
                        posDownX.target(1);
                        seq.push(posDownX);

                        seq.setCallback
                        (
                            new TweenCallback()
                            {
                                public void onEvent(int type, BaseTween<?> source)
                                {
                                    // The check runs when the 0.25 s release tween ends, so
                                    // elapsed time includes that tween. A press held 200 ms
                                    // reaches about 450 ms and fires; one held 300 ms reaches
                                    // about 550 ms and does not.
                                    if(System.currentTimeMillis() - timeTouchDown < 500)
                                    {
                                        // This reads the field, not the constructor argument, so
                                        // setAction takes effect on the next click.
                                        ActorButton.this.action.startAction();
                                    }

                                    isTouched = false;
                                }
                            }
                        );

                        seq.start(Assets.getTweenManager());
                    }
                }
            }
        );
    }

    /**
     * Explicit size; no texture is fetched here, so it only has to be loaded by the first draw.
     */
    public ActorButton(String texturePath, float x, float y, float width, float height, ActionInterface action)
    {
        init(texturePath, x, y, width, height, action);
    }

    /**
     * parentAlpha applies only while the actor's alpha is below 1, and batch alpha is then set
     * back to 1.
     */
    public void draw(Batch batch, float parentAlpha)
    {
        Color color = getColor();

        float actorAlpha = color.a;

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

    String getTexturePath()
    {
        return texturePath;
    }

    public void setAction(ActionInterface action)
    {
        this.action = action;
    }

    /**
     * Takes effect on the next draw; the bounds keep their old size.
     */
    public void setTexturePath(String texturePath)
    {
        this.texturePath = texturePath;
    }
}
