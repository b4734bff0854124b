/*
 * Single-method callback; the implementer supplies what startAction runs.
 */
package pl.oblevia.birdsfree.interfaces;

public interface ClickInterface {
    void startAction();
}
