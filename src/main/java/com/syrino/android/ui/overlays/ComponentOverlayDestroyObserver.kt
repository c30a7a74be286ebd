/*
 * Closes the dialog and then the overlay when the lifecycle it has been added to is destroyed.
 */
package com.syrino.android.ui.overlays

import android.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Runs once on ON_DESTROY so the overlay does not outlive its hosting activity.
 */
class ComponentOverlayDestroyObserver(
    private val dialog: AlertDialog,
    private val overlay: ComponentOverlay
) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        dialog.dismiss()
        overlay.dismiss()
    }
}
