/*
 * Lays out the network search: a search bar in the header and, in a non-scrolling body, a
 * RecyclerView of results. The results adapter is built lazily, and ResultsAdapterBinder makes and
 * fills a row component for each network found.
 */
package com.syrino.android.features.onboarding.external.screens

import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch2.LazyValueProvider
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalNetworkSearchFragmentModel
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalSearchNetworkResultComponent
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalSearchNetworkResultModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * @see ExternalNetworkSearchFragmentModel
 */
@Suppress("UNCHECKED_CAST")
class ExternalNetworkSearchFragment : BaseExternalOnboardingComponentFragment<ExternalNetworkSearchFragmentModel>()
{
    // Pages the networks found for the search term.
    val searchResultsAdapter: LegacyComponentAdapter<Network> by lazy(LazyValueProvider(this, 26) as () -> LegacyComponentAdapter<Network>)

    /**
     * The fragment is the model's SubscriptionHandler.
     */
    override fun onSetupViewModel(): ExternalNetworkSearchFragmentModel = ExternalNetworkSearchFragmentModel(this)

    /**
     * Off so the results list scrolls by itself rather than inside a scrolling body.
     */
    override fun canBodyScroll(): Boolean = false

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        // The results model is set up before the RecyclerComponent is built from it, so the
        // component gets the adapter and layout manager.
        viewModel.resultsModel.apply {
            // This first read creates the adapter through the lazy provider.
            adapter = searchResultsAdapter
            layoutManager = LinearLayoutManager(this@ExternalNetworkSearchFragment.context)
            // Results are not refreshed by swiping.
            isSwipeToRefreshEnabled = false
        }
        addHeaderComponent(SearchBarComponent(viewModel.searchBarViewModel))
        addBodyComponent(RecyclerComponent(viewModel.resultsModel))
    }

    /**
     * Shows each network found as a search result row.
     */
    class ResultsAdapterBinder : ComponentBinder<Network>
    {
        /**
         * Accepts every network, so this binder handles every row.
         */
        override fun canBind(data: Network) = true

        /**
         * Each row starts with an empty model; populateComponent fills it.
         */
        override fun createComponent(): BaseComponent<*, *> = ExternalSearchNetworkResultComponent(ExternalSearchNetworkResultModel())

        /**
         * The cast relies on the component coming from createComponent.
         */
        override fun populateComponent(component: BaseComponent<*, *>, data: Network)
        {
            (component as ExternalSearchNetworkResultComponent).model.apply {
                result = data
                // Flags the model as changed after the new network is set, because rows are reused
                // for other results.
                markDirty()
            }
        }
    }
}
