package com.syrino.android.features.course.components

import com.syrino.android.app.callbacks.MNConsumer

/**
 * A handler that runs [action] and ignores the value it is handed.
 */
class EmptyArgAction<T>(private val action: () -> Unit) : MNConsumer<T> {
    override fun acceptThrows(t: T) {
        // The value handed in is dropped; only the action runs.
        action()
    }
}
