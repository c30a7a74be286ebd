package com.syrino.android.ui.overlays

import android.app.AlertDialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.ui.components.todo.base.BaseComponent
import java.util.concurrent.atomic.AtomicInteger

/**
 * The component builds its view from the application context before PopupWindow receives it, so
 * the content view exists when the window is constructed.
 */
class ComponentOverlay(private val component: BaseComponent<*, *>) : PopupWindow(
    component.apply {
        createView(LayoutInflater.from(MBApplication.getContext()))
        model.markDirty()
    }.rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
) {
    companion object {
        // Initial alpha value
        const val INITIAL_ALPHA = 1.0f
        // Final alpha value
        const val FINAL_ALPHA = 0.0f
        // Interval between fade ticks, in milliseconds
        const val ANIMATION_TICKS = 20L
        // Length of the fade, in milliseconds
        const val ANIMATION_DURATION = 300L

        /**
         * Keeps track of how many overlay instances have been shown in the application.
         *
         * It's typed as an AtomicInteger so that updates from any thread are applied atomically
         * and are visible to all threads.
         */
        @VisibleForTesting
        val overlayCount = AtomicInteger(0)

        @VisibleForTesting
        var lastOverlayDismissCallback: (() -> Unit)? = null
    }

    private val contentWidth = contentView.context.resolveDimen(R.dimen.s320)

    var gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM

    // Total time on screen is roughly fadeTimerMs plus the 300 ms fade. For example, 2000 gives
    // about 2.3 s.
    fun show(fadeTimerMs: Long) {
        // Increment because we just started showing an instance
        overlayCount.getAndIncrement()

        // PopupWindow must be shown from the main thread, while callers may be on any thread.
        AppUtil.runOnUiThread {
            val activity = MBApplication.getMainActivity() as FragmentActivity
            // Dismiss everything when the hosting activity goes away
            val dialog = AlertDialog.Builder(activity).create().also {
                activity.lifecycle.addObserver(
                    ComponentOverlayDestroyObserver(it, this@ComponentOverlay)
                )
            }
            showAtLocation(activity.window.decorView, gravity, 0, 0)
            val view = contentView
            // Fade the overlay out once it has been visible for the requested time
            view.postDelayed({
                ComponentOverlayFadeOutTimer(dialog, this@ComponentOverlay, view).start()
            }, fadeTimerMs)
        }
    }
}
