/*
 * Builds a tab in code as a vertical, centred stack. The first child is a frame with the icon
 * centred and the indicator overlaid at its top end. The second child is a one-line, centred
 * title. The icon and title are set through setIcon and setTitle, while callers drive
 * indicatorView directly.
 */
package com.syrino.android.features.bottomtabs.views

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.views.IndicatorView

/**
 * The view of one bottom bar tab: its icon with an activity indicator at the top end, and its
 * title below.
 */
class BottomTabView(context: Context) : LinearLayout(context)
{
    private val iconView = ImageView(context)
    private val titleView = TextView(context)

    val indicatorView = IndicatorView(context)

    init
    {
        orientation = VERTICAL
        gravity = Gravity.CENTER

        // The frame lets the indicator overlap the icon's corner instead of taking its own row.
        addView(FrameLayout(context).apply {
            addView(iconView, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            addView(indicatorView, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        titleView.gravity = Gravity.CENTER
        // A long title stays on a single line.
        titleView.maxLines = 1
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setIcon(@DrawableRes iconRes: Int)
    {
        iconView.setImageResource(iconRes)
    }

    fun setTitle(title: MNString)
    {
        // The MNString is turned into text with this view's context at the time of the call.
        titleView.text = title.get(context)
    }
}
