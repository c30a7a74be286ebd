/*
 * Extension helpers on RecyclerView that report whether the list can scroll further up or down,
 * and jump or animate to its first or last item. When no adapter is attached, they log a warning
 * and do nothing.
 */
package com.syrino.android.extensions

import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

/**
 * A direction of 1 asks about downward scrolling, so this is also true when the content is shorter
 * than the view.
 */
val RecyclerView.isScrolledToBottom: Boolean
    get() = !canScrollVertically(1)

val RecyclerView.isScrolledToTop: Boolean
    get() = !canScrollVertically(-1)

fun RecyclerView.scrollToBottom() {
    // The item count doubles as the adapter check, because it is null only when no adapter is
    // attached.
    val position = adapter?.itemCount
    if (position == null) {
        Timber.w("Can't scroll to bottom of RecyclerView without an Adapter!")
        return
    }
    scrollToPosition(position - 1)
}

fun RecyclerView.scrollToTop() {
    if (adapter == null) {
        Timber.w("Can't scroll to top of RecyclerView without an Adapter!")
        return
    }
    scrollToPosition(0)
}

fun RecyclerView.smoothScrollToBottom() {
    // Null itemCount means no adapter is attached; zero leaves nothing to scroll to.
    val position = adapter?.itemCount
    if (position == null) {
        Timber.w("Can't scroll to bottom of RecyclerView without an Adapter!")
        return
    }
    if (position > 0) smoothScrollToPosition(position - 1)
}

fun RecyclerView.smoothScrollToTop() {
    if (adapter == null) {
        Timber.w("Can't scroll to top of RecyclerView without an Adapter!")
        return
    }
    smoothScrollToPosition(0)
}
