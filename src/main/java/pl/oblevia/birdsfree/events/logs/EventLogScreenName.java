/*
 * Immutable event with a screen name; WallpapersScreen posts it from initStage with its class
 * name.
 */
package pl.oblevia.birdsfree.events.logs;

/**
 * Logs the name of the screen being shown.
 */
public class EventLogScreenName {

    private String screenName;

    public EventLogScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getScreenName() {
        return screenName;
    }
}
