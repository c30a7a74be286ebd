package app.almemex

import androidx.privacysandbox.ads.adservices.adselection.ReportImpressionRequest
import app.almemex.AdSelectionHolder

/**
 * Throws a NullPointerException when adSelectionManager is null; the call is forwarded unchanged,
 * so no result is returned.
 */
internal suspend fun AdSelectionHolder.reportImpression(reportImpressionRequest: ReportImpressionRequest): Unit {
    return adSelectionManager!!.reportImpression(reportImpressionRequest)
}
