/*
 * Stand-in for com.google.firebase.perf.metrics.Trace of firebase-perf, which the registry does
 * not serve. Only the members the app calls; the duration is logged instead of being sent.
 */
package com.google.firebase.perf.metrics

import android.os.SystemClock
import timber.log.Timber

class Trace(private val name: String) {
    private var startedAt = -1L

    fun start() {
        startedAt = SystemClock.elapsedRealtime()
    }

    fun stop() {
        if (startedAt < 0) return
        Timber.d("Trace %s took %d ms", name, SystemClock.elapsedRealtime() - startedAt)
        startedAt = -1L
    }
}
