// Stand-in for the camocode ads SDK (not served here): the listener interface the app implements.
package com.camocode.android.ads;

/**
 * Stand-in for the ads SDK's EndAdListener.
 */
public interface EndAdListener {

    void onClick();
}
