/*
 * Single-method callback run by the rate dialog's tappable actors.
 */
package pl.oblevia.birdsfree.rate;

public interface ActionInterface
{
    void startAction();
}
