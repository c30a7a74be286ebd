package app.almemex

import androidx.privacysandbox.ads.adservices.adselection.AdSelectionManager

/**
 * Holds the ad selection manager that selectAds and reportImpression forward to; adSelectionManager
 * is null where the device has no ad services.
 */
internal class AdSelectionHolder(@JvmField val adSelectionManager: AdSelectionManager?)
