/*
 * Derives what the reward card shows from the current user's current and next ambassador levels.
 * Every getter reads the levels from User.current() at call time, so the model holds no level
 * state except size and isClickable. getHasNextLevelMinimumReferral decides most branches:
 * progress, referrals text and the component's icon choice.
 */
package com.syrino.android.features.invite.components

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The level component shows current reward level and next reward level data.
 */
class RewardStatusModel : BaseComponentModel<RewardStatusModel>()
{
    var size: MNDimen = MNDimen.EMPTY
    var isClickable: Boolean = true

    fun getHasCurrentLevelStatus() = !getCurrentLevel().isEmpty

    /**
     * True only when a next level exists and needs strictly more referrals than the current level.
     */
    fun getHasNextLevelMinimumReferral() = !getNextLevel().isEmpty && getNextLevel().minimumReferral > getCurrentLevel().minimumReferral

    fun getCurrentLevelName() = getCurrentLevel().name

    fun getLevelBadgeIconUrl() =
            if (getHasCurrentLevelStatus()) {
                getCurrentLevel().imageUrl
            } else {
                getNextLevel().imageUrl
            }

    fun getLevelColor(): MNColor
    {
        val color = getCurrentLevel().backgroundColor
        // An empty level color falls back to a theme-dependent default.
        return if (color.isEmpty()) {
            ifDarkLight(MNColor.grey_3, MNColor.fillInviteProgressColor)
        } else {
            color
        }
    }

    fun getCurrentProgress(): Float
    {
        if (getHasNextLevelMinimumReferral()) {
            val maxValue: Float
            val value: Float
            // With a current level, progress is measured within the band between the two minimums,
            // for example minimums 5 and 15 with 8 referrals give 3/10, or 30. Without one it runs
            // from zero, for example 4 of 10 gives 40. The result is capped at 100.
            when {
                getHasCurrentLevelStatus() -> {
                    maxValue = getNextLevel().minimumReferral.toFloat() - getCurrentLevel().minimumReferral
                    value = User.current().referralCount.toFloat() - getCurrentLevel().minimumReferral
                }
                else -> {
                    maxValue = getNextLevel().minimumReferral.toFloat()
                    value = User.current().referralCount.toFloat()
                }
            }
            return (value / maxValue * 100).coerceAtMost(100f)
        }
        // With no higher next level the arc is drawn full.
        return 100f
    }

    fun getReferralsText(): MNString
    {
        if (!getHasNextLevelMinimumReferral()) {
            return MNString.fromStringRes(R.string.you_shared_n_invites)
        }
        // Past the guard, both counts equal the next level's minimum minus the user's referrals.
        // For example, minimum 10 and 7 referrals give 3, which also selects the plural form.
        val nextLevelReferralCount = if (getHasNextLevelMinimumReferral()) getNextLevel().minimumReferral - User.current().referralCount else 0
        val nextLevelName = getNextLevel().name
        val currentReferralsCount =
                if (getHasNextLevelMinimumReferral()) {
                    getNextLevel().minimumReferral - User.current().referralCount
                } else {
                    0
                }
        return MNString.fromPluralStringRes(R.plurals.n_points_away, nextLevelReferralCount, currentReferralsCount, nextLevelName)
    }

    companion object
    {
        //angle of Progress Bar
        const val PROGRESS_BAR_ARC_ANGLE = 220F

        // Read fresh from the current user on each call.
        private fun getCurrentLevel(): AmbassadorLevel = User.current().currentAmbassadorLevel
        private fun getNextLevel(): AmbassadorLevel = User.current().nextAmbassadorLevel
    }
}
