package com.syrino.android.app.component

import android.annotation.SuppressLint
import android.view.Gravity

/**
 * LEFT and RIGHT are absolute gravities, so they do not flip in right-to-left layouts; the lint
 * warning is silenced on purpose.
 */
@SuppressLint("RtlHardcoded")
enum class HorizontalAlignment(val gravity: Int)
{
    //region Values
    LEFT(Gravity.LEFT),
    CENTER(Gravity.CENTER),
    RIGHT(Gravity.RIGHT);
    //endregion

    //region Methods
    /** Maps to the legacy integer alignment: 0 = left, 1 = center, 2 = right. */
    fun toLegacyHorizontalAlignment(): Int
    {
        // The when is exhaustive, so adding a value will not compile until it gets a legacy
        // number.
        return when(this)
        {
            LEFT -> 0
            CENTER -> 1
            RIGHT -> 2
        }
    }
    //endregion
}
