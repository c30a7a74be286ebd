/*
 * Lists what can be managed for one space. onSetupComponents resolves the space from the id in the
 * arguments and adds a title. It adds a notification settings link for every user, and a group
 * management link only when the space reports the user as host or moderator. Each link pushes
 * another fragment through FragmentNavigator, passing on the space or its id.
 */
package com.syrino.android.ui.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * What a user can manage about a space from its about page: its notifications, and for its hosts
 * and moderators its group management.
 */
class ManageSpaceFragment : FullComponentFragment(), DisableSpaceContext
{
    private val spaceId: Long by lazy { getArgumentSafe(ARGUMENT_SPACE_ID, -1L) }

    override fun onSetupComponents()
    {
        val space = OwnableSpace.get(spaceId)

        TitleComponent(TitleModel()
            .setTitle(R.string.manage_group)
            .setPrimaryLeftAsBackOrDismiss(this))
            .attachToFragment(this)

        addBodyComponent(DividerComponent.spaceDivider20dp())
        addBodyComponent(LinkComponent(
            LinkModel()
                .setTitle(R.string.notification_settings)
                .setThemeContext(space)
                .setRightIconChevronForward()
                .setOnClickHandler { _ -> FragmentNavigator.showFragment(SpaceNotificationSettingsFragment.newInstance(space)) }
        ).withDefaultHorizontalMargins())

        // The role is checked while the components are built, so the group management link is
        // either present or absent for this build of the screen.
        if (space.isHostOrModerator())
        {
            addBodyComponent(LinkComponent(
                LinkModel()
                    .setTitle(space.groupManagementTitle)
                    .setLeftIconSettings()
                    .setThemeContext(space)
                    .setRightIconChevronForward()
                    .setOnClickHandler { _ -> FragmentNavigator.showFragment(GroupSettingsFragment.newInstance(spaceId)) }
            ).withDefaultHorizontalMargins())
        }
    }

    companion object
    {
        private const val ARGUMENT_SPACE_ID = "space_id"

        @JvmStatic
        fun newInstance(space: Space): ManageSpaceFragment
        {
            val fragment = ManageSpaceFragment()
            fragment.arguments = Bundle().apply {
                // Only the id is stored, so the screen shows the space as OwnableSpace.get returns
                // it at setup time.
                putSerializable(ARGUMENT_SPACE_ID, space.id)
            }
            return fragment
        }
    }
}
