/*
 * Single-method callback that BasePaginationAdapter calls when a row near the end of its items is
 * requested.
 */
package com.galvimex.andlfp.abstracts.adapter;

public interface PaginationListener {
    void onPagination();
}
