/*
 * Builds the screen for leaving the current network: a header, one explanatory note chosen from
 * the user's subscription and purchase state, a confirm checkbox and a fill-style leave button.
 * The checkboxes and the button are built with the fragment, and the button is themed with the
 * current Network. onSetupComponents decides which of these components are placed. The companion
 * create() is the gate: it returns null for users who are not allowed to leave, so no instance
 * exists for them.
 */
package com.syrino.android.features.settings.fragments

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel

class SettingsLeaveFragment : BaseSettingsFragment<SettingsLeaveFragment>() {

    /**
     * Added to the screen only for users with both an ongoing and an active Apple subscription. It
     * carries its own bottom margin to space it from the confirm checkbox added after it.
     */
    val appleSubscriptionCheckBox = CheckBoxComponent(
            createCheckBox(R.string.delete_account_apple_subscription_checkbox_label)
    )
            .withDefaultHorizontalMargins()
            .withBottomMarginRes(R.dimen.m2)

    val confirmCheckBox = CheckBoxComponent(
            createCheckBox(R.string.leave_network_confirm_checkbox_label)
    ).withDefaultHorizontalMargins()

    /**
     * The leave button takes the network theme read at construction and starts disabled through
     * markEnabled(false).
     */
    val leaveButton = ButtonComponent(
            ButtonModel().apply {
                buttonText = MNString.fromStringRes(R.string.leave_network_action_leave)
                componentStyle = FillButtonStyle()
                setThemeContext(Network.current().theme)
                markEnabled(false)
                onClickHandler = MNConsumer { }
            }
    ).withDefaultHorizontalMargins()
            .withTopMarginRes(R.dimen.m2)
            .withBottomMarginRes(R.dimen.m2)

    /**
     * Same checkbox setup as the delete account screen: an HTML label from the resource, the
     * network color style, and a text color style that ifDarkLight chooses once, when the property
     * initializers call this factory.
     */
    fun createCheckBox(@StringRes label: Int): CheckBoxModel {
        return CheckBoxModel().apply {
            setTextAsHtml(MNString.fromStringRes(label), true)
            onClickHandler = MNConsumer { }
            style = 0
            colorStyle = CheckBoxModel.ColorStyle.NETWORK
            textColorStyle = ifDarkLight(CheckBoxModel.TextColorStyle.GREY_1, CheckBoxModel.TextColorStyle.PRIMARY_TEXT)
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle(R.string.settings_leave_title)

        addText(R.string.settings_leave_header)
                .withTopMarginRes(R.dimen.m4)
                .withBottomMarginRes(R.dimen.m2)
                .apply {
                    model.setStyle(
                            TextStyle.TEXT_STYLE_3_GREY_4_BOLD,
                            semanticStyle = TextStyle.TEXT_STYLE_3_BOLD,
                            semanticColor = MNColor.textPrimaryColor
                    )
                }

        // Exactly one note is shown. An ongoing Apple subscription adds the Apple note, a warning
        // box and the Apple checkbox, and any other ongoing subscription adds the confirmed note.
        // Without an ongoing subscription, a user with purchases gets the purchases note and
        // everyone else gets the local note. For example, no ongoing subscription but
        // hasPurchases() true shows only settings_leave_note_purchases.
        if (User.current().hasOngoingSubscription) {
            if (User.current().hasActiveAppleSubscription) {
                addText(R.string.settings_leave_note_apple_subscription)
                        .withBottomMarginRes(R.dimen.m2)
                        .apply {
                            model.setStyle(
                                    TextStyle.TEXT_STYLE_3_GREY_1_REGULAR,
                                    semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
                                    semanticColor = MNColor.textSecondaryColor
                            )
                        }

                addWarningBox(true, R.string.delete_account_apple_subscription_warning)
                        .withBottomMarginRes(R.dimen.m2)
                addBodyComponent(appleSubscriptionCheckBox)
            } else {
                addText(R.string.settings_leave_note_subscription_confirmed)
                        .withBottomMarginRes(R.dimen.m2)
                        .apply {
                            model.setStyle(
                                    TextStyle.TEXT_STYLE_3_GREY_1_REGULAR,
                                    semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
                                    semanticColor = MNColor.textSecondaryColor
                            )
                        }
            }
        } else if (User.current().hasPurchases()) {
            addText(R.string.settings_leave_note_purchases)
                    .withBottomMarginRes(R.dimen.m2)
                    .apply {
                        model.setStyle(
                                TextStyle.TEXT_STYLE_3_GREY_1_REGULAR,
                                semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
                                semanticColor = MNColor.textSecondaryColor
                        )
                    }
        } else {
            addText(R.string.settings_leave_note_local)
                    .withBottomMarginRes(R.dimen.m2)
                    .apply {
                        model.setStyle(
                                TextStyle.TEXT_STYLE_3_GREY_1_REGULAR,
                                semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
                                semanticColor = MNColor.textSecondaryColor
                        )
                    }
        }

        // The confirm checkbox and leave button are appended after every branch, so they always
        // end the screen.
        addBodyComponent(confirmCheckBox)
        addBodyComponent(leaveButton)
    }

    companion object {

        @JvmStatic
        fun create() : SettingsLeaveFragment? {
            // Callers must handle null, because a user for whom shouldBeAllowedNetworkLeave() is
            // false gets no fragment.
            if (!User.current().shouldBeAllowedNetworkLeave()) return null

            return SettingsLeaveFragment()
        }

    }

}
