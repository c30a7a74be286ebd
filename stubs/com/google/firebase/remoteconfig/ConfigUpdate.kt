/*
 * Stand-in for com.google.firebase:firebase-config (see FirebaseRemoteConfig.kt).
 */
package com.google.firebase.remoteconfig

/** The keys of the parameters that changed in one config update. */
class ConfigUpdate(val updatedKeys: Set<String>)
