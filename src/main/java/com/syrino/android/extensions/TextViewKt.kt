package com.syrino.android.extensions

import android.graphics.Paint
import android.text.TextPaint
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication

/**
 * Global constants
 */
private val style1TextSize: Int = getTextSizeFromStyle(R.style.TextAppearance_MightyNetworks_Header_1)

/**
 * These are read once, at first access of this file's top-level properties, through the
 * application context, so later font scale or configuration changes are not picked up.
 */
private val style2TextSize: Int = getTextSizeFromStyle(R.style.TextAppearance_MightyNetworks_Header_2)

private val style3TextSize: Int = getTextSizeFromStyle(R.style.TextAppearance_MightyNetworks_Header_3)

private val style4TextSize: Int = getTextSizeFromStyle(R.style.TextAppearance_MightyNetworks_Header_4)

private val style5TextSize: Int = getTextSizeFromStyle(R.style.TextAppearance_MightyNetworks_Header_5)

private val style6TextSize: Int = getTextSizeFromStyle(R.style.TextAppearance_MightyNetworks_Header_Small)

/**
 * Ordered smallest to largest, since the autosize presets are listed from the small-header style
 * up to header 1.
 */
private val presetTextSizes: IntArray =
    intArrayOf(style6TextSize, style5TextSize, style4TextSize, style3TextSize, style2TextSize, style1TextSize)

// Public text size constants for custom auto size calculations
val STYLE_1_TEXT_SIZE: Int get() = style1TextSize
/**
 * Values are in pixels, as read by getTextSizeFromStyle.
 */
val STYLE_2_TEXT_SIZE: Int get() = style2TextSize
val STYLE_3_TEXT_SIZE: Int get() = style3TextSize
val STYLE_4_TEXT_SIZE: Int get() = style4TextSize
val STYLE_5_TEXT_SIZE: Int get() = style5TextSize
val STYLE_6_TEXT_SIZE: Int get() = style6TextSize

/**
 * Turns on uniform text sizing using the styled text sizes.
 * Can be used to prevent text from word breaking / looking awkward.
 */
fun TextView.enableAutosizing(enabled: Boolean = true){
    // Disabling still calls setAutoSizeTextTypeWithDefaults rather than turning autosize off, so
    // isAutosizeEnabled still reports true afterwards.
    when{
        enabled -> TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(
            this,
            presetTextSizes,
            TypedValue.COMPLEX_UNIT_PX
        )
        else -> TextViewCompat.setAutoSizeTextTypeWithDefaults(
            this,
            TypedValue.COMPLEX_UNIT_PX
        )
    }
}

/**
 * Enables autosizing with a custom maximum text size that may differ from standard preset sizes.
 *
 * The algorithm will:
 * - Add the custom maximum size to the presets if it is larger than all of them
 * - Drop every preset size above the custom maximum size otherwise
 *
 * @param enabled Whether to enable autosizing
 * @param maxSize Maximum text size in pixels
 */
fun TextView.enableAutosizingCustom(enabled: Boolean = true, maxSize: Int) {
    when {
        enabled -> {
            val originalPresets = presetTextSizes
            // Presets are never empty, so max() here cannot throw.
            val maxPreset = originalPresets.max()

            // Example: presets 12,14,16,20,24,28 with maxSize 18 keep 12,14,16; with maxSize 32
            // they become 12,...,28,32. If maxSize is below every preset the filtered array is
            // empty.
            val customPresets = when {
                // If custom max is larger than all presets, add it to the end
                maxPreset < maxSize -> (originalPresets.toMutableList() + maxSize).toIntArray()
                // If custom max is smaller than some presets, use only the allowed presets
                maxPreset > maxSize -> originalPresets.filter { it <= maxSize }.toIntArray()
                // Already at max, use original presets
                else -> originalPresets
            }

            TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(
                this,
                customPresets,
                TypedValue.COMPLEX_UNIT_PX
            )
        }
        else -> TextViewCompat.setAutoSizeTextTypeWithDefaults(
            this,
            TypedValue.COMPLEX_UNIT_PX
        )
    }
}

fun TextView.isAutosizeEnabled() : Boolean{
    // Any autosize type other than none counts, including the defaults set when autosizing is
    // "disabled".
    return TextViewCompat.getAutoSizeTextType(this) != TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
}

/**
 * Helper function to get text size from any style resource.
 * Reads the style's textSize attribute and returns it in pixels.
 */
fun getTextSizeFromStyle(@StyleRes styleRes: Int): Int {
    val array = MBApplication.context.obtainStyledAttributes(styleRes, intArrayOf(android.R.attr.textSize))
    // A style without textSize yields 0 rather than failing.
    val textSize = array.getDimensionPixelSize(0, 0)
    // The TypedArray must be recycled after reading; nothing may use it past this line.
    array.recycle()
    return textSize
}

/**
 * Helper function to measure the width of text with a specific style.
 * Returns the measured width in pixels.
 * 
 * @param text The text to measure
 * @param textStyleRes The style resource to use for measurement (e.g., 
 * R.style.TextAppearance_MightyNetworks_Header_3)
 * @return The text width in pixels
 */
fun measureTextForStyle(text: String, @StyleRes textStyleRes: Int): Float {
    // Create a temporary paint object with the specified style
    val paint = TextPaint(Paint())

    // Get the text size from the style
    val textSize = getTextSizeFromStyle(textStyleRes)
    // Only the style's text size is applied; typeface, letter spacing and other style attributes
    // are ignored, so the width is an approximation.
    paint.textSize = textSize.toFloat()

    // Measure the text
    return paint.measureText(text)
}
