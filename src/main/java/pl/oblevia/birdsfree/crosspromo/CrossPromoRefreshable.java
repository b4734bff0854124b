/*
 * Callback that CrossPromoLogic invokes on the main thread after storing a downloaded set.
 */
package pl.oblevia.birdsfree.crosspromo;

/**
 * A screen that shows the cross-promo set and rereads it when a new one has been downloaded.
 */
public interface CrossPromoRefreshable {

    void refreshData();
}
