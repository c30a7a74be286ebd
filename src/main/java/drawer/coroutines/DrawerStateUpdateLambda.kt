package drawer.coroutines

import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.midetec.api.SolmeBexCollection
import com.syrino.android.features.indicators.api.Indicators

/**
 * Keys the space indicators by space id and passes them, together with the collections
 * and the global indicator flag, to the view model's state update, returning its result.
 */
class DrawerStateUpdateLambda(
    private val viewModel: NavigationDrawerViewModel
) {
    suspend operator fun invoke(
        solmeBexCollections: List<SolmeBexCollection>,
        spaceIndicators: List<Indicators>,
        showGlobalIndicator: Boolean
    ): Any? {
        // associateBy keeps only the last entry per space id, so duplicate indicators for one
        // space collapse to one.
        val indicatorsMap = spaceIndicators.associateBy { it.spaceId }
        // The result is returned untyped as whatever updateState produces; callers must not assume
        // a concrete type.
        return viewModel.updateState(solmeBexCollections, indicatorsMap, showGlobalIndicator)
    }
}
