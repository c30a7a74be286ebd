/*
 * Rebuilds the given SolmeBexFragment's tabs by calling its populateTabs method.
 */
package app.solmebex

import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.indicators.api.Indicators

suspend fun IndicatorsRefreshCoroutine(model: Indicators, self: SolmeBexFragment)
{
    self.populateTabs()
}
