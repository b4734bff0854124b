package pl.oblevia.birdsfree.rate.events;

/**
 * Holds no data; the class type itself is the whole message.
 */
public class EventRate {

    public EventRate() {

    }
}
