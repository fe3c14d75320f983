// Stand-in for Fabric's kit base class.
package io.fabric.sdk.android;

/**
 * Unlike Fabric's Kit, not generic and declares no abstract methods.
 */
public abstract class Kit {
}
