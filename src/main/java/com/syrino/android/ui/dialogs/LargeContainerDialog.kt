package com.syrino.android.ui.dialogs

import android.view.Gravity
import android.view.ViewGroup
import androidx.annotation.Px

/**
 * Container dialog as wide as the screen, reaching from [getMarginTop] to the bottom edge.
 */
abstract class LargeContainerDialog : BaseContainerDialog()
{
    /**
     * Space left free above the dialog, in pixels.
     */
    @Px
    open fun getMarginTop(): Int = 0

    override fun onStart()
    {
        super.onStart()
        val window = dialog?.window ?: return
        // For example, a 2000 px screen with a 200 px margin gives an 1800 px window, pinned to
        // the bottom by the gravity set below.
        val height = resources.displayMetrics.heightPixels - getMarginTop()
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
        window.setGravity(Gravity.BOTTOM)
    }
}
