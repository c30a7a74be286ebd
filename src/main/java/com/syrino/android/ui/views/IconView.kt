/*
 * Shows an image sized exactly to an icon dimension plus its padding, with an optional solid color
 * drawn over the image. Setting iconSize converts it through IconSize.getDimenFromIconSize into
 * iconDimen, and onMeasure uses that value for both axes.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import com.google.android.material.imageview.ShapeableImageView
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.IconSize

class IconView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ShapeableImageView(context, attrs, defStyleAttr) {
  @IconSize var iconSize: Int = 0
    /**
     * Renames the generated setter so it does not clash on the JVM with the explicit setIconSize
     * function.
     */
    @JvmName("assignIconSize")
    set(@IconSize iconSize) {
      field = iconSize
      iconDimen = IconSize.getDimenFromIconSize(this, iconSize)
    }

  /**
   * Stays 0 until iconSize is assigned, so without XML attributes or a setIconSize call the view
   * measures to its padding only.
   */
  private var iconDimen: Int = 0

  fun setIconSize(@IconSize iconSize: Int) {
    this.iconSize = iconSize
  }

  fun setIconImage(@DrawableRes icon: Int?) {
    if (icon != null) setImageResource(icon)
  }

  private val bounds = Rect()
  private val paint: Paint = Paint()

  var foregroundColor: MNColor = MNColor.EMPTY
    set(value) {
      field = value
      invalidate()
    }

  init {
    attrs?.let {
      context.obtainStyledAttributes(it, R.styleable.IconView).apply {
        this@IconView.iconSize = getInt(R.styleable.IconView_ivIconSize, 16)
        recycle()
      }
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    if (foregroundColor.isNotEmpty()) {
      bounds.set(0, 0, width, height)
      // Drawn after super.onDraw, so the color fills the whole view over the image.
      paint.color = foregroundColor.get(this)
      canvas.drawRect(bounds, paint)
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Example: an iconDimen of 24 with 4 px padding on each side and no content padding gives an
    // exact 32 by 32 view.
    super.onMeasure(
      MeasureSpec.makeMeasureSpec(paddingLeft + contentPaddingLeft + iconDimen + paddingRight + contentPaddingRight, MeasureSpec.EXACTLY),
      MeasureSpec.makeMeasureSpec(paddingTop + contentPaddingTop + iconDimen + paddingBottom + contentPaddingBottom, MeasureSpec.EXACTLY)
    )
  }
}
