/*
 * Mutable holder of three strings: an event name and one key/value pair. The constructor sets all
 * three together, and the setters change them one at a time. The constructor's first parameter is
 * stored as customEvent, so getCustomEvent returns what was passed as type. The nested Groups
 * class gathers string constants that can be passed as that event name.
 */
package pl.oblevia.birdsfree.rate.events;

public class FabricEvent {

    private String customEvent;
    private String key;
    private String value;

    public FabricEvent(String type, String key, String value) {
        this.customEvent = type;
        this.key = key;
        this.value = value;
    }

    public String getCustomEvent() {
        return customEvent;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setCustomEvent(String customEvent) {
        this.customEvent = customEvent;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * These fields are public and static but not final, so any code can reassign them, and every
     * later reader sees the new string. Some names split one kind of value into bands of ten, for
     * example Build: 1-10 and Build: 11-20.
     */
    public static class Groups {
        public static String TUTORIAL = "TutorialNew";
        public static String BUILD_1_10 = "Build: 1-10";
        public static String BUILD_11_20 = "Build: 11-20";
        public static String OFFLINE_CASH_DIALOG = "Offline_cash_dialog";
        public static String VIPCASH_USE = "VipCash_use";
        public static String MAX_BAKERY_1_10 = "Max_bakery: 1-10";
        public static String MAX_BAKERY_11_20 = "Max_bakery: 11-20";
        public static String MAX_STOREKEEPER_1_10 = "Max_storekeeper: 1-10";
        public static String MAX_STOREKEEPER_11_20 = "Max_storekeeper: 11-20";
        public static String MAX_STOREHOUSE_1_10 = "Max_storehouse: 1-10";
        public static String MAX_STOREHOUSE_11_20 = "Max_storehouse: 11-20";
        public static String DROPPED_BREAD = "Dropped_bread";
        public static String EXIT_DIALOG = "Exit_dialog";
        public static String FINISH_GAME = "Finish_game";
        public static String UI_ICONS = "UI_Icons";
        public static String IAB_CLICK = "IAB click";
        public static String SETTINGS = "Settings";
        public static String DAILY_REWARD = "Daily_reward";
        public static String LOOT = "Loot";
    }
}
