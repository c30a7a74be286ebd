package com.syrino.android.app.navigation

import com.syrino.android.extensions.isNotNull

/**
 * A [MBFragment] can implement this interface to indicate that toast messages should not display.
 */
interface DisableToastContext
{
    companion object
    {
        @JvmStatic
        fun isToastingDisabled() : Boolean
        {
            // True only when the fragment currently shown implements this interface; a null
            // fragment gives false.
            return (FragmentNavigator.getCurrentFragment() as? DisableToastContext).isNotNull()
        }
    }
}
