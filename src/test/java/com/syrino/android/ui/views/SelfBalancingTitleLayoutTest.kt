/*
 * Checks SelfBalancingTitleLayout under Robolectric: with showBottomLine set and no background,
 * drawing the title through its parent makes exactly one drawLine call, and a left group wider
 * than half the title leaves the middle group zero wide.
 */
package com.syrino.android.ui.views

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.ContextThemeWrapper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.syrino.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelfBalancingTitleLayoutTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /**
     * EXACTLY specs fix the view at the given size before it is laid out at the origin.
     */
    private fun View.place(width: Int, height: Int) {
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        layout(0, 0, width, height)
    }

    @Test
    fun bottomLineIsDrawnOnATitleWithoutABackground() {
        val title = SelfBalancingTitleLayout(context).apply { showBottomLine = true }
        val parent = FrameLayout(context).apply { addView(title) }
        parent.place(400, 100)
        var lines = 0
        // This canvas only counts drawLine calls; other drawing goes on into the bitmap as usual.
        parent.draw(object : Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)) {
            override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) { lines++ }
        })
        assertEquals(1, lines)
    }

    @Test
    fun sideGroupPastTheCentreLeavesTheMiddleGroupEmptyNotInverted() {
        val title = SelfBalancingTitleLayout(context)
        title.leftGroup.addView(View(context), LinearLayout.LayoutParams(150, 20))
        title.middleGroup.addView(View(context), LinearLayout.LayoutParams(40, 20))
        // The 150-wide left child in a 200-wide title passes the centre at 100 by 50, so the
        // 40-wide middle child gets no room, and its width must be 0, not negative.
        title.place(200, 50)
        assertEquals(0, title.middleGroup.width)
    }
}
