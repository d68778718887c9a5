/*
 * Lets a ContainerViewHandler take its refresh action as a constructor lambda instead of needing a
 * subclass.
 */
package com.galvimex.views.base.view.content.base.container

@Suppress("MemberVisibilityCanBePrivate")
open class DefaultContainerViewHandler(
        private val onRefreshListener: (() -> Unit)? = null
) : ContainerViewHandler() {
    override fun onRefresh() {
        // The parent's onRefresh runs only when no listener was given. invoke returns a non-null
        // Unit, so the elvis fallback never fires once a listener exists.
        onRefreshListener?.invoke() ?: super.onRefresh()
    }
}
