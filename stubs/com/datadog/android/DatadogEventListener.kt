/*
 * Stand-in for the Datadog Android SDK 1.x (com.datadoghq:dd-sdk-android), which the registry does not serve.
 * Only the members the app calls: the listener records no timings and sends nothing.
 */
package com.datadog.android

import okhttp3.Call
import okhttp3.EventListener

class DatadogEventListener : EventListener() {

    class Factory : EventListener.Factory {
        override fun create(call: Call): EventListener {
            return DatadogEventListener()
        }
    }
}
