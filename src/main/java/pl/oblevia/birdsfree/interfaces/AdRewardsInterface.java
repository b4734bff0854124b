/*
 * Callback pair reporting whether a rewarded action failed or succeeded.
 */
package pl.oblevia.birdsfree.interfaces;

public interface AdRewardsInterface {
    void startActionFailed();

    void startActionSuccess();
}
