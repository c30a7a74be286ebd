/*
 * Stand-in for com.google.firebase:firebase-config-ktx (see FirebaseRemoteConfig.kt): the listener
 * behind the configUpdates flow, under the class name the app refers to.
 */
package com.google.firebase.remoteconfig

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

/** Sends each update of [config] into [scope]; an error cancels the scope with that error as cause. */
class `RemoteConfigKt$configUpdates$1$registration$1`(
    private val config: FirebaseRemoteConfig,
    private val scope: ProducerScope<ConfigUpdate>
) : ConfigUpdateListener {

    override fun onUpdate(configUpdate: ConfigUpdate) {
        scope.trySendBlocking(configUpdate)
    }

    override fun onError(error: FirebaseRemoteConfigException) {
        scope.cancel(CancellationException("Error listening for config updates.", error))
    }
}
