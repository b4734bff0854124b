/*
 * Hands the activity to AdsWrapper so the ad SDK is set up for that screen.
 */
package pl.oblevia.birdsfree.cosmicmobile.lw.helpers;

import android.app.Activity;

import com.camocode.android.ads.AdsWrapper;

/**
 * Starts the ad SDK for a screen of the older version.
 */
public class AdHelper {

    public static void initAds(Activity activity) {
        AdsWrapper.init(activity);
    }
}
