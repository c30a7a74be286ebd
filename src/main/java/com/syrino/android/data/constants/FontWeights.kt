package com.syrino.android.data.constants

import androidx.annotation.FontRes
import androidx.compose.ui.text.font.FontWeight
import com.syrino.android.R

/**
 * The app's font weights, each with its font file for views and web content and the matching
 * Compose weight.
 */
enum class FontWeights(
    @FontRes val fontResId: Int,
    val fontFileName: String,
    val fontWeight: FontWeight,
)
{
    Regular(R.font.app_font_regular, "app_font_regular.ttf", FontWeight.Normal),
    /**
     * Medium shares the regular file and ExtraBold the bold one; each pair differs only in
     * fontWeight.
     */
    Medium(R.font.app_font_regular, "app_font_regular.ttf", FontWeight.Medium),
    Bold(R.font.app_font_bold, "app_font_bold.ttf", FontWeight.Bold),
    ExtraBold(R.font.app_font_bold, "app_font_bold.ttf", FontWeight.ExtraBold);

    /**
     * A CSS rule that lets web content use this weight from the app's own font files.
     */
    fun toFontFaceRule(): String =
        "@font-face { font-family: '$FONT_FAMILY'; src: url('file:///android_res/font/$fontFileName'); " +
            "font-weight: ${fontWeight.weight}; }"

    companion object
    {
        // Every @font-face rule uses this family name, so CSS must name AppFont to get these
        // weights.
        const val FONT_FAMILY = "AppFont"

        /**
         * Matches the entry name ignoring case; an unknown or blank name gives Regular.
         */
        @JvmStatic
        fun fromString(name: String?): FontWeights =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: Regular
    }
}
