package com.syrino.android.ui.fragments

import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syrino.android.ui.fragments.api.AppBackgroundingListener

/**
 * Process lifecycle observer that tells a fragment implementing [AppBackgroundingListener] how
 * long the app stayed in the background once it is started again.
 */
class AppBackgroundingObserver(private val fragment: MBFragment) : DefaultLifecycleObserver
{
    // -1 means no stop has been seen since registering or since the last report.
    private var backgroundedAtMillis: Long = -1L

    override fun onStop(owner: LifecycleOwner)
    {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
        backgroundedAtMillis = SystemClock.elapsedRealtime()
    }

    override fun onStart(owner: LifecycleOwner)
    {
        // The first start after registering is not a return from the background.
        if (backgroundedAtMillis < 0) return

        // For example, a stop at 10000 ms and a start at 25000 ms report 15000 ms.
        val duration = SystemClock.elapsedRealtime() - backgroundedAtMillis
        // Reset so each stop is reported once.
        backgroundedAtMillis = -1L
        (fragment as? AppBackgroundingListener)?.onAppResumed(duration)
    }
}
