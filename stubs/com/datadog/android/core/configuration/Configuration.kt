/*
 * Stand-in for the Datadog Android SDK 1.x (com.datadoghq:dd-sdk-android), which the registry does not serve.
 * Only the members the app calls; it records its state and sends nothing.
 */
package com.datadog.android.core.configuration

import com.datadog.android.DatadogSite
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy

class Configuration private constructor(
    val logsEnabled: Boolean,
    val tracesEnabled: Boolean,
    val crashReportsEnabled: Boolean,
    val rumEnabled: Boolean,
    val site: DatadogSite,
    val trackInteractions: Boolean,
    val trackLongTasks: Boolean,
    val viewTrackingStrategy: MixedViewTrackingStrategy?
) {
    class Builder(
        private val logsEnabled: Boolean,
        private val tracesEnabled: Boolean,
        private val crashReportsEnabled: Boolean,
        private val rumEnabled: Boolean
    ) {
        private var site = DatadogSite.US1
        private var trackInteractions = false
        private var trackLongTasks = false
        private var viewTrackingStrategy: MixedViewTrackingStrategy? = null

        fun useSite(site: DatadogSite) = apply { this.site = site }

        /**
         * These RUM setters apply even when rumEnabled is false, unlike the Datadog SDK, which
         * then skips them and logs an error.
         */
        fun trackInteractions() = apply { trackInteractions = true }

        fun trackLongTasks() = apply { trackLongTasks = true }

        fun useViewTrackingStrategy(strategy: MixedViewTrackingStrategy) = apply { viewTrackingStrategy = strategy }

        fun build() = Configuration(
            logsEnabled, tracesEnabled, crashReportsEnabled, rumEnabled,
            site, trackInteractions, trackLongTasks, viewTrackingStrategy
        )
    }
}
