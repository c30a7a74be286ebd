package com.syrino.android.app.utils

import androidx.annotation.StringRes
import com.syrino.android.contexts.MBApplication

/**
 * Strings of the app's resources in the current locale, for code without a context.
 */
object StringHelper
{
    // Reads the application context, so this throws until MBApplication.onCreate has run.
    @JvmStatic
    fun localized(@StringRes stringResId: Int, vararg arguments: Any): String =
        MBApplication.getContext().getString(stringResId, *arguments)
}
