// Stand-in for the camocode ads SDK (not served here): the reward ad listener the app implements.
package com.camocode.android.ads;

/**
 * Stand-in for the ads SDK's RewardedVideoListener.
 */
public interface RewardedVideoListener {

    void onRewarded();

    void onClosed();

    void onFailed();
}
