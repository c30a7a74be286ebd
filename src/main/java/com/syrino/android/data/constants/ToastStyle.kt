/*
 * String keys for toast kinds, each mapped to a background color and a text color. Both lookups
 * pass two colors to ifDarkLight, so the result also depends on whatever that helper chooses
 * between them. Any key not listed here falls back to MNColor.black_alpha0.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.ifDarkLight
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@StringDef
@Retention(AnnotationRetention.SOURCE)
annotation class ToastStyle
{
    companion object
    {
        const val ERROR = "error"
        const val SUCCESS = "success"
        const val WARNING = "warning"
        const val DEBUG = "debug"
        const val NEUTRAL = "neutral"

        // Strings not declared here, including typos, return black_alpha0 instead of throwing.
        // Each known style passes semantic_placeholder as the second argument to ifDarkLight and
        // differs only in the first.
        fun getBackgroundColor(@ToastStyle style: String): MNColor
        {
            return when (style)
            {
                ERROR -> ifDarkLight(MNColor.color_17, MNColor.semantic_placeholder)
                SUCCESS -> ifDarkLight(MNColor.color_5, MNColor.semantic_placeholder)
                WARNING -> ifDarkLight(MNColor.color_12, MNColor.semantic_placeholder)
                DEBUG -> ifDarkLight(MNColor.black, MNColor.semantic_placeholder)
                NEUTRAL -> ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
                else -> MNColor.black_alpha0
            }
        }

        // DEBUG is the only style whose first argument is white; the other four share
        // black_alpha80.
        fun getTextColor(@ToastStyle style: String): MNColor
        {
            return when (style)
            {
                ERROR, SUCCESS, WARNING, NEUTRAL -> ifDarkLight(MNColor.black_alpha80, MNColor.semantic_placeholder)
                DEBUG -> ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                else -> MNColor.black_alpha0
            }
        }
    }
}
