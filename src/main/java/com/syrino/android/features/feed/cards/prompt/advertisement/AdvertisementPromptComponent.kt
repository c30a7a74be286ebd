/*
 * Shows an advertisement prompt card as a horizontal carousel inside a RecyclerComponent. Setup
 * builds the recycler view, sets the adapter and layout, and attaches an impression scroll
 * listener. Populating then gives the current card to the adapter and renders the recycler again.
 */
package com.syrino.android.features.feed.cards.prompt.advertisement

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import androidx.recyclerview.widget.LinearLayoutManager
import app.carousel.impressions.ImpressionScrollListener
import com.syrino.android.data.json.FeedData
import com.syrino.android.features.carousel.adapters.AdvertisementCardAdapter
import com.syrino.android.features.feed.cards.prompt.BasePromptCardComponent
import com.syrino.android.features.feed.models.AdvertisementCard
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel

class AdvertisementPromptComponent
    constructor(model: AdvertisementPromptModel)
    : BasePromptCardComponent<AdvertisementPromptComponent, AdvertisementPromptModel, AdvertisementCard>(model) {

    private val recyclerComponent: RecyclerComponent = RecyclerComponent(RecyclerModel())
    // Starts with a placeholder card built from empty FeedData; onPopulateView replaces it with
    // the model's real card.
    private val cardAdapter: AdvertisementCardAdapter = AdvertisementCardAdapter(AdvertisementCard(FeedData()))

    override fun onPopulateView() {
        // The adapter receives the new card before the recycler renders, so the render shows the
        // current ads.
        cardAdapter.updateModels(model.cardModel)
        recyclerComponent.renderAndPopulate()
    }

    override fun onSetupComponents() {
        addComponent(recyclerComponent.apply {
            // Creates the recycler's view from this component's inflater before the model settings
            // and scroll listener are applied to it.
            createView(this@AdvertisementPromptComponent.inflater)
            model.apply {
                adapter = cardAdapter
                // A horizontal layout that is not reversed, so ads scroll left to right.
                layoutManager = LinearLayoutManager(
                    this@AdvertisementPromptComponent.rootView.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                isSwipeToRefreshEnabled = false
                // Both scroll callbacks are set to empty actions, so scrolling this carousel
                // triggers no extra work.
                onStartScroll = MNConsumer { }
                onStopScroll = MNAction { }
            }
            // lastFirstVisiblePosition starts at -1, so the first visible item counts as new for impressions.
            recycler.addOnScrollListener(ImpressionScrollListener().apply { lastFirstVisiblePosition = -1 })
            applySunkEdges()
        })
    }

    // No layout work is done here; the recycler component renders during onPopulateView.
    override fun onRenderLayout() {}
}
