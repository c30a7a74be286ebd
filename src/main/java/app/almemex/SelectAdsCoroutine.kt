package app.almemex

import androidx.privacysandbox.ads.adservices.adselection.AdSelectionConfig
import androidx.privacysandbox.ads.adservices.adselection.AdSelectionOutcome
import app.almemex.c_2

/**
 * Throws a NullPointerException when a is null; otherwise the outcome comes straight from the
 * delegate.
 */
internal suspend fun c_2.selectAds(almeMexConfig: AdSelectionConfig): AdSelectionOutcome {
    return a!!.selectAds(almeMexConfig)
}
