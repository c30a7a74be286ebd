/*
 * Stand-in for com.google.firebase:firebase-perf (FirebasePerformance, Trace and the ktx
 * accessor), which the registry does not serve. Only the members the app calls. Traces are
 * timed and logged on the device instead of being sent to Firebase.
 */
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

class FirebasePerformance private constructor() {
    fun newTrace(traceName: String): Trace = Trace(traceName)

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance
    }
}
