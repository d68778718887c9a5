package com.galvimex.views.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.galvimex.views.base.adapter.holder.BindableViewHolder

/**
 * ListAdapter whose rows are data-binding layouts: the layout of a view type is
 * getLayoutResId(viewType), and onBind fills the row of a position.
 */
abstract class BaseArrayBindingAdapter<T>(config: AsyncDifferConfig<T>) : ListAdapter<T, BindableViewHolder<*>>(config) {

    companion object {
        /**
         * Items are the same, and unchanged, when they are equal.
         */
        fun <T> getDefaultAsyncDifferConfig(): AsyncDifferConfig<T> =
            AsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<T>() {
                override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any) = oldItem == newItem

                override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any) = oldItem == newItem
            }).build()
    }

    abstract fun getLayoutResId(viewType: Int): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<*> {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), getLayoutResId(viewType), parent, false)
        return BindableViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindableViewHolder<*>, position: Int) {
        onBind(holder, position)
    }

    open fun onBind(holder: BindableViewHolder<*>, position: Int) {
        // rows are filled by the subclasses
    }
}
