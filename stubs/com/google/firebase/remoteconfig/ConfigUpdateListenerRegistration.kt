/*
 * Stand-in for com.google.firebase:firebase-config (see FirebaseRemoteConfig.kt).
 */
package com.google.firebase.remoteconfig

/** Handle of an added config update listener. */
fun interface ConfigUpdateListenerRegistration {
    /** Stops the listener from receiving updates. */
    fun remove()
}
