/*
 * Builds the account deletion settings screen as a title, a bold header, a body paragraph,
 * confirmation checkboxes and a warning button. The two checkbox components are created with the
 * fragment. onSetupComponents places them and everything else in a fixed order, so the order of
 * the add calls is the order on screen. The Apple subscription warning and its checkbox appear
 * only for users with an active Apple subscription, while the confirm checkbox and the delete
 * button are added for every user.
 */
package com.syrino.android.features.settings.fragments

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel

class SettingsDeleteAccountFragment : BaseSettingsFragment<SettingsDeleteAccountFragment>() {

    /**
     * Assigned only in onSetupComponents, so reading it before setup throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deleteButton: ButtonComponent

    val appleSubscriptionCheckBox = CheckBoxComponent(
            createCheckBox(R.string.delete_account_apple_subscription_checkbox_label)
    ).withDefaultHorizontalMargins()

    val confirmCheckBox = CheckBoxComponent(
            createCheckBox(R.string.delete_account_confirm_checkbox_label)
    ).withDefaultHorizontalMargins()

    /**
     * Shared factory for both checkboxes. It runs from the property initializers during
     * construction, so ifDarkLight chooses the text color style once at that point, not on each
     * setup.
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

        setTitle(R.string.delete_account_title)

        addText(R.string.delete_account_header)
                .withTopMarginRes(R.dimen.m4)
                .withBottomMarginRes(R.dimen.m2)
                .apply {
                    model.setStyle(
                            TextStyle.TEXT_STYLE_3_GREY_4_BOLD,
                            semanticStyle = TextStyle.TEXT_STYLE_3_BOLD,
                            semanticColor = MNColor.textPrimaryColor
                    )
                }

        addText(R.string.delete_account_body)
                .withBottomMarginRes(R.dimen.m2)
                .apply {
                    model.setStyle(
                            TextStyle.TEXT_STYLE_3_GREY_1_REGULAR,
                            semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
                            semanticColor = MNColor.textSecondaryColor
                    )
                }

        if (User.current().hasActiveAppleSubscription) {
            addWarningBox(true, R.string.delete_account_apple_subscription_warning)
                    .withBottomMarginRes(R.dimen.m2)

            addBodyComponent(appleSubscriptionCheckBox)
        }
        addBodyComponent(confirmCheckBox)

        deleteButton = addWarningButton(
                text = resolveString(R.string.delete_account_button_text),
                onClick = { }
        ).apply {
            // Marked disabled at creation, so the button opens inactive whatever the checkbox
            // state is.
            model.markDisabled()
            withTopMarginRes(R.dimen.m2)
        }
    }

    /**
     * create() is the static entry point for Java callers and returns a new instance on every
     * call.
     */
    companion object {
        @JvmStatic
        fun create() = SettingsDeleteAccountFragment()
    }

}
