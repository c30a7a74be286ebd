package com.syrino.android.app.models.dimensions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import com.syrino.android.contexts.ContextResolver
import java.io.Serializable

/**
 * An abstracted representation of an android dimension: a pixel value, a dimen resource resolved
 * against a Context on use, a layout param constant, or the screen width.
 */
class MNDimen private constructor(
    private val dimenType: DimenType,
    @Dimension private val pixels: Int = 0,
    @DimenRes private val dimenResId: Int = 0
) : Serializable
{
    /**
     * Types of MNDimen, recording which kind of constructor built it.
     */
    enum class DimenType
    {
        EMPTY,
        PIXELS,
        DIMEN_RES_ID,
        SCREEN_WIDTH
    }

    companion object
    {
        /** No dimension; resolves to 0 and callers compare against it to keep a current value. */
        @JvmField val EMPTY = MNDimen(DimenType.EMPTY)
        // ZERO is PIXELS 0, not EMPTY. It resolves to the same 0, but isNotEmpty() is true and
        // equals tells the two apart.
        @JvmField val ZERO = MNDimen(DimenType.PIXELS, 0)
        // The layout param constants are stored as their negative values (-2 and -1), and get()
        // returns them unchanged for LayoutParams.
        @JvmField val WRAP_CONTENT = MNDimen(DimenType.PIXELS, ViewGroup.LayoutParams.WRAP_CONTENT)
        @JvmField val MATCH_PARENT = MNDimen(DimenType.PIXELS, ViewGroup.LayoutParams.MATCH_PARENT)
        @JvmField val SCREEN_WIDTH = MNDimen(DimenType.SCREEN_WIDTH)

        @JvmStatic fun fromDimension(@Dimension pixels: Int) = MNDimen(DimenType.PIXELS, pixels = pixels)

        @JvmStatic fun fromDimensionRes(@DimenRes dimenResId: Int) = MNDimen(DimenType.DIMEN_RES_ID, dimenResId = dimenResId)
    }

    /**
     * Resolves the dimension to pixels against the given context.
     */
    @Dimension fun get(context: Context): Int = when (dimenType)
    {
        DimenType.EMPTY -> 0
        DimenType.PIXELS -> pixels
        // getDimensionPixelSize rounds to whole pixels and gives at least 1 for a non-zero size.
        DimenType.DIMEN_RES_ID -> context.resources.getDimensionPixelSize(dimenResId)
        // Read on each call rather than stored.
        DimenType.SCREEN_WIDTH -> context.resources.displayMetrics.widthPixels
    }

    fun get(contextResolver: ContextResolver): Int = get(contextResolver.viewContext)

    fun get(view: View): Int = get(view.context)

    fun isNotEmpty() = dimenType != DimenType.EMPTY

    /**
     * True for EMPTY and for zero pixels; a dimen resource counts as set, since its value needs a
     * context.
     */
    val isEmptyOrZero: Boolean get() = dimenType == DimenType.EMPTY || (dimenType == DimenType.PIXELS && pixels == 0)

    fun isNotEmptyOrZero() = !isEmptyOrZero

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is MNDimen) return false
        // dimenType is compared as well, so EMPTY and ZERO are unequal even though both resolve to
        // 0.
        return dimenType == other.dimenType && pixels == other.pixels && dimenResId == other.dimenResId
    }

    // Uses the same three fields as equals, so equal dimens hash alike.
    override fun hashCode(): Int = (dimenType.hashCode() * 31 + pixels) * 31 + dimenResId
}
