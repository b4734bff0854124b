/*
 * Immutable event: true when the cross-promo screen appears, false when it is left.
 */
package pl.oblevia.birdsfree.events;

/**
 * Posted when the cross-promo screen is shown or left.
 */
public class EventCrosspromoScreenVisible {

    private boolean visible;

    public EventCrosspromoScreenVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
