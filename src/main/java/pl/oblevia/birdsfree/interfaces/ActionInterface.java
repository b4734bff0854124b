/*
 * Callback contract with one general action plus separate touch-down and touch-up hooks.
 */
package pl.oblevia.birdsfree.interfaces;

public interface ActionInterface
{
    void startAction();

    void startActionTouchDown();

    void startActionTouchUp();
}
