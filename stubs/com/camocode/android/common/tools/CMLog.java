// Stand-in for the camocode common tools logger (not served here): writes to android.util.Log.
package com.camocode.android.common.tools;

import android.util.Log;

/**
 * Stand-in for CMLog.
 */
public class CMLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
