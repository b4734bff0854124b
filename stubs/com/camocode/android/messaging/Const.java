// Stand-in for the camocode messaging SDK's constants interface (not served here): empty.
package com.camocode.android.messaging;

/**
 * Stand-in for the messaging SDK's Const.
 */
public interface Const {
}
