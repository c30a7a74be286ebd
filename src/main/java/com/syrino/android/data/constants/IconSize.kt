package com.syrino.android.data.constants

import android.util.TypedValue
import android.view.View
import androidx.annotation.Dimension
import kotlin.annotation.AnnotationRetention
import kotlin.math.roundToInt

/**
 * Source-retained marker for icon sizes, given as Int dp values such as 16 or 24.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class IconSize
{
    // At density 2.625, a 10 dp icon is 26.25 px, which getDimenFromIconSize rounds to 26.
    companion object
    {
        /**
         * Converts a dp size to pixels with the view's display density.
         */
        @Dimension
        @JvmStatic
        fun getDimenFromIconSize(viewContext: View, @IconSize iconSize: Int): Int =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                iconSize.toFloat(),
                viewContext.resources.displayMetrics
            ).roundToInt()

        /**
         * Null, zero and negative values mean no size was given.
         */
        @JvmStatic
        fun isValidSize(size: Int?): Boolean = size != null && size > 0

        /**
         * The icon size for a badge that shows only an icon, by BadgeSize; without its padding
         * the icon grows to fill the badge.
         */
        @JvmStatic
        fun getIconSizeForIconOnlyBadge(@BadgeSize badgeSize: Int, removeIconOnlyPadding: Boolean): Int
        {
            // Any other BadgeSize gets 20 dp.
            val iconSize = when (badgeSize)
            {
                BadgeSize.MICRO -> 8
                BadgeSize.TINY -> 10
                BadgeSize.SMALL -> 12
                BadgeSize.MEDIUM -> 16
                else -> 20
            }

            // For example, a SMALL badge gets 12 dp, or 16 dp with removeIconOnlyPadding.
            return if (removeIconOnlyPadding) iconSize + 4 else iconSize
        }
    }
}
