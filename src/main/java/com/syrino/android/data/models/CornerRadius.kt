/*
 * Holds four corner radii as MNDimen values, each either a raw dimension or a dimension resource,
 * and turns them into Material shape models and drawables. The constructor is private, so the
 * companion factories are the only way to build one. The distinct factories wrap each int with
 * MNDimen.fromDimension or fromDimensionRes. The single, top, bottom, left and right helpers give
 * chosen corners one radius and set the rest to zero. Values are resolved only when a Context is
 * supplied, so one instance can serve different contexts; the ContextResolver overloads pass its
 * viewContext.
 */
package com.syrino.android.data.models

import android.content.Context
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.contexts.ContextResolver

/**
 * Facilitates model communication of View Corner Radii in both
 * Resource XML and raw measurement units
 */
class CornerRadius private constructor(
    val topLeft: MNDimen,
    val topRight: MNDimen,
    val bottomRight: MNDimen,
    val bottomLeft: MNDimen
)
{
    /**
     * Every corner uses CornerFamily.ROUNDED, and each MNDimen is resolved with get(context) and
     * converted to the Float the builder expects. Starting from a default ShapeAppearanceModel
     * leaves edge treatments at their defaults.
     */
    fun buildShapeAppearanceModel(context: Context): ShapeAppearanceModel {
        return ShapeAppearanceModel()
            .toBuilder()
            .setTopLeftCorner(CornerFamily.ROUNDED, topLeft.get(context).toFloat())
            .setTopRightCorner(CornerFamily.ROUNDED, topRight.get(context).toFloat())
            .setBottomRightCorner(CornerFamily.ROUNDED, bottomRight.get(context).toFloat())
            .setBottomLeftCorner(CornerFamily.ROUNDED, bottomLeft.get(context).toFloat())
            .build()
    }

    /**
     * A new model is built on each call, so the drawable reflects the context passed this time.
     */
    fun buildShapeDrawable(context: Context) = MaterialShapeDrawable(buildShapeAppearanceModel(context))

    override fun toString(): String
    {
        return "Corner Radius { TopLeft: $topLeft, TopRight: $topRight, BottomRight $bottomRight, BottomLeft $bottomLeft }"
    }

    companion object {

        fun empty(): CornerRadius {
            return CornerRadius(MNDimen.ZERO, MNDimen.ZERO, MNDimen.ZERO, MNDimen.ZERO)
        }

        /**
         * Arguments run clockwise from the top left, the same order as the constructor; the ints
         * are raw dimension values, not resource ids.
         */
        fun allDistinct(
            @Dimension topLeft: Int,
            @Dimension topRight: Int,
            @Dimension bottomRight: Int,
            @Dimension bottomLeft: Int
        ): CornerRadius {
            return CornerRadius(MNDimen.fromDimension(topLeft), MNDimen.fromDimension(topRight), MNDimen.fromDimension(bottomRight), MNDimen.fromDimension(bottomLeft))
        }

        /**
         * Uses the same clockwise order as allDistinct, but each int is a dimension resource id
         * that is resolved only when a Context is given.
         */
        fun allDistinctRes(
            @DimenRes topLeft: Int,
            @DimenRes topRight: Int,
            @DimenRes bottomRight: Int,
            @DimenRes bottomLeft: Int
        ): CornerRadius {
            return CornerRadius(MNDimen.fromDimensionRes(topLeft), MNDimen.fromDimensionRes(topRight), MNDimen.fromDimensionRes(bottomRight), MNDimen.fromDimensionRes(bottomLeft))
        }

        fun singleRes(
            @DimenRes radiusResourceID: Int
        ): CornerRadius {
            return allDistinctRes(radiusResourceID, radiusResourceID, radiusResourceID, radiusResourceID)
        }

        fun single(
            @Dimension radius: Int
        ): CornerRadius {
            return allDistinct(radius, radius, radius, radius)
        }

        /**
         * Rounds the top-left and top-right corners and gives the bottom corners a raw 0; for
         * example, topOnly(12) gives 12, 12, 0, 0.
         */
        fun topOnly(
            @Dimension radius: Int
        ): CornerRadius {
            return allDistinct(radius, radius, 0, 0)
        }

        fun topOnlyRes(
            @DimenRes radiusResourceID: Int
        ): CornerRadius {
            return allDistinctRes(radiusResourceID, radiusResourceID, R.dimen.zero_dp, R.dimen.zero_dp)
        }

        /**
         * Gives the same result as topOnlyRes: the argument is a dimension resource id, and the
         * bottom corners use R.dimen.zero_dp.
         */
        fun topOnlyDp(
            @DimenRes radiusResourceId: Int
        ): CornerRadius {
            return allDistinctRes(radiusResourceId, radiusResourceId, R.dimen.zero_dp, R.dimen.zero_dp)
        }

        fun bottomOnly(
            @Dimension radius: Int
        ): CornerRadius {
            return allDistinct(0, 0, radius, radius)
        }

        fun bottomOnlyRes(
            @DimenRes radiusResourceID: Int
        ): CornerRadius {
            return allDistinctRes(R.dimen.zero_dp, R.dimen.zero_dp, radiusResourceID, radiusResourceID)
        }

        /**
         * The left corners are the first and last arguments in the clockwise order, so leftOnly(6)
         * gives 6, 0, 0, 6.
         */
        fun leftOnly(
            @Dimension radius: Int
        ): CornerRadius {
            return allDistinct(radius, 0, 0, radius)
        }

        fun leftOnlyRes(
            @DimenRes radiusResourceID: Int
        ): CornerRadius {
            return allDistinctRes(radiusResourceID, R.dimen.zero_dp, R.dimen.zero_dp, radiusResourceID)
        }

        /**
         * The top-right and bottom-right corners are the middle two arguments, so rightOnly(6)
         * gives 0, 6, 6, 0.
         */
        fun rightOnly(
            @Dimension radius: Int
        ): CornerRadius {
            return allDistinct(0, radius, radius, 0)
        }

        fun rightOnlyRes(
            @DimenRes radiusResourceID: Int
        ): CornerRadius {
            return allDistinctRes(R.dimen.zero_dp, radiusResourceID, radiusResourceID, R.dimen.zero_dp)
        }

    }

    /**
     * Builds the drawable with the resolver's view context.
     */
    fun buildShapeDrawable(contextResolver: ContextResolver): MaterialShapeDrawable {
        return buildShapeDrawable(contextResolver.viewContext)
    }

    /**
     * Builds the shape model with the resolver's view context.
     */
    fun buildShapeAppearanceModel(contextResolver: ContextResolver): ShapeAppearanceModel {
        return buildShapeAppearanceModel(contextResolver.viewContext)
    }

}
