package com.syrino.android.utils

import android.app.Activity
import timber.log.Timber

/**
 * Sets up the debug tools of debug builds (network inspectors, layout viewers). None of these
 * tools is part of this build, so there is nothing to set up.
 */
object DebugToolsHelper
{
    @JvmStatic
    fun setupDebugTools(activity: Activity)
    {
        // Nothing is set up. The activity's class name is only logged.
        Timber.d("No debug tools in this build for %s", activity.javaClass.simpleName)
    }
}
