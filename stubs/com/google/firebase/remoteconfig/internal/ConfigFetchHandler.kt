/*
 * Stand-in for com.google.firebase:firebase-config's ConfigFetchHandler (see
 * ../FirebaseRemoteConfig.kt): only the FetchResponse type the app casts to. There is no Remote
 * Config backend here, so nothing makes one.
 */
package com.google.firebase.remoteconfig.internal

class ConfigFetchHandler {
    /** The answer of one config fetch. */
    class FetchResponse
}
