package app.almemex

import androidx.privacysandbox.ads.adservices.adselection.ReportImpressionRequest
import app.almemex.c_2

/**
 * Throws a NullPointerException when a is null; the call is forwarded unchanged, so no result is
 * returned.
 */
internal suspend fun c_2.reportImpression(reportImpressionRequest: ReportImpressionRequest): Unit {
    return a!!.reportImpression(reportImpressionRequest)
}
