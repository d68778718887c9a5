/*
 * Holds a single compile-time debug switch, set to false.
 */
package com.galvimex.tfc.session.conf;

public class TFCSettings {
	
	public static final boolean IS_IN_DEBUG = false;

}
