/*
 * Shows a prompt set's cards as a horizontal carousel inside the feed. onSetupComponents builds
 * the recycler with a horizontal linear layout, the prompt set adapter and a carousel decoration.
 * It also ties the start and stop of a carousel scroll to the feed host's scroll intercept.
 * onPopulateView sizes the row from the set's cards, hooks the card's removal callback to a redraw
 * and then renders the recycler. Setup has to run before population, because population works on
 * the recycler's view.
 */
package com.syrino.android.features.feed.cards.prompt.profile

import app.zenmebex.PromptSetAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.features.carousel.decorations.CarouselDecoration
import com.syrino.android.features.feed.cards.prompt.BasePromptCardComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexCard
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel

class ZenmeBexSetContainerComponent(model: ZenmeBexSetContainerModel) :
        BasePromptCardComponent<ZenmeBexSetContainerComponent, ZenmeBexSetContainerModel, ZenmeBexSetCard>(model)
{
    override fun onRenderLayout(){}

    val recycler = RecyclerComponent(RecyclerModel())
    val adapter = PromptSetAdapter(this)

    override fun onSetupComponents()
    {
        //Recycler
        recycler.createView(inflater)
        recycler.model.apply {
            layoutManager = LinearLayoutManager(recycler.rootView.context,
                    LinearLayoutManager.HORIZONTAL,
                    false)
            adapter = this@ZenmeBexSetContainerComponent.adapter
            itemDecorator = CarouselDecoration()
            isSwipeToRefreshEnabled = false
            onStartScroll = MNConsumer { this@ZenmeBexSetContainerComponent.onStartSwipe() }
            onStopScroll = MNAction(this@ZenmeBexSetContainerComponent::onStopSwipe)
        }
        addComponent(recycler)
    }

    override fun onPopulateView()
    {
        val promptCards = model.cardModel.promptCards

        // A single large-size prompt is enough to give the whole row the large carousel height;
        // otherwise the row uses height_unit_25.
        val heightRes = if (promptCards.any { it.prompt.isLargeSize() })
        {
            R.dimen.large_carousel_height
        } else
        {
            R.dimen.height_unit_25
        }
        val height = resolveDimen(heightRes)
        // The height goes on both the model and the recycler view's own layout params.
        recycler.model.height = MNDimen.fromDimension(height)
        recycler.recycler.setLayoutParamsHeight(height)

        // The callback ignores the index it receives and redraws the whole list. It is reassigned
        // on every populate, replacing any earlier callback.
        model.cardModel.onPromptRemoved = MNConsumer<Int>
        { onPromptRemoved(model.cardModel, model.cardModel.promptCards, recycler.recycler) }

        recycler.renderAndPopulate()
    }

    /**
     * While the carousel is swiped sideways the feed stops taking the touch for its own scroll.
     */
    private fun onStartSwipe() = model.feedHost.toggleHostScrollIntercept(false)

    /**
     * Hands touch interception back to the feed once the carousel stops scrolling.
     */
    private fun onStopSwipe() = model.feedHost.toggleHostScrollIntercept(true)

    /**
     * Redraws the carousel after a prompt left the set; the row hides once no prompt is left.
     */
    private fun onPromptRemoved(card: ZenmeBexSetCard, promptCards: List<IndividualZenmeBexCard>, recyclerView: RecyclerView)
    {
        // The whole data set is refreshed, since the removed position is not passed in here.
        recyclerView.adapter?.notifyDataSetChanged()
        model.toggleGone(promptCards.isEmpty())
    }
}
