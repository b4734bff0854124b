/*
 * Immutable event holding an event name and its single value, both passed on unchanged.
 */
package pl.oblevia.birdsfree.events.logs;

/**
 * Analytics event with one value.
 */
public class EventAnalytics {

    private String event;
    private String value;

    public EventAnalytics(String event, String value) {
        this.event = event;
        this.value = value;
    }

    public String getEvent() {
        return event;
    }

    public String getValue() {
        return value;
    }
}
