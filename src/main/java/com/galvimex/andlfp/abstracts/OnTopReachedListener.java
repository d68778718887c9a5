/*
 * Single-method callback interface; implementers receive onTopReached with no arguments.
 */
package com.galvimex.andlfp.abstracts;

public interface OnTopReachedListener {
    void onTopReached();
}
