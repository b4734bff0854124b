/*
 * Immutable event carrying only the tapped row's index; the receiver maps the index to an item.
 */
package pl.oblevia.birdsfree.events;

/**
 * Posted when a cross-promo row is tapped; index is the row's position among the shown rows.
 */
public class EventClickCrossPromo {

    private int index;

    public EventClickCrossPromo(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
