/*
 * Callback interface with one no-argument notification method.
 */
package com.galvimex.twitternetcolib;

public interface OnTopReachedListener {

    public void onTopReached();
}
