package com.syrino.android.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Will iterate through the provided view IDs, check to see if the view exists within the passed in view group
 * and remove them if available.
 */
fun ViewGroup.deleteViewsWithId(vararg viewIds: Int) {
    // The index is stepped back after each removal because the following children shift down one
    // slot; this removes every matching child, not only the first.
    var index = 0
    while (index < this.childCount) {
        val child = this.getChildAt(index)
        if (viewIds.contains(child.id)) {
            this.removeViewAt(index)
            index--
        }
        index++
    }
}

/**
 * Pulls up an inflater for the present ViewGroup
 */
val ViewGroup.inflater : LayoutInflater get() {
    // Uses this group's context, so the inflated views pick up its theme.
    return LayoutInflater.from(context)
}

/**
 * Utility method to more gracefully inflate a view from a resource layout.
 */
fun ViewGroup.inflate(layoutId: Int,
                      attachToRoot: Boolean = false,
                      inflater: LayoutInflater = this.inflater): View {
    // This group is passed as parent so the layout params in the layout are honored even when the
    // view is not attached.
    return inflater.inflate(layoutId, this, attachToRoot)
}
