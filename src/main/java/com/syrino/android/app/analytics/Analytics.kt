package com.syrino.android.app.analytics

import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.network.NetworkPresenter

/**
 * Sends analytics event bodies to the event log; the result of the call is not awaited.
 */
object Analytics {

    @JvmStatic
    fun logEvent(eventLogBody: EventLogBody) {
        // Both result callbacks are empty, so a failed send is dropped without any notice.
        NetworkPresenter.sendEventLog(null, eventLogBody, { }, { })
    }
}
