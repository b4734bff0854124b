// Stand-in for androidx.multidex (not served here): install does nothing, as on platforms with native multidex.
package androidx.multidex;

import android.content.Context;

/**
 * Stand-in for androidx MultiDex.
 */
public final class MultiDex {

    private MultiDex() {
    }

    /**
     * Does nothing, unlike androidx, which loads secondary dex files below API 21.
     */
    public static void install(Context context) {
    }
}
