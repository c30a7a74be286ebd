package com.syrino.android.app.models.dimensions

import androidx.annotation.DimenRes
import java.io.Serializable

/**
 * The four sides of a padding or margin; a null side means the current value is kept.
 */
data class Dimens(
    val left: MNDimen? = null,
    val top: MNDimen? = null,
    val right: MNDimen? = null,
    val bottom: MNDimen? = null
) : Serializable
{
    companion object
    {
        /**
         * The same dimen resource on all four sides.
         */
        @JvmStatic fun singleRes(@DimenRes dimenResId: Int): Dimens
        {
            // One MNDimen is shared by all four sides. It resolves against a context on use, so
            // every side gets the same pixels.
            val dimen = MNDimen.fromDimensionRes(dimenResId)
            return Dimens(dimen, dimen, dimen, dimen)
        }
    }
}
