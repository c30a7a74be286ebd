/*
 * Holds the state shared by feed card components: the hosting feed screen, the card being shown,
 * and the height settings. Assigning a card whose feedData is not empty runs the onCardModelUpdate
 * hook, which subclasses override to react to the new card.
 */
package com.syrino.android.features.feed.cards

import com.syrino.android.app.component.HeightAdjustableModel
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.ui.components.todo.base.BaseComponentModel

abstract class BaseCardModel<M, FC> : BaseComponentModel<M>(), HeightAdjustableModel {
    var feedHost: FeedScreenHost = FeedScreenHost.EMPTY

    @Suppress("UNCHECKED_CAST")
    open var cardModel: FC = FeedCard.empty() as FC
        set(value) {
            field = value
            // The cast requires FC to be a FeedCard. An empty card, such as the default from
            // FeedCard.empty(), is stored but does not trigger the hook.
            if ((value as FeedCard).feedData.isNotEmpty()) {
                onCardModelUpdate()
            }
        }

    override var height: MNDimen = MNDimen.WRAP_CONTENT
    override var minimumHeight: MNDimen = MNDimen.ZERO

    open fun onCardModelUpdate() {}
}
