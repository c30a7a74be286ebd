package com.syrino.android.features.live.logging

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.features.live.logging.body.BaseLivestreamLogBody
import com.syrino.android.features.live.logging.body.LivestreamLogBody

import timber.log.Timber

/**
 * Static entry point for livestream client logging. Holds no state of its own.
 */
class LivestreamDebugLog {
    companion object {
        /**
         * Main function to call to submit a livestream log to the API.
         * Always safe to call regardless of device feature flags, it will not attempt to send the log if
         * the feature flags are not set.
         *
         * @param livespaceId   The ID of the livespace to log to.
         * @param log           The log to submit.
         */
        fun toLivestreamDebug(livespaceId: Long, log: BaseLivestreamLogBody) {
            // Don't send if the feature flags are not configured to do so
            if (!Network.current().isFeatureFlagEnabled(FeatureFlag.LIVESTREAM_CLIENT_LOGGING)) {
                // Returning early means no timestamp is set and no request is made when the flag
                // is off.
                return
            }

            // The debug line is written only when the flag is on, so its absence does not prove a
            // call was skipped.
            Timber.d("Sending LivestreamDebug Log - ID: $livespaceId, Name: ${log.name}")
            // Populate the timestamp for when the event occurred
            log.eventAt = TimeKeeper.getInstance().preciseServerTimeISO8601
            // The results of the request are not used
            NetworkPresenter.sendLiveStreamLog(
                null,
                LivestreamLogBody(log),
                livespaceId,
                { },
                { }
            )
        }
    }
}
