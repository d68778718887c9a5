/*
 * Single-method interface whose implementers provide startAuthentication, taking no arguments and
 * returning nothing.
 */
package com.galvimex.andlfp.abstracts;

public interface TwitterConnexionInterface {
    void startAuthentication();
}
