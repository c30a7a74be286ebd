/*
 * Detects soft-keyboard visibility by checking the root window's IME insets on every layout change
 * of a view. It reports only transitions, both to the listener and to a shared flag.
 */
package com.syrino.android.ui.utils

import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.jakewharton.rxbinding3.view.layoutChanges
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

object KeyboardHandler {

    internal var isKeyboardShowing = false

    fun bindKeyboardListener(view: View, subscriptionHandler: SubscriptionHandler?, listener: MNConsumer<Boolean>) {
        // Per-binding state that starts as hidden, so a keyboard that is hidden at first triggers
        // no callback.
        var lastShown = false
        view.layoutChanges()
            .compose(RxUtil.bindToLifecycle(subscriptionHandler))
            .subscribe {
                // Null insets, as before the view is attached, count as hidden.
                val isKeyboardShown = ViewCompat.getRootWindowInsets(view)
                    ?.isVisible(WindowInsetsCompat.Type.ime()) == true
                // Notify only when the keyboard visibility changes
                if (isKeyboardShown != lastShown) {
                    lastShown = isKeyboardShown
                    isKeyboardShowing = isKeyboardShown
                    listener.accept(isKeyboardShown)
                }
            }
    }
}
