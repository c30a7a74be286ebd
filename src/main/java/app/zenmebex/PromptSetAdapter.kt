/*
 * Shows each prompt card of the set component's ZenmeBexSetCard as its own
 * IndividualZenmeBexContainerComponent. The item count and the data for each position are read
 * from component.model.cardModel on every call. After that list changes, RecyclerView must be
 * notified, as PromptSetConsumer does for removals.
 */
package app.zenmebex

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.extensions.inflater
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexContainerModel
import com.syrino.android.ui.adapters.holders.ComponentViewHolder

/**
 * Adapter that holds a grouping of PromptCards.
 */
class PromptSetAdapter(val component: ZenmeBexSetContainerComponent) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Positions map one-to-one to indexes in promptCards, and an empty list shows no items.
     */
    override fun getItemCount(): Int = (component.model.cardModel as ZenmeBexSetCard).promptCards.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reuses the holder's component: the card for this position is set on its model before
        // renderAndPopulate redraws it, so the order of these two steps matters.
        val promptSetComponent = (holder as ComponentViewHolder<*>)
                .component as IndividualZenmeBexContainerComponent
        (promptSetComponent.model as IndividualZenmeBexContainerModel).setCard((component.model.cardModel as ZenmeBexSetCard).promptCards[position] as IndividualZenmeBexCard)
        promptSetComponent.renderAndPopulate()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each holder starts with an empty model and its view already created; its card arrives
        // only in onBindViewHolder.
        return ComponentViewHolder(IndividualZenmeBexContainerComponent(IndividualZenmeBexContainerModel()).also {
            it.createView(parent.inflater)
        })
    }
}
