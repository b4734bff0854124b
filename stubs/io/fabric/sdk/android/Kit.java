// Stand-in for the Fabric SDK's Kit base class (not served here): a plain marker base.
package io.fabric.sdk.android;

/**
 * Stand-in for a Fabric kit.
 */
public abstract class Kit {
}
