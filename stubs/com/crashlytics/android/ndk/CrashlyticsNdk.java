// Stand-in for the Crashlytics NDK kit (not served here): a kit that does nothing.
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for CrashlyticsNdk.
 */
public class CrashlyticsNdk extends Kit {
}
