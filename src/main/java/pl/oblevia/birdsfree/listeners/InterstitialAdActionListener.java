/*
 * Callback passed to loadInterstitialWithAction, run once the interstitial flow finishes.
 */
package pl.oblevia.birdsfree.listeners;

public interface InterstitialAdActionListener {

    void startAction();
}
