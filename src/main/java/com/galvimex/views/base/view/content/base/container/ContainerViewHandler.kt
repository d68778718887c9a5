package com.galvimex.views.base.view.content.base.container

/**
 * Handler of a content view (content, loading or error state) and its refresh action.
 */
open class ContainerViewHandler {

    /**
     * Reloads the content; by default there is nothing to reload.
     */
    open fun onRefresh() {
    }
}
