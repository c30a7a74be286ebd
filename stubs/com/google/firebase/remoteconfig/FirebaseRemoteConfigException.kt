/*
 * Stand-in for com.google.firebase:firebase-config (see FirebaseRemoteConfig.kt).
 */
package com.google.firebase.remoteconfig

/** An error of Remote Config, such as a failed update stream. */
open class FirebaseRemoteConfigException(message: String, cause: Throwable? = null) : Exception(message, cause)
