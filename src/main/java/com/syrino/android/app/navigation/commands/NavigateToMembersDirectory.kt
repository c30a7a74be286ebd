/*
 * Carries a space id and an optional list type, where null means no list type was asked for; the
 * handlers arrive under constructor names.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.members.screens.SpaceMembersFragment

/**
 * Shows the members of a space, the [memberListType] list when given.
 */
data class NavigateToMembersDirectory(
    val spaceId: Long,
    val memberListType: SpaceMembersFragment.MemberListType? = null,
    val successHandler: MNAction = MNAction { },
    val errorHandler: MNConsumer<CommandError> = MNConsumer { },
) : NavigationCommand(), SolmeBexNavigationCommand {
    // The NavigationCommand callbacks only return successHandler and errorHandler, read again on
    // each access.
    override val onSuccess: MNAction get() = successHandler
    override val onError: MNConsumer<CommandError> get() = errorHandler
}
