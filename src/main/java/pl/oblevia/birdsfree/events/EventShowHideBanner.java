/*
 * Immutable request pairing visibility with placement; top is carried on hide requests as well.
 */
package pl.oblevia.birdsfree.events;

/**
 * Asks Android to show or hide the ad banner, at the top or at the bottom.
 */
public class EventShowHideBanner {

    private boolean show;
    private boolean top;

    public EventShowHideBanner(boolean show, boolean top) {
        this.show = show;
        this.top = top;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isTop() {
        return top;
    }
}
