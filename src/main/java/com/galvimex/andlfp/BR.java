/*
 * Fixed integer ids for data-binding variables, mapped back to names by DataBinderMapperImpl.
 */
package com.galvimex.andlfp;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;
}
