package app.almemex

import androidx.privacysandbox.ads.adservices.adselection.AdSelectionManager

/**
 * Holds the ad selection manager that selectAds and reportImpression forward to; a is null where
 * the device has no ad services.
 */
internal class c_2(@JvmField val a: AdSelectionManager?)
