// Stand-in for Facebook Audience Network (not served here): the app never runs in an ads process.
package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for AudienceNetworkAds.
 */
public class AudienceNetworkAds {

    public static boolean isInAdsProcess(Context context) {
        // Always false, while the SDK checks the current process.
        return false;
    }
}
