/*
 * Turns Datadog real-user monitoring (RUM) on and off, passing the credentials through shared
 * preferences. configureAndEnableRUM runs only when the network's DATADOG_RUM flag is on. It
 * copies the AppConfig app id and client token into preferences, then calls enableRUM. enableRUM
 * initializes the SDK from those stored values when it isn't initialized yet, then registers a
 * monitor and grants consent. disableRUM stops the session, revokes consent and deletes the stored
 * values, but the SDK stays initialized, so a later enableRUM skips initialization and grants
 * consent again.
 */
package com.syrino.android.app.analytics

import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumMonitor
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.models.utils.SharedPrefUtil
import kotlin.jvm.JvmStatic
import timber.log.Timber

object DatadogTracker {
    /**
     * Set by enableRUM and read by disableRUM to stop the session; it stays null if enableRUM
     * returned early.
     */
    private var rumMonitor: RumMonitor? = null
    /**
     * Built once, when the object is first used, and reused by every Datadog.initialize call in
     * enableRUM.
     */
    private val rumConfiguration: Configuration =
        Configuration.Builder(
            true,
            true,
            true,
            true
        )
        .useSite(DatadogSite.US1)
        .trackInteractions()
        .trackLongTasks()
        .useViewTrackingStrategy(MixedViewTrackingStrategy(true))
        .build()

    @JvmStatic
    fun disableRUM() {
        // Does nothing when no monitor was ever built.
        rumMonitor?.stopSession()

        // The SDK stays initialized; revoke consent and clear the stored credentials instead
        if (Datadog.isInitialized()) {
            Datadog.setTrackingConsent(TrackingConsent.NOT_GRANTED)
            SharedPrefUtil.removeValue("pref_datadog_app_id")
            SharedPrefUtil.removeValue("pref_datadog_client_token")
            Timber.d("Datadog SDK (Partially) Shut Down!")
        }

        Timber.d("Datadog RUM Disabled!")
    }

    @JvmStatic
    fun enableRUM() {
        if (!Datadog.isInitialized()) {
            val appId = SharedPrefUtil.getString("pref_datadog_app_id")
            val clientToken = SharedPrefUtil.getString("pref_datadog_client_token")

            // With either value missing, the method returns before building a monitor, so
            // rumMonitor keeps its previous value.
            if (appId.isBlank() || clientToken.isBlank()) {
                Timber.d("No Datadog Credentials Found. Skipping Initialization.")
                return
            }

            val credentials = Credentials(
                clientToken,
                "production",
                "acmeWellness",
                appId,
                "speckle-app"
            )

            Datadog.initialize(
                MBApplication.getContext(),
                credentials,
                rumConfiguration,
                TrackingConsent.GRANTED
            )

            Timber.d("Datadog SDK Initialized! High Five!")
        }

        // Runs even when the SDK was already initialized, so re-enabling after disableRUM builds a
        // fresh monitor and restores consent.
        val monitor = RumMonitor.Builder().build()
        // registerIfAbsent leaves any already registered global monitor in place; rumMonitor still
        // keeps this new one.
        GlobalRum.registerIfAbsent(monitor)
        rumMonitor = monitor
        Datadog.setTrackingConsent(TrackingConsent.GRANTED)

        Timber.d("Datadog RUM Enabled!")
    }

    fun configureAndEnableRUM(network: Network) {
        // With the flag off, nothing is stored and RUM stays as it was.
        if (!network.isFeatureFlagEnabled(FeatureFlag.DATADOG_RUM))
            return

        // If either value is blank, the values already stored stay, and enableRUM uses them or
        // skips initialization if there are none.
        if (AppConfig.dataDogAppID.isNotBlank()
            && AppConfig.dataDogClientToken.isNotBlank()
        ) {
            // Persist the credentials so enableRUM can initialize the SDK from them later
            Timber.d("Writing Datadog Credentials to Shared Preferences...")
            SharedPrefUtil.putString(
                "pref_datadog_app_id",
                AppConfig.dataDogAppID
            )
            SharedPrefUtil.putString(
                "pref_datadog_client_token",
                AppConfig.dataDogClientToken
            )
        }

        enableRUM()
    }
}
