/*
 * Shows a discovery prompt card as a vertical list in a RecyclerComponent that uses a
 * DiscoveryAdapter. Setup creates the recycler view and attaches the adapter. Populating sets up
 * the adapter from the card and renders the recycler.
 */
package com.syrino.android.features.feed.cards.prompt.discovery

import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.DiscoveryGroupData
import com.syrino.android.features.carousel.adapters.DiscoveryAdapter
import com.syrino.android.features.feed.cards.prompt.BasePromptCardComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel

class DiscoveryCardPromptComponent
    constructor(model: DiscoveryCardPromptModel)
    : BasePromptCardComponent<DiscoveryCardPromptComponent, DiscoveryCardPromptModel, DiscoveryCard>(model) {

    private val recyclerComponent: RecyclerComponent = RecyclerComponent(RecyclerModel())
    private val discoveryAdapter: DiscoveryAdapter = DiscoveryAdapter()
    .apply {
        // Sets an empty touch-change handler, so touch changes in this list have no effect.
        setOnTouchChangeListener { }
    }

    override fun onPopulateView() {
        discoveryAdapter.apply {
            loading = false
            // Passes in the current fragment and the card's context space before the results are
            // set, so the adapter has them when the list is built.
            updateFragmentAndSpace(FragmentNavigator.getCurrentFragment(), model.cardModel.contextSpace)
            // Always one group, built only from the card's first prompt; any other prompts in the
            // set are not shown.
            resultList = listOf(DiscoveryGroupData.createFromPrompt(viewContext, model.cardModel.firstPrompt))
        }
        recyclerComponent.renderAndPopulate()
    }

    override fun onSetupComponents() {
        addComponent(recyclerComponent.apply {
            createView(this@DiscoveryCardPromptComponent.inflater)
            model.apply {
                adapter = discoveryAdapter
                // A vertical layout that is not reversed.
                layoutManager = LinearLayoutManager(
                    this@DiscoveryCardPromptComponent.rootView.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                isSwipeToRefreshEnabled = false
            }
            applySunkEdges()
        })
    }

    override fun onRenderLayout() {}
}
