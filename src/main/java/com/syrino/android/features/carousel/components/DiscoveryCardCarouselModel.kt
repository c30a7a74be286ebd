package com.syrino.android.features.carousel.components

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.DiscoveryGroupData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A discovery group shown as a swipeable row of cards.
 */
class DiscoveryCardCarouselModel : BaseComponentModel<DiscoveryCardCarouselModel>()
{
    /**
     * Never null. A default instance stands until setSearchResultData replaces it.
     */
    var searchResultData: DiscoveryGroupData = DiscoveryGroupData()

    /**
     * Told true while the cards are swiped, so the parent does not take the touches, and false
     * when the swipe ends.
     */
    var onInterceptTouchHandler: MNConsumer<Boolean>? = null

    /**
     * Returns this model, so setters can be chained.
     */
    fun setSearchResultData(data: DiscoveryGroupData): DiscoveryCardCarouselModel = apply {
        searchResultData = data
    }

    fun setOnInterceptTouchHandler(handler: MNConsumer<Boolean>?): DiscoveryCardCarouselModel = apply {
        onInterceptTouchHandler = handler
    }

    fun signalOnInterceptTouch(intercept: Boolean)
    {
        MNCallback.safeInvoke(onInterceptTouchHandler, intercept)
    }
}
