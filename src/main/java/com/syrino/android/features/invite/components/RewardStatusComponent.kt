/*
 * Draws a reward-level card: a circular progress arc, the current level's badge and name, and a
 * referrals line, all driven by RewardStatusModel. onInitializeLayout applies styling that does
 * not depend on level data and sets the referrals text once. onRenderLayout applies the
 * level-dependent state: the chevron icon, the badge or add-level icon, and the arc's size, color,
 * angle and progress. Level data reaches the view only through the model's getters, which read the
 * current user.
 */
package com.syrino.android.features.invite.components

import android.view.View

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentRewardStatusBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setLayoutParamsWidth
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class RewardStatusComponent(model: RewardStatusModel) : BaseComponent<RewardStatusComponent, RewardStatusModel>(model)
{
    override fun getLayoutResource() = R.layout.component_reward_status

    val binding by AutoComponentViewBinding(this) { ComponentRewardStatusBinding.bind(it) }

    override fun onInitializeLayout(view: View)
    {
        // Only level-independent arc styling is set here; size, color, angle and progress are set
        // in onRenderLayout.
        binding.nextLevelProgress.apply {
            isRounded = true
            setProgressWidth(MNDimen.fromDimensionRes(R.dimen.dashboard_reward_progress_bar_width))
            setProgressBackgroundColor(ifDarkLight(MNColor.grey_7, MNColor.fillSecondaryColor))
        }

        binding.referralsToNextLevelText.apply {
            setTextSizeRes(R.dimen.text_size_sm)
            setTextIconMarginRes(R.dimen.s_spacing)
            // The referrals text is set only here, not in onRenderLayout, so it reflects the
            // referral count at initialization.
            setText(model.getReferralsText())
            setColor(ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor))
            setIconColor(ifDarkLight(MNColor.grey_4, MNColor.iconMutedColor))
        }
    }

    override fun onPopulateView()
    {
    }

    override fun onRenderLayout()
    {
        // The chevron is added or removed on every render, so a change to isClickable shows
        // without reinitializing.
        if (model.isClickable) {
            binding.referralsToNextLevelText.setIcon(R.drawable.ic_chevron_right_grey)
        } else {
            binding.referralsToNextLevelText.clearIcon()
        }
        // This case is a user with no current level but a higher next level: the name is hidden,
        // and a tinted add-level icon replaces the badge.
        if (!model.getHasCurrentLevelStatus() && model.getHasNextLevelMinimumReferral()) {
            binding.currentLevelName.gone()

            binding.earnedMessage.setText(MNString.fromStringRes(R.string.points_to_next_level))

            binding.currentLevelIcon.setImageResource(R.drawable.ic_add_level)
            ColorPainter.paintBackground(
                binding.currentLevelIcon,
                ifDarkLight(MNColor.grey_4, MNColor.iconMutedColor)
            )
        } else {
            binding.currentLevelName.visible()

            binding.earnedMessage.setText(MNString.fromStringRes(R.string.earned))

            binding.currentLevelName.setText(model.getCurrentLevelName())
            // If this branch is reached with no current level, because no higher next level
            // exists, getLevelBadgeIconUrl falls back to the next level's image.
            binding.currentLevelIcon.load(model.getLevelBadgeIconUrl())
        }

        binding.nextLevelProgress.apply {
            // Width and height both come from model.size, so the arc is square.
            setLayoutParamsWidth(model.size.get(context))
            setLayoutParamsHeight(model.size.get(context))
            setProgressColor(model.getLevelColor())
            arcAngle = RewardStatusModel.PROGRESS_BAR_ARC_ANGLE
            progress = model.getCurrentProgress()
        }
    }
}
