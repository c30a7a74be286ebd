package com.syrino.android.ui.fragments.api

/**
 * Implemented by fragments that want to know when the app comes back from the background. The
 * fragment registers its observer on the process lifecycle while its view exists.
 */
interface AppBackgroundingListener
{
    /**
     * @param backgroundedDurationMillis How long the app was in the background.
     */
    fun onAppResumed(backgroundedDurationMillis: Long)
}
