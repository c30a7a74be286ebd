/*
 * Builds a loading row in code. Its item view is a FrameLayout that spans the list's width and
 * wraps its height, with vertical padding and a SpinnerView centered inside it. The two setters
 * pass color and size on to the spinner and return the holder, so it can be set up in one chain.
 */
package com.syrino.android.ui.components.recycler

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.views.SpinnerView

/**
 * The row a component adapter shows while it fetches another page: a spinner centered across the
 * list's width.
 */
class LoadingViewHolder(context: Context) : RecyclerView.ViewHolder(FrameLayout(context)) {

    val spinner: SpinnerView = SpinnerView(context)

    init {
        // 16 dp in pixels, which is 32 px at density 2.0; toInt drops any fraction.
        val padding = (context.resources.displayMetrics.density * VERTICAL_PADDING_DP).toInt()
        (itemView as FrameLayout).apply {
            // RecyclerView.LayoutParams are used because the list is the item view's parent.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(0, padding, 0, padding)
            addView(spinner, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            ))
        }
    }

    fun setSpinnerColor(color: SpinnerView.Color): LoadingViewHolder {
        spinner.setColor(color)
        return this
    }

    fun setSpinnerSize(size: Int): LoadingViewHolder {
        spinner.setSize(size)
        return this
    }

    companion object {
        private const val VERTICAL_PADDING_DP = 16
    }
}
