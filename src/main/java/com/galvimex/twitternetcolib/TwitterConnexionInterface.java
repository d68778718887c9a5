/*
 * Declares three callbacks: one starts authentication, one reacts to an account change and one
 * reacts to account removal.
 */
package com.galvimex.twitternetcolib;

public interface TwitterConnexionInterface {
    public void startAuthentication();
    public void accountChanged();
	public void accountsRemoved();
}
