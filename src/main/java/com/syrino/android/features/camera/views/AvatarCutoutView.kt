/*
 * Draws a filled mask over the view's whole area, leaving a circular hole in the centre. The path
 * is rebuilt on every draw, so the hole follows size changes. Setting the colour resource resolves
 * it into the paint and redraws.
 */
package com.syrino.android.features.camera.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Covers the camera preview with [maskColorRes] except for the centred circle an avatar is cut
 * from, so the user sees what the avatar will show.
 */
class AvatarCutoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
{
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val maskPath = Path()

    @ColorRes
    var maskColorRes: Int = android.R.color.black
        set(value)
        {
            field = value
            maskPaint.color = ContextCompat.getColor(context, value)
            invalidate()
        }

    init
    {
        // A property's initial value does not run its setter, so the default colour is resolved
        // here.
        maskPaint.color = ContextCompat.getColor(context, maskColorRes)
    }

    override fun onDraw(canvas: Canvas)
    {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        maskPath.reset()
        // Even-odd filling leaves unpainted the area that both the rectangle and the circle cover,
        // and that area is the hole.
        maskPath.fillType = Path.FillType.EVEN_ODD
        maskPath.addRect(0f, 0f, w, h, Path.Direction.CW)
        // The radius is half the shorter side. On a 1080×1920 view the circle is centred at (540,
        // 960) with radius 540, so it touches both side edges.
        maskPath.addCircle(w / 2f, h / 2f, minOf(w, h) / 2f, Path.Direction.CW)
        canvas.drawPath(maskPath, maskPaint)
    }
}
