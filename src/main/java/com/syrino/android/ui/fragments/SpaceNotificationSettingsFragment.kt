/*
 * Shows one switch for a space's notifications, titled with the space's name and set from the
 * cached value or on by default. A toggle marks the switch busy and sends the new value through
 * NetworkPresenter. On success the switch goes idle, and the value is cached on the space when it
 * is a SolmeBex. On failure the switch is set back to its old value and marked dirty, and the
 * error is shown. The space is looked up by the argument id each time the components are set up.
 */
package com.syrino.android.ui.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/**
 * Turns the notifications of one space on or off. The switch flips at once and flips back when
 * the server refuses the change.
 */
class SpaceNotificationSettingsFragment : FullComponentFragment(), DisableSpaceContext
{
    private val spaceId: Long by lazy { getArgumentSafe(ARGUMENT_SPACE_ID, -1L) }

    override fun onSetupComponents()
    {
        val space = OwnableSpace.get(spaceId)

        TitleComponent(TitleModel()
            .setTitle(R.string.notification_settings)
            .setPrimaryLeftAsBackOrDismiss(this))
            .attachToFragment(this)

        addBodyComponent(DividerComponent.spaceDivider20dp())
        addBodyComponent(SwitchComponent(SwitchModel().apply {
            setTitle(resolveString(R.string.user_settings_gospace_notifs, space.name))
            // Only flex spaces carry the setting; other spaces receive notifications until it is
            // turned off here.
            setToggled((space as? SolmeBex)?.receiveNotifications ?: true)
            onToggleHandler = MNBiConsumer { model, toggled ->
                model.markBusy()
                // The new switch state is sent as is; the local copy on the space changes only
                // after the server accepts it.
                NetworkPresenter.updateSpaceNotificationSetting(this@SpaceNotificationSettingsFragment, spaceId, toggled,
                    {
                        model.markIdle()
                        (space as? SolmeBex)?.receiveNotifications = toggled
                    },
                    { error ->
                        model.markIdle()
                        // toggled is the value the user chose, so !toggled restores the previous
                        // state: turning notifications off and failing sets the switch back on.
                        model.setToggled(!toggled).markDirty()
                        DialogUtil.showError(error)
                    })
            }
        }))
    }

    companion object
    {
        private const val ARGUMENT_SPACE_ID = "space_id"

        @JvmStatic
        fun newInstance(space: OwnableSpace): SpaceNotificationSettingsFragment
        {
            val fragment = SpaceNotificationSettingsFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(ARGUMENT_SPACE_ID, space.id)
            }
            return fragment
        }
    }
}
