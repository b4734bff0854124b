/*
 * Mutable record that pairs an event-type string with one value, held in one of five nullable
 * slots, one slot per value type. Each constructor sets the type and only the slot that matches
 * its argument's static type, so the other four slots stay null. A reader finds the value by
 * checking which getter returns non-null. The setters can later fill more slots, so the one-slot
 * rule holds only right after construction.
 */
package pl.oblevia.birdsfree.rate.events;

public class EventGrabberEvent {

    private String appEventType;
    /**
     * These explicit null initializers match the default value; a slot that the chosen constructor
     * does not touch stays null.
     */
    private String appEventStringValue = null;
    private Double appEventDoubleValue = null;
    private Boolean appEventBooleanValue = null;
    private Long appEventLongValue = null;
    private Integer appEventIntegerValue = null;


    /**
     * Java picks the overload by static type. A plain int literal such as 5 goes to the Integer
     * constructor, and 5L goes to the Long one. A bare null argument fits all five overloads and
     * will not compile without a cast.
     */
    public EventGrabberEvent(String eventType, String eventValue) {
        this.appEventType = eventType;
        this.appEventStringValue = eventValue;
    }

    public EventGrabberEvent(String eventType, Boolean eventValue) {
        this.appEventType = eventType;
        this.appEventBooleanValue = eventValue;
    }

    public EventGrabberEvent(String eventType, Double eventValue) {
        this.appEventType = eventType;
        this.appEventDoubleValue = eventValue;
    }

    public EventGrabberEvent(String eventType, Long eventValue) {
        this.appEventType = eventType;
        this.appEventLongValue = eventValue;
    }

    public EventGrabberEvent(String eventType, Integer eventValue) {
        this.appEventType = eventType;
        this.appEventIntegerValue = eventValue;
    }

    public Boolean getAppEventBooleanValue() {
        return appEventBooleanValue;
    }

    public Double getAppEventDoubleValue() {
        return appEventDoubleValue;
    }

    public Integer getAppEventIntegerValue() {
        return appEventIntegerValue;
    }

    public Long getAppEventLongValue() {
        return appEventLongValue;
    }

    public String getAppEventStringValue() {
        return appEventStringValue;
    }

    public String getAppEventType() {
        return appEventType;
    }

    public void setAppEventBooleanValue(Boolean appEventBooleanValue) {
        this.appEventBooleanValue = appEventBooleanValue;
    }

    public void setAppEventDoubleValue(Double appEventDoubleValue) {
        this.appEventDoubleValue = appEventDoubleValue;
    }

    public void setAppEventIntegerValue(Integer appEventIntegerValue) {
        this.appEventIntegerValue = appEventIntegerValue;
    }

    public void setAppEventLongValue(Long appEventLongValue) {
        this.appEventLongValue = appEventLongValue;
    }

    public void setAppEventStringValue(String appEventStringValue) {
        this.appEventStringValue = appEventStringValue;
    }

    public void setAppEventType(String appEventType) {
        this.appEventType = appEventType;
    }
}
