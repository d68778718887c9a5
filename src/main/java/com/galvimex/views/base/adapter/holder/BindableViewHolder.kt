package com.galvimex.views.base.adapter.holder

import android.content.Context

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder of a BaseArrayBindingAdapter: the binding of the row's layout.
 */
open class BindableViewHolder<B : ViewDataBinding>(val bindings: B) : RecyclerView.ViewHolder(bindings.root) {

    val context: Context
        get() = itemView.context
}
