// Stand-in for the camocode ads SDK (not served here): where the banner goes.
package com.camocode.android.ads.banner;

/**
 * Stand-in for the ads SDK's BannerPosition.
 */
public enum BannerPosition {
    BANNER_TOP, BANNER_BOTTOM
}
