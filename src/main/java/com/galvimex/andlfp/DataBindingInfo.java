/*
 * Declares a public class with no fields or methods.
 */
package com.galvimex.andlfp;

public class DataBindingInfo {
}
