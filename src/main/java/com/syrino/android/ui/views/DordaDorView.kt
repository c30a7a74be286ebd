/*
 * Shows a date as a square tile with the short month name stacked above the day of the month, both
 * in all caps. Three int settings drive it: style picks the background drawable, color picks the
 * palette that refreshColors uses, and size picks the text appearances and the fixed square edge
 * used in onMeasure. Every setter that affects appearance, including the private themeContext,
 * calls refreshColors, so the last assignment repaints with the current combination.
 * populateFromModel applies a whole DordaDorModel, while setDate changes only the two texts.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveDrawable
import com.syrino.android.extensions.setMarginsRes
import java.time.ZonedDateTime

class DordaDorView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  @Retention(AnnotationRetention.SOURCE)
  @androidx.annotation.IntDef(
    Size.REGULAR,
    Size.SMALL,
    Size.BIG
  )
  annotation class Size {
    companion object {
      const val BIG = 2
      const val REGULAR = 0
      const val SMALL = 1
    }
  }

  @Retention(AnnotationRetention.SOURCE)
  @androidx.annotation.IntDef(
    Style.FILLED,
    Style.BORDER,
    Style.DARK
  )
  annotation class Style {
    companion object {
      const val FILLED = 0
      const val BORDER = 1
      const val DARK = 2
    }
  }

  @Retention(AnnotationRetention.SOURCE)
  @androidx.annotation.IntDef(
    Color.SPACE,
    Color.DEFAULT
  )
  annotation class Color {
    companion object {
      const val SPACE = 0
      const val DEFAULT = 1
    }
  }

  /**
   * themeContext defaults to the current network's theme at the moment the model is built, and
   * color defaults to SPACE.
   */
  data class DordaDorModel(
    @Style val style: Int,
    val date: ZonedDateTime,
    val themeContext: ThemeData = Network.current().theme,
    val color: Int = Color.SPACE,
  )

  // Views
  val monthView: CustomTextView
  val dayView: CustomTextView

  // Properties
  @Style
  var style: Int = Style.FILLED
    set(@Style style) {
      field = style
      // mutate() gives this view its own drawable instance, so later color changes to it do not
      // affect other views loading the same resource.
      fun filledBackground() = resolveDrawable(R.drawable.bg_date_tile_filled).mutate()
      fun strokestrokeBackground() = resolveDrawable(R.drawable.bg_date_tile_stroke).mutate()
      // DARK reuses the filled drawable; BORDER and any unlisted value get the stroke drawable.
      background = when (style) {
        Style.FILLED, Style.DARK -> filledBackground()
        else -> strokestrokeBackground()
      }
      refreshColors()
    }

  @Color
  var color: Int = Color.SPACE
    set(value) {
      field = value
      refreshColors()
    }

  @Size
  var size: Int = Size.REGULAR
    set(size) {
      field = size

      // Only SMALL gets the small text and margin; BIG and REGULAR share the else branch and
      // differ only in the edge length chosen in onMeasure.
      if (size == Size.SMALL) {
        monthView.setTextAppearance(R.style.DateTextViewSmall)
        dayView.setTextAppearance(R.style.DateTextViewRegularSmall)
        dayView.setMarginsRes(top = R.dimen.url_card_date_padding)
      }
      else {
        monthView.setTextAppearance(R.style.DateTextViewRegular)
        dayView.setTextAppearance(R.style.DateTextViewRegularBig)
        dayView.setMarginsRes(top = R.dimen.date_pill_date_padding)
      }

      refreshColors()
      this.requestLayout()
    }

  /**
   * Declared before init, so refreshColors can read it when init assigns style; it changes later
   * only through setThemeContext or populateFromModel.
   */
  private var themeContext: ThemeData = Network.current().theme
    set(themeContext) {
      field = themeContext
      refreshColors()
    }

  private val bigSize = resolveDimen(R.dimen.date_pill_outer_circle_dimen)
  private val regularSize = resolveDimen(R.dimen.date_pill_outer_circle_dimen_regular)
  private val smallSize = resolveDimen(R.dimen.url_card_date_size)

  // Methods
  init {
    orientation = VERTICAL
    gravity = Gravity.CENTER
    setPadding(0, 0, 0, 0)

    monthView = CustomTextView(context)
    dayView = CustomTextView(context)

    addView(monthView)
    addView(dayView)

    monthView.isAllCaps = true
    monthView.setPadding(0, 0, 0, 0)

    dayView.isAllCaps = true
    dayView.setPadding(0, 0, 0, 0)

    // Initial property values do not run their setters, so without XML attributes no background or
    // text appearance is applied until style and size are assigned in code.
    attrs?.let {
      context.obtainStyledAttributes(it, R.styleable.DordaDorView).apply {
        this@DordaDorView.style = getInt(R.styleable.DordaDorView_dtvStyle, Style.FILLED)
        this@DordaDorView.size = getInt(R.styleable.DordaDorView_dtvSize, Size.REGULAR)
        this.recycle()
      }
    }
  }

  /**
   * For FILLED and BORDER, SPACE takes the theme's button colors, DEFAULT takes values passed
   * through ifDarkLight, and any other color gets MNColor.placeholder. BORDER paints a stroke and
   * uses the theme's on-white text color. DARK ignores color, and any other style value changes
   * nothing.
   */
  private fun refreshColors() {
    when (style) {
      Style.FILLED -> {
        val background = when (color) {
          Color.SPACE -> themeContext.buttonColor
          Color.DEFAULT -> ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor)
          else -> MNColor.placeholder
        }
        val textColor = when (color) {
          Color.SPACE -> themeContext.textOnButtonColor
          Color.DEFAULT -> ifDarkLight(MNColor.white, MNColor.textInvertedColor)
          else -> MNColor.placeholder
        }
        ColorPainter.paintBackground(this, background)
        monthView.setTextColor(textColor)
        dayView.setTextColor(textColor)
      }
      Style.BORDER -> {
        val background = when (color) {
          Color.SPACE -> themeContext.buttonColor
          Color.DEFAULT -> ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor)
          else -> MNColor.placeholder
        }
        val textColor = when (color) {
          Color.SPACE -> themeContext.buttonTextOnWhiteBackground
          Color.DEFAULT -> ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor)
          else -> MNColor.placeholder
        }
        ColorPainter.paintBackgroundStroke(this, R.dimen.layout_tiny_space_padding, background)
        monthView.setTextColor(textColor)
        dayView.setTextColor(textColor)
      }
      Style.DARK -> {
        ColorPainter.paintBackground(this, ifDarkLight(R.color.grey_6, R.color.grey_5))
        monthView.setTextColorRes(ifDarkLight(R.color.white, R.color.grey_5))
        dayView.setTextColorRes(ifDarkLight(R.color.white, R.color.grey_5))
      }
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // For example, BIG measures to bigSize on both axes; any value other than SMALL or BIG falls
    // back to regularSize.
    val size = when (size) {
      Size.SMALL -> smallSize
      Size.BIG -> bigSize
      else -> regularSize
    }
    // Both specs become EXACTLY with the same value, so the tile is always square whatever the
    // parent allows.
    super.onMeasure(
      MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
      MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
    )
    setMeasuredDimension(measuredWidth, measuredHeight)
  }

  /**
   * Applies the model's style, color, theme and date.
   */
  fun populateFromModel(model: DordaDorModel) {
    // Each assignment runs refreshColors, so up to three repaints happen, and only the last one
    // sees all three new values.
    style = model.style
    color = model.color
    themeContext = model.themeContext
    setDate(model.date)
  }

  fun setThemeContext(space: OwnableSpace) {
    themeContext = space.theme
  }

  fun setDate(date: ZonedDateTime) {
    monthView.text = date.format(DateTimeFormat.Fixed.MONTH_SHORT.newFormat)
    dayView.text = date.format(DateTimeFormat.Fixed.DAY_OF_MONTH.newFormat)
  }
}
