/*
 * Builds a fixed settings screen for one space. onSetupComponents looks the space up by the id
 * kept in the fragment arguments. It sets a title from the space's group-management title with a
 * back-or-dismiss control, then adds two themed links. Each link opens one of the space's web
 * pages through WebUiNavigator: one for settings, one for member settings.
 */
package com.syrino.android.ui.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Group management of a space for its hosts and moderators: its settings and its members, both
 * managed on the space's web pages.
 */
class GroupSettingsFragment : FullComponentFragment(), DisableSpaceContext
{
    // Read lazily from the arguments written by newInstance; -1 is the fallback when the argument
    // is absent.
    private val spaceId: Long by lazy { getArgumentSafe(ARGUMENT_SPACE_ID, -1L) }

    override fun onSetupComponents()
    {
        // The space is fetched on each setup, so the title and the links use its state at that
        // moment.
        val space = OwnableSpace.get(spaceId)

        TitleComponent(TitleModel()
            .setTitle(space.groupManagementTitle)
            .setPrimaryLeftAsBackOrDismiss(this))
            .attachToFragment(this)

        addBodyComponent(DividerComponent.spaceDivider20dp())
        addBodyComponent(LinkComponent(
            LinkModel()
                .setTitle(R.string.settings)
                .setLeftIconSettings()
                .setThemeContext(space)
                .setRightIconChevronForward()
                .setOnClickHandler { _ -> WebUiNavigator.inSpace(space).settings().show() }
        ).withDefaultHorizontalMargins())
        addBodyComponent(LinkComponent(
            LinkModel()
                .setTitle(R.string.group_settings_members)
                .setThemeContext(space)
                .setRightIconChevronForward()
                .setOnClickHandler { _ -> WebUiNavigator.inSpace(space).memberSettings().show() }
        ).withDefaultHorizontalMargins())
    }

    companion object
    {
        private const val ARGUMENT_SPACE_ID = "space_id"

        @JvmStatic
        fun newInstance(spaceId: Long): GroupSettingsFragment
        {
            val fragment = GroupSettingsFragment()
            fragment.arguments = Bundle().apply {
                // The id is the only argument; the space itself is resolved when the components
                // are set up.
                putSerializable(ARGUMENT_SPACE_ID, spaceId)
            }
            return fragment
        }
    }
}
