/*
 * Gives RecyclerViewHandler a fixed ListAdapter and an optional refresh lambda, so callers can use
 * it without subclassing.
 */
package com.galvimex.views.base.view.content.recycler.container

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

@Suppress("unused", "MemberVisibilityCanBePrivate")
open class DefaultRecyclerViewHandler<DATA>(
        private val adapter: ListAdapter<DATA, out RecyclerView.ViewHolder>,
        private val onRefreshListener: (() -> Unit)? = null
) : RecyclerViewHandler<DATA>() {
    /**
     * Returns the same adapter passed to the constructor on every call.
     */
    override fun getAdapter() = adapter

    override fun onRefresh() {
        // The parent refresh runs only when no listener was supplied, because invoke yields a
        // non-null Unit.
        onRefreshListener?.invoke() ?: super.onRefresh()
    }
}
