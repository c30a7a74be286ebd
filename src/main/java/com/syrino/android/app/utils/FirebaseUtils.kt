/*
 * Keeps at most one Firebase performance trace per measure type in a map. startMonitor replaces
 * any earlier trace and starts a new one, and stopMonitor stops and clears it, so each start
 * should be matched by a stop for a result to be recorded.
 */
package com.syrino.android.app.utils

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.google.firebase.perf.metrics.Trace
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object FirebaseUtils {    
    /**
     * A null or missing entry means no trace is running for that type.
     */
    private val traces = linkedMapOf<String, Trace?>()

    fun cancelMonitor(@MeasureType type: String) {
        traces[type] = null
    }

    fun startMonitor(@MeasureType type: String) {
        // cancelMonitor only drops the reference without stopping, so a restart discards the
        // earlier measurement.
        cancelMonitor(type)
        traces[type] = Firebase.performance.newTrace(type)
        traces[type]?.start()
    }

    fun stopMonitor(@MeasureType type: String) {
        // Does nothing when no trace was started for this type.
        traces[type]?.let { trace ->
            trace.stop()
        }
        traces[type] = null
    }

    /**
     * Only marks which strings are valid types; it is not kept in compiled code.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class MeasureType {
        companion object {
            const val APP_LAUNCH_TIME: String = "app_launch_time"
        }
    }
}
