/*
 * Drives a post card's action bar of cheer, comment and more buttons from ActionBarModel.
 * onInitializeLayout wires the clicks once. onRenderLayout sets visibility, icons and colors, and
 * onPopulateView sets the counts and enabled state. Populate reads cheerButton.isVisible, so the
 * cheer count depends on render having set visibility first. While the post is processing, both
 * buttons are disabled, show zero and use a placeholder icon color. Cheering requires membership
 * of the owning space, and cheerInProgress stops a second request from starting while one is
 * pending.
 */
package com.syrino.android.features.feed.components

import android.view.View
import actionbar.ActionBarClickListener
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentActionBarBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isVisible
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.DialogUtil

class ActionBarComponent(model: ActionBarModel) : BaseComponent<ActionBarComponent, ActionBarModel>(model) {
    val binding by AutoComponentViewBinding(
        this,
        bind = { ComponentActionBarBinding.bind(it) }
    )

    // Blocks repeated cheer taps while a cheer request is pending
    var cheerInProgress = false

    override fun getLayoutResource(): Int {
        return R.layout.component_action_bar
    }

    override fun onInitializeLayout(view: View) {
        binding.cheerButton.setOnClickListener { cheer() }

        // A long press only clears the host's pending response, and returning true consumes the
        // event so no click follows it.
        binding.cheerButton.setOnLongClickListener {
            model.feedHost.clearCardPendingResponse()

            true
        }

        // Clears any earlier pending response before marking this post as the one awaiting a
        // reply. cheer replays this click after a successful join.
        binding.commentButton.setOnClickListener {
            with(model.feedHost) {
                clearCardPendingResponse()

                setCardPendingResponse(model.postCardModel)
            }
        }

        binding.moreButton.setOnClickListener(ActionBarClickListener(this, 2))
    }

    /**
     * The comment count is set whatever its button's visibility, but the cheer count is set only
     * when the cheer button is visible, so a hidden cheer button keeps its previous count.
     */
    override fun onPopulateView() {
        binding.apply {
            commentButton.isEnabled = !model.isPostProcessing
            cheerButton.isEnabled = !model.isPostProcessing

            if (model.isPostProcessing) {
                binding.commentButton.setCount(0)
                binding.cheerButton.setCount(0)
            } else {
                binding.commentButton.setCount(model.commentCount)

                if (binding.cheerButton.isVisible) {
                    binding.cheerButton.setCount(model.cheerCount)
                }
            }
        }
    }

    override fun onRenderLayout() {
        binding.apply {
            // The non-fillable color applies to button text and the more button in every state.
            // Icon colors below depend on processing state and on whether the user has acted.
            val nonFillableItemsColor = model.postCardModel.getNonFillableItemsColor()
            cheerButton.visible(model.postCardModel.cheeringEnabled)
            commentButton.visible(model.postCardModel.commentsEnabled)
            commentButton.setOverrideTextColor(nonFillableItemsColor)
            cheerButton.setOverrideTextColor(nonFillableItemsColor)
            moreButton.paintColor(nonFillableItemsColor)

            if (model.isPostProcessing) {
                // The placeholder color is built from two ifDarkLight choices, so it follows the
                // current dark or light theme.
                val placeholderColor = MNColor.fromComposite(
                    ifDarkLight(MNColor.white_alpha40, MNColor.semantic_placeholder),
                    ifDarkLight(MNColor.grey_4, MNColor.semantic_placeholder)
                )

                if (cheerButton.isVisible) {
                    cheerButton.setIcon(R.drawable.ic_outlined_cheer_fill_24px)
                    cheerButton.setIconColor(placeholderColor)
                }

                if (commentButton.isVisible) {
                    commentButton.setIcon(R.drawable.ic_outlined_reply_fill_24px)
                    commentButton.setIconColor(placeholderColor)
                }
            } else {
                // Each button switches to its filled icon and fillable color once the user has
                // acted. For example, hasCheered() true gives ic_cheer_fill_24px with
                // getFillableItemsColor(true).
                if (commentButton.isVisible) {
                    commentButton.setIcon(if (model.hasCommented()) R.drawable.ic_comment_alt_check_fill_24px else R.drawable.ic_outlined_reply_fill_24px)
                    commentButton.setIconColor(model.postCardModel.getFillableItemsColor(model.hasCommented()))
                }
                if (cheerButton.isVisible) {
                    cheerButton.setIcon(if (model.hasCheered()) R.drawable.ic_cheer_fill_24px else R.drawable.ic_outlined_cheer_fill_24px)
                    cheerButton.setIconColor(model.postCardModel.getFillableItemsColor(model.hasCheered()))
                }
            }
        }
    }

    /**
     * A non-member gets the join dialog instead of a cheer, and no cheer is sent in that case.
     * After a successful join, if comments are visible and the user has not commented, the comment
     * click is replayed.
     */
    fun cheer() {
        val owningSpace = model.postCardModel.owningSpaceTag

        if (!User.current().isMemberOf(owningSpace)) {
            DialogUtil.showJoinOwningSpaceDialog(
                owningSpace,
                onSuccess = {
                    if (binding.commentButton.isVisible && !model.hasCommented()) {
                        // post defers the click to the view's message queue instead of running it
                        // inside the dialog callback.
                        binding.commentButton.post {
                            binding.commentButton.callOnClick()
                        }
                    }
                }
            );
            return
        }

        // Taps are dropped while a toggle is pending. Only toggleCheer's onComplete resets the
        // flag.
        if(cheerInProgress)
            return
        cheerInProgress = true;
        model.postCardModel.toggleCheer(
            FragmentNavigator.getSubscriptionHandler(),
            onComplete = {
                cheerInProgress = false
            }
        )
        // Redraws right after starting the toggle, not in onComplete, so icon and count show
        // whatever postCardModel holds at that moment.
        renderAndPopulate()
    }
}
