/*
 * Binds a StoryModel to the story layout. The card's story text is written as HTML, the visibility
 * coachmark is shown or hidden, and the whole component is hidden when the card has no story text
 * for the model's feed context.
 */
package com.syrino.android.features.feed.cards.post

import android.view.View

import app.dispatch3.FragmentResultConsumer

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentStoryBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Shows the post's story text. A post from a private space seen in the global feed also shows a
 * coachmark; tapping it explains who can see the post.
 */
class StoryComponent(model: StoryModel) : BaseComponent<StoryComponent, StoryModel>(model) {

    private val storyBinding by AutoComponentViewBinding(this) { ComponentStoryBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_story

    override fun onInitializeLayout(view: View) = Unit

    override fun onRenderLayout() = Unit

    fun post(): PostCard? = model.postCard

    fun binding(): ComponentStoryBinding = storyBinding

    override fun onPopulateView() {
        // Without a card, the views and visibility stay as they were.
        val card = model.postCard ?: return
        storyBinding.storyText.setTextAsHtml(card.storyText, false)
        if (model.showsVisibilityWarning) {
            storyBinding.coachmark.visible()
            // The listener is replaced on each populate, and the preference is read only when the
            // coachmark is tapped.
            storyBinding.coachmark.setOnClickListener {
                @Suppress("UNCHECKED_CAST")
                val showTooltip = FragmentResultConsumer(
                    this,
                    SharedPrefUtil.getBoolean("pref_showed_visibility_context_tooltip"),
                    3
                ) as MNConsumer<StoryModel>
                showTooltip.accept(model)
            }
        } else {
            storyBinding.coachmark.gone()
        }
        // Runs after the coachmark branch, so a card with a warning is still hidden when it has no
        // story text in this context.
        model.toggleGone(!card.hasStoryText(model.feedContext))
    }
}
