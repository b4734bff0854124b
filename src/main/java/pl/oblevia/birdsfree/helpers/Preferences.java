/*
 * Static getters and setters over one named SharedPreferences file; every call looks the file up
 * again from the given context.
 */
package pl.oblevia.birdsfree.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Android side access to the preferences file that the game writes through Const.prefs, so the
 * wallpaper service and the push receiver read and write the same values.
 */
public class Preferences {

    /**
     * The file libGDX opens for Gdx.app.getPreferences("unicorn-wallpaper-prefs").
     */
    private static final String PREFERENCES_NAME = "unicorn-wallpaper-prefs";

    public static class Keys {
        /**
         * Key of a stored string that is read and written through getString and putString.
         */
        public static final String LAST_UPDATE = "last_update";
    }

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right afterwards already sees the value.
     */
    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }
}
