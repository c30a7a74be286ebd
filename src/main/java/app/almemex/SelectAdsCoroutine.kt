package app.almemex

import androidx.privacysandbox.ads.adservices.adselection.AdSelectionConfig
import androidx.privacysandbox.ads.adservices.adselection.AdSelectionOutcome
import app.almemex.AdSelectionHolder

/**
 * Throws a NullPointerException when adSelectionManager is null; otherwise the outcome comes
 * straight from the delegate.
 */
internal suspend fun AdSelectionHolder.selectAds(adSelectionConfig: AdSelectionConfig): AdSelectionOutcome {
    return adSelectionManager!!.selectAds(adSelectionConfig)
}
