/*
 * Fades the view on each tick and, on finish, dismisses the dialog and the overlay. Calling start
 * begins the fade.
 */
package com.syrino.android.ui.overlays

import android.app.AlertDialog
import android.os.CountDownTimer
import android.view.View
import com.syrino.android.ui.overlays.ComponentOverlay.Companion.ANIMATION_DURATION
import com.syrino.android.ui.overlays.ComponentOverlay.Companion.ANIMATION_TICKS
import com.syrino.android.ui.overlays.ComponentOverlay.Companion.FINAL_ALPHA
import com.syrino.android.ui.overlays.ComponentOverlay.Companion.INITIAL_ALPHA

/**
 * Counts down 300 ms in 20 ms ticks, fading the view and then dismissing both the dialog and the
 * overlay.
 */
class ComponentOverlayFadeOutTimer(
    private val dialog: AlertDialog,
    private val overlay: ComponentOverlay,
    private val view: View
) : CountDownTimer(ANIMATION_DURATION, ANIMATION_TICKS) {

    /**
     * millisUntilFinished is a Long, so dividing by the duration as a Float keeps the fraction:
     * 150 / 300 as whole numbers is 0, but 150 / 300f is 0.5.
     */
    override fun onTick(millisUntilFinished: Long) {
        // This reduces to millisUntilFinished / 300. For example, 300 gives alpha 1, 150 gives
        // 0.5, and values near 0 give almost transparent.
        view.alpha = 1 - ((FINAL_ALPHA - INITIAL_ALPHA) * (millisUntilFinished / ANIMATION_DURATION.toFloat()) + INITIAL_ALPHA)
    }

    override fun onFinish() {
        dialog.dismiss()
        overlay.dismiss()
    }
}
