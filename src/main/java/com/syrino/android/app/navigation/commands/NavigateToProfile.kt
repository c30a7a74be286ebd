package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.gamification.data.GamificationSource
import com.syrino.android.features.profile.constants.ProfileScrollTarget

/**
 * Shows a user's profile (the current user's by default): a preview while gamification is on, unless [bypassPreview], else the full profile, at [scrollTarget].
 */
data class NavigateToProfile(
    val userId: Long = User.current().id,
    val scrollTarget: ProfileScrollTarget = ProfileScrollTarget.DEFAULT,
    val bypassPreview: Boolean = false,
    val gamificationSource: GamificationSource? = null,
    override val onSuccess: MNAction = MNAction { },
    override val onError: MNConsumer<CommandError> = MNConsumer { },
) : NavigationCommand()
