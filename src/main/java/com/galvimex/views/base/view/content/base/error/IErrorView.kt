/*
 * Defines an error view bound to a container handler. Every method has a no-op or false default,
 * so implementations override only what they support.
 */
package com.galvimex.views.base.view.content.base.error

import com.galvimex.views.base.view.content.base.container.ContainerViewHandler

@Suppress("MemberVisibilityCanPrivate")
interface IErrorView<in HANDLER : ContainerViewHandler> {

    fun init(handler: HANDLER) {
        // do nothing
    }

    fun setErrorRefreshLayoutSupported(value: Boolean) {
        // do nothing
    }

    fun isErrorRefreshLayoutSupported(): Boolean {
        return false
    }

    fun setErrorRefreshing(value: Boolean) {
        // do nothing
    }

    fun isErrorRefreshing(): Boolean {
        return false
    }

    /**
     * By default the exception is ignored. Both show and hide stop any refresh indicator.
     */
    fun show(exception: Throwable? = null) {
        toggleRefresh(false)
    }

    fun hide() {
        toggleRefresh(false)
    }

    /**
     * Acts only when refresh is supported. With the defaults, which report false, this does
     * nothing.
     */
    fun toggleRefresh(enable: Boolean) {
        if (isErrorRefreshLayoutSupported()) {
            setErrorRefreshing(enable)
        }
    }
}
