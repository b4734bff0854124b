// Stand-in for the Fabric SDK (not served here): with() only keeps the kits it was given.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Fabric.
 */
public class Fabric {
    private static final List<Kit> kits = new ArrayList<>();

    public static synchronized void with(Context context, Kit... newKits) {
        // Kits are only stored, never initialised as Fabric does.
        kits.addAll(Arrays.asList(newKits));
    }
}
