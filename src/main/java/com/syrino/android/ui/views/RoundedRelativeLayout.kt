/*
 * Clips a RelativeLayout's drawing to a rectangle whose top two corners share one radius and whose
 * bottom two share another, both read as pixel sizes from XML attributes. onSizeChanged rebuilds
 * the shared clip path from the new bounds, and draw clips to that path before drawing the
 * children. Runtime exceptions thrown while drawing are logged with the current fragment tag when
 * they carry a message. An optional listener can take over touch interception.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.R
import com.syrino.android.app.callbacks.OnInterceptTouchListener
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.extensions.isNotBlankOrNull

class RoundedRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr)
{
    private val path = Path()

    /**
     * Stays 0 when no attributes are given, which leaves those corners square.
     */
    private var topCornerRadius: Float = 0.toFloat()
    private var bottomCornerRadius: Float = 0.toFloat()
    private var interceptTouchListener: OnInterceptTouchListener? = null

    init
    {
        if (attrs != null)
        {
            // The attributes are resolved against defStyleAttr, so a theme style can supply the
            // radii too.
            val typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundedRelativeLayout,
                defStyleAttr,
                0)

            topCornerRadius = typedArray.getDimensionPixelSize(
                R.styleable.RoundedRelativeLayout_topCornerRadius,
                0).toFloat()
            bottomCornerRadius = typedArray.getDimensionPixelSize(
                R.styleable.RoundedRelativeLayout_bottomCornerRadius,
                0).toFloat()

            typedArray.recycle()
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        // The path is empty until the first onSizeChanged builds it.
        canvas.clipPath(path)
        try {
            super.draw(canvas)
        } catch (e: RuntimeException) {
            // Failures with a message are logged instead of crashing
            val msg = e.message
            // Exceptions whose message fails isNotBlankOrNull are rethrown unchanged.
            if (!msg.isNotBlankOrNull()) {
                throw e
            }
            FirebaseCrashlytics.getInstance()
                .log(msg + " in Fragment %s".format(FragmentNavigator.getCurrentFragmentTag()))
        }
        canvas.restore()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When a listener is set, its answer replaces RelativeLayout's own interception.
        return if (interceptTouchListener != null)
            interceptTouchListener?.onInterceptTouchEvent(ev) == true
        else super.onInterceptTouchEvent(ev)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val rect = RectF(0f, 0f, w.toFloat(), h.toFloat())
        // The radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // the first four values round the top edge and the last four the bottom. For example, top
        // 16 and bottom 0 gives rounded top corners and a square bottom.
        val corners = floatArrayOf(topCornerRadius, topCornerRadius, topCornerRadius, topCornerRadius,
            bottomCornerRadius, bottomCornerRadius, bottomCornerRadius, bottomCornerRadius)
        // The path is cleared first so that each resize replaces the old shape instead of adding
        // to it.
        path.reset()
        path.addRoundRect(rect, corners, Path.Direction.CW)
        path.close()
    }

    fun setOnInterceptTouchListener(interceptTouchListener: OnInterceptTouchListener?) {
        this.interceptTouchListener = interceptTouchListener
    }
}
