package com.syrino.android.features.feed.cards.prompt.profile.base

import android.view.View
import android.view.ViewGroup

import androidx.databinding.BaseObservable

import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.PromptItem
import com.syrino.android.data.json.PromptData
import com.syrino.android.extensions.inflater
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.avatar.LargeAvatarPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.avatar.SmallAvatarPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.bio.LargeBioPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.bio.SmallBioPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.introduction.LargeIntroPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.introduction.SmallIntroPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.location.SmallLocationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.notification.LargeNotificationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.notification.SmallNotificationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.segment.SmallSegmentPromptCard
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

/**
 * One profile prompt of a ZenmeBexSetCard. It moves between three states: incomplete (1),
 * transition (2, while the answer is being saved) and complete (3); observers are told of every
 * change, and the container redraws the view for the new state.
 */
abstract class IndividualZenmeBexCard(
    val prompt: PromptData,
    val promptSet: ZenmeBexSetCard
) : BaseObservable(), Serializable {

    val promptId: String get() = prompt.id

    /**
     * A card starts complete or incomplete from the prompt's data, never in transition.
     */
    var currentState: Int = if (prompt.isCompleted()) STATE_COMPLETE else STATE_INCOMPLETE
        private set

    val isTransitionState: Boolean get() = currentState == STATE_TRANSITION

    /**
     * Builds the component showing [state] inside [parent].
     */
    abstract fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *>

    /**
     * The transition state lasts until clearTransitionState or onContentModified ends it.
     */
    fun goToTransitionState() = setState(STATE_TRANSITION)

    /**
     * Leaves the transition state after a failure, back to whatever the prompt's data says.
     */
    fun clearTransitionState() {
        // This only acts in transition. A card already complete or incomplete is left as it is,
        // and observers hear nothing.
        if (isTransitionState) {
            setState(if (prompt.isCompleted()) STATE_COMPLETE else STATE_INCOMPLETE)
        }
    }

    /**
     * Called when the answer has been saved (the transition animation has ended).
     */
    fun onContentModified() = setState(STATE_COMPLETE)

    fun onEdit() = openEditor()

    /**
     * Opens the profile editor at the field this prompt asks for.
     */
    fun openEditor() {
        // Items with no editor field, such as AVATAR and NOTIFICATIONS, open the editor with no
        // scroll target.
        val target = when (prompt.item) {
            PromptItem.BIO -> ProfileEditScrollTarget.MiniBio
            PromptItem.INTRODUCTION -> ProfileEditScrollTarget.Introduction
            PromptItem.LOCATION -> ProfileEditScrollTarget.Location
            PromptItem.SEGMENT -> ProfileEditScrollTarget.Segment
            else -> ProfileEditScrollTarget.None
        }
        ProfileEditFragment.create(target).show()
    }

    /**
     * Opens [fragment], the screen that adds the answer this prompt asks for.
     */
    fun launchPromptFragment(fragment: MBFragment) = fragment.show()

    /**
     * Asks whether to dismiss the prompt for now or for good; once dismissed it leaves its set.
     */
    fun setPromptAsDismissed() {
        DialogUtil.showPromptDismissDialog(FragmentNavigator.subscriptionHandler, promptId) {
            // The card is removed from its set only in the dialog's callback, not when the dialog
            // opens.
            promptSet.dynamicRemovePrompt(this)
        }
    }

    /**
     * Wraps [view] in a component attached to [parent]'s inflater.
     */
    @Suppress("UNCHECKED_CAST")
    fun <C : BaseComponent<*, *>> inflate(parent: ViewGroup, view: View): C =
        ViewComponent(view).also { it.createView(parent.inflater, parent) } as C

    /**
     * Attaches [component] to [parent]'s inflater and gives back the view it wraps.
     */
    fun <V : View> inflate(parent: ViewGroup, component: ViewComponent<V>): V {
        // wrappedView is returned only after createView has attached the component to parent's
        // inflater.
        component.createView(parent.inflater, parent)
        return component.wrappedView
    }

    private fun setState(state: Int) {
        // Setting the current state again does nothing, so observers are told only of real
        // changes. For example, onContentModified on a complete card is silent.
        if (currentState != state) {
            currentState = state
            notifyChange()
        }
    }

    companion object {
        /**
         * These are the values currentState holds and getComponentForState receives.
         */
        const val STATE_INCOMPLETE = 1
        const val STATE_TRANSITION = 2
        const val STATE_COMPLETE = 3

        /**
         * Picks the card for the prompt's item and size; a large prompt gets the large card.
         */
        @JvmStatic
        fun create(prompt: PromptData, promptSet: ZenmeBexSetCard): IndividualZenmeBexCard {
            // The size only picks the large or small card, and the item picks the kind.
            val large = prompt.isLargeSize()
            // Any item not listed, INTRODUCTION among them, gets the intro card.
            return when (prompt.item) {
                PromptItem.AVATAR ->
                    if (large) LargeAvatarPromptCard(prompt, promptSet) else SmallAvatarPromptCard(prompt, promptSet)
                PromptItem.BIO ->
                    if (large) LargeBioPromptCard(prompt, promptSet) else SmallBioPromptCard(prompt, promptSet)
                PromptItem.NOTIFICATIONS ->
                    if (large) LargeNotificationPromptCard(prompt, promptSet) else SmallNotificationPromptCard(prompt, promptSet)
                PromptItem.LOCATION ->
                    if (large) LargeLocationPromptCard(prompt, promptSet) else SmallLocationPromptCard(prompt, promptSet)
                PromptItem.SEGMENT ->
                    if (large) LargeSegmentPromptCard(prompt, promptSet) else SmallSegmentPromptCard(prompt, promptSet)
                else ->
                    if (large) LargeIntroPromptCard(prompt, promptSet) else SmallIntroPromptCard(prompt, promptSet)
            }
        }

        /**
         * Every prompt card in the carousel has the same fixed width.
         */
        @JvmStatic
        fun getWidthMeasureSpec(view: View): Int =
            View.MeasureSpec.makeMeasureSpec(
                view.resources.getDimensionPixelSize(R.dimen.prompt_card_width),
                View.MeasureSpec.EXACTLY
            )
    }
}
