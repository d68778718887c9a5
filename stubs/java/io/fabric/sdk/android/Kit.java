package io.fabric.sdk.android;

/**
 * Stand-in for a Fabric kit (not served by any registry here): a kit that Fabric.with starts.
 */
public abstract class Kit {
}
