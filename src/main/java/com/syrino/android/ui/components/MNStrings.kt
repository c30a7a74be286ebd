package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.contexts.MBApplication

/**
 * Resolves string resources with the application context, for code that has no view context.
 */
object MNStrings {
    /**
     * JvmStatic lets Java call MNStrings.getString without going through INSTANCE.
     */
    @JvmStatic
    fun getString(@StringRes stringId: Int): String = MBApplication.context.getString(stringId)
}
