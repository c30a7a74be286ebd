/*
 * Shows a popup-style settings page for one SolmeBex, which is passed in serialized under the
 * "space" argument by create. The page has a title, a notification switch named after the space
 * and, for spaces with more than one member, a footer. That footer either offers to leave the
 * space or links to the purchases screen to unsubscribe. The space property reads the argument
 * lazily, so an instance built without create fails the first time onSetupComponents touches
 * space.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

class SpaceManagementFragment : FullComponentFragment(), DisableSpaceContext
{
    companion object
    {
        @JvmStatic
        fun create(space: SolmeBex): SpaceManagementFragment
        {
            val fragment = SpaceManagementFragment()
            // A new fragment normally has no arguments, so a fresh Bundle is made; any existing
            // one is reused rather than replaced.
            val args = fragment.arguments ?: Bundle()

            args.putSerializable("space", space)

            fragment.arguments = args
            return fragment
        }
    }

    // Read on first access; with no arguments requireArguments throws, and a missing "space" entry
    // makes the non-null cast throw.
    val space: SolmeBex by lazy { requireArguments().getSerializable("space") as SolmeBex }

    override fun onSetupComponents()
    {
        setBackgroundColorRes(ifDarkLight(R.color.d_grey_1, R.color.c16))

        TitleComponent(TitleModel.createFor(this).apply {
            setTitle(R.string.settings_title)
            setCornerStyle(1)
            setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
        }).attachToFragment(this)

        addBodyComponent(DividerComponent.spaceDivider40dp())
        addBodyComponent(TextComponent.create(R.string.user_settings_receive_notifications_from_gospace, TextStyle.TEXT_STYLE_3_GREY_1_MEDIUM))
        addBodyComponent(SwitchComponent(SwitchModel().apply {
            // The switch title is a format string filled with the space name.
            setTitle(resolveString(R.string.user_settings_gospace_notifs, space.name))
            setToggled(space.receiveNotifications)
            // The click handler only copies the new toggled state onto the switch model.
            setOnClickHandler { isSelected ->
                setToggled(isSelected.isToggled)
            }
        }))

        // Single-member spaces get no footer at all. An unpaid space, or a paid one the user is
        // not subscribed to, gets the leave footer. Only a paid space with an active subscription
        // gets the unsubscribe button instead.
        if (space.memberCount > 1) {
            if (!space.isPaid()) {
                addSiloFooter()
            } else if (!User.current().hasSubscribedSpace(space.id)){
                addSiloFooter()
            } else {
                addFooterComponent(arrayOf(DividerComponent.lineDividerLightBg()))
                addFooterComponent(arrayOf(LegacyButtonComponent(LegacyButtonModel()).apply {
                    model.apply {
                        setTitle(R.string.user_settings_unsubscribe_gospace)
                        // Unsubscribing goes through the general purchases screen rather than an
                        // action on this space.
                        setOnClickHandler { SettingsPurchasesFragment().navigate() }
                    }
                    setStyle(ButtonStyle.FILL_WHITE_G4)
                }))
                addFooterComponent(arrayOf(DividerComponent.spaceDivider20dp()))
            }
        }

        withBodyMarginsRes(R.dimen.spacing_xlarge, R.dimen.spacing_xlarge, null, null)
    }

    override fun isPopupNavigation() = true

    // Adds a divider, a leave button labelled with the space's siloName, and a 20dp spacer, in
    // that order; this is called from two branches of onSetupComponents.
    fun addSiloFooter()
    {
        addFooterComponent(arrayOf(DividerComponent.lineDividerLightBg()))
        addFooterComponent(arrayOf(LegacyButtonComponent(LegacyButtonModel()).apply {
            model.apply {
                setTitle(MNString.fromStringRes(R.string.user_settings_leave_gospace, space.siloName))
                setOnClickHandler {
                    // The dialog is handed closePopup as its callback, so this popup does not
                    // close on its own when the button is tapped.
                    PromptManager.showToBeContinuedCustomizeSpaceDialog(
                        R.string.user_settings_leave_gospace_dialog_title,
                        R.string.user_settings_leave_gospace_dialog_message,
                        { closePopup() }
                    )
                }
            }
            setStyle(ButtonStyle.FILL_WHITE_C17)
        }))
        addFooterComponent(arrayOf(DividerComponent.spaceDivider20dp()))
    }
}
