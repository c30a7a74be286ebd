/*
 * Stand-in for com.google.firebase:firebase-perf-ktx, which the registry does not serve. Only the
 * member the app calls.
 */
package com.google.firebase.perf.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.FirebasePerformance

/** The FirebasePerformance instance of the default app. */
val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()
