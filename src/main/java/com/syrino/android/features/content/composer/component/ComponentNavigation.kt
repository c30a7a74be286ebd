package com.syrino.android.features.content.composer.component

import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Runs [block], which opens another screen, only while the component's view is on screen: with
 * the view gone there is no screen to navigate from, and the request is dropped.
 */
fun BaseComponent<*, *>.navigate(block: () -> Unit) {
    // A request made while the view is gone is dropped, not kept for later.
    if (isViewAvailable) block()
}
