/*
 * Immutable wrapper that lets an exception travel over the event bus as a single object.
 */
package pl.oblevia.birdsfree.events;

/**
 * Carries an exception caught in the game to the Android part for reporting.
 */
public class EventException {

    private Exception exception;

    public EventException(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
