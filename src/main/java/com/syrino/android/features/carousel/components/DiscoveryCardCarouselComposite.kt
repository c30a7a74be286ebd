/*
 * Shows a discovery group's cards in a horizontal recycler component and ties its scrolling to the
 * model's intercept signal. Setup runs once and configures the recycler. Each populate reads the
 * group from the model, points the adapter at the current fragment, and hands it the group with
 * its items. It then has the recycler redraw.
 */
package com.syrino.android.features.carousel.components

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.data.DiscoveryGroup
import com.syrino.android.features.carousel.decorations.CarouselDecoration
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * The cards of a discovery group in a horizontal, swipeable list.
 */
class DiscoveryCardCarouselComposite(model: DiscoveryCardCarouselModel)
    : BaseCompositeComponent<DiscoveryCardCarouselComposite, DiscoveryCardCarouselModel>(model)
{
    /**
     * The adapter is bound to the current network's space when this component is created, not on
     * each populate.
     */
    private val cardsAdapter = DiscoveryCardAdapter(Network.current())
    private val recycler = RecyclerComponent(RecyclerModel())

    override fun onSetupComponents()
    {
        recycler.model.apply {
            layoutManager = LinearLayoutManager(viewContext, LinearLayoutManager.HORIZONTAL, false)
            adapter = cardsAdapter
            itemDecorator = CarouselDecoration()
            // The recycler is set with pull-to-refresh off and, below, no overscroll effect.
            isSwipeToRefreshEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            // A swipe keeps the parent from taking the touches until it stops.
            onStartScroll = MNConsumer { this@DiscoveryCardCarouselComposite.model.signalOnInterceptTouch(true) }
            onStopScroll = MNAction { this@DiscoveryCardCarouselComposite.model.signalOnInterceptTouch(false) }
        }
        addComponent(recycler)
    }

    /**
     * There is nothing to lay out beyond the recycler added in setup.
     */
    override fun onRenderLayout() {}

    override fun onPopulateView()
    {
        val group = model.searchResultData
        // The fragment is looked up on every populate, so the adapter follows whichever fragment
        // is current at that moment.
        cardsAdapter.updateFragment(FragmentNavigator.getCurrentFragment())
        cardsAdapter.updateModels(DiscoveryGroup(group), group.items)
        // Notifying after both adapter updates redraws the list once with the new items.
        recycler.model.notifyDataSetChanged()
    }
}
