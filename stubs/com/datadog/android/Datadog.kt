/*
 * Stand-in for the Datadog Android SDK 1.x (com.datadoghq:dd-sdk-android), which the registry does not serve.
 * Only the members the app calls; it records its state and sends nothing.
 */
package com.datadog.android

import android.content.Context
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent

object Datadog {
    private var initialized = false
    private var trackingConsent = TrackingConsent.PENDING

    @JvmStatic
    fun initialize(context: Context, credentials: Credentials, configuration: Configuration, trackingConsent: TrackingConsent) {
        this.trackingConsent = trackingConsent
        initialized = true
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun setTrackingConsent(consent: TrackingConsent) {
        trackingConsent = consent
    }
}
