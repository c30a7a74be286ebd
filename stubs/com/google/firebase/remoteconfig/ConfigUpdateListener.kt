/*
 * Stand-in for com.google.firebase:firebase-config (see FirebaseRemoteConfig.kt).
 */
package com.google.firebase.remoteconfig

/** Receives config updates, or the error that ended listening. */
interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)

    fun onError(error: FirebaseRemoteConfigException)
}
