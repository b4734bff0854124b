/*
 * Immutable log event holding one key string, normally one of the constants in Keys.
 */
package pl.oblevia.birdsfree.events.logs;

/**
 * Logs a click on one of the menu's buttons; the key is one of Keys.
 */
public class EventLogLauncher {

    private String key;

    public EventLogLauncher(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Shared constants, so the sender and the logger agree on the exact key text.
     */
    public static class Keys {
        public static final String LauncherClickStart = "launcher_click_start";
        public static final String LauncherClickRating = "launcher_click_rating";
        public static final String LauncherClickShareApp = "launcher_click_share_app";
    }
}
