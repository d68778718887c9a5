/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.galvimex.andlfp.models;

public class TribubesModel {
}
