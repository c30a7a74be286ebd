/*
 * Stand-in for com.google.firebase:firebase-config (FirebaseRemoteConfig's config update
 * listeners, ConfigUpdate and the ktx configUpdates listener), which the registry does not serve.
 * Only the members the app calls. There is no Remote Config backend here, so no update ever
 * arrives; listeners are kept until their registration is removed.
 */
package com.google.firebase.remoteconfig

import java.util.concurrent.CopyOnWriteArraySet

class FirebaseRemoteConfig {
    private val listeners = CopyOnWriteArraySet<ConfigUpdateListener>()

    /** Adds [listener] for real-time config updates; removing the returned registration drops it. */
    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        listeners.add(listener)
        return ConfigUpdateListenerRegistration { listeners.remove(listener) }
    }
}
