package drawer.coroutines

import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel

/**
 * Coroutine body that reloads the flex space collections and the space indicators
 * and hands them, keyed by space id, to the drawer view model.
 */
class DrawerRefreshLambda(
    private val viewModel: NavigationDrawerViewModel
) {
    /**
     * Collections are fetched before indicators, so both suspend calls complete in sequence before
     * the view model sees either result.
     */
    suspend operator fun invoke() {
        val collections = viewModel.solmeBexRepository.getSolmeBexCollections()
        val indicators = viewModel.indicatorsRepository.getAllIndicators()
        // associateBy keeps the last indicator for a repeated space id; earlier duplicates are
        // dropped.
        val indicatorsMap = indicators.associateBy { it.spaceId }
        viewModel.updateMideTec(collections, indicatorsMap)
    }
}
