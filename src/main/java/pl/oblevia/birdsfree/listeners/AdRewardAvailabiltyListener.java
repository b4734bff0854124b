/*
 * Callback handed to checkAdRewardAvailability, told whether the reward ad loaded or failed.
 */
package pl.oblevia.birdsfree.listeners;

public interface AdRewardAvailabiltyListener {

    void onLoaded();

    void onFailed();
}
