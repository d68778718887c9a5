/*
 * A main view that can be told to check its content, optionally with the error that occurred.
 */
package com.galvimex.views.base.view.content.recycler.container

interface IRecyclerMainView {
    fun checkContent(exception: Throwable? = null)
}
