/*
 * Callback with three outcomes for a reward ad action: success, stopped, failed.
 */
package pl.oblevia.birdsfree.listeners;

public interface AdRewardActionListener {

    void actionSuccess();

    void actionStopped();

    void actionFailed();
}
