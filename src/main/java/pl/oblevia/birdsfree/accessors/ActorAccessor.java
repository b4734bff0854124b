/*
 * Lets the Universal Tween Engine read and write an actor's x position, so a tween registered for
 * Actor can slide it sideways; POSITION_X is the only tween type handled.
 */
package pl.oblevia.birdsfree.accessors;

import com.badlogic.gdx.scenes.scene2d.Actor;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Tween engine accessor for scene2d actors. Tween type 1 is the x position.
 */
public class ActorAccessor implements TweenAccessor<Actor> {

    public static final int POSITION_X = 1;

    @Override
    public int getValues(Actor target, int tweenType, float[] returnValues) {
        // Returns how many values were written, here 1, which the engine uses as the tween's value
        // count.
        switch (tweenType) {
            case POSITION_X:
                returnValues[0] = target.getX();
                return 1;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(Actor target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case POSITION_X:
                target.setX(newValues[0]);
                break;
            default:
                assert false;
                break;
        }
    }
}
