package com.galvimex.views.base.view.content.recycler.container

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.galvimex.views.base.view.content.base.container.ContainerViewHandler

/**
 * ContainerViewHandler of a RecyclerView content, filled by the adapter.
 */
abstract class RecyclerViewHandler<DATA> : ContainerViewHandler() {

    abstract fun getAdapter(): ListAdapter<DATA, out RecyclerView.ViewHolder>
}
