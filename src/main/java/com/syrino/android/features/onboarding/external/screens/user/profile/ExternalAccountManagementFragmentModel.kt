/*
 * Holds the state and actions behind the account management screen. First name, last name and
 * email are prefilled from User.current(), alongside the avatar with its photo button, a
 * delete-account link, and save and sign-out buttons. Each text change runs updateSaveButtonState,
 * which enables saving only when all three inputs are non-blank. Saving goes through handleLogin,
 * which validates with isValid, writes the inputs back to User.current() and commits them while
 * the save button shows busy. Avatar visibility and the photo button label come from
 * refreshAvatar, which the fragment calls last in its setup.
 */
package com.syrino.android.features.onboarding.external.screens.user.profile

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.outline.OnDarkOutlineButtonStyle
import com.syrino.android.app.component.button.style.outline.SimpleWhiteOutlineButtonStyle
import com.syrino.android.app.component.edit.EditComponentImeOptions
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentFocusedStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentOnboardingStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentWarningStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.views.StackedAvatarView
import timber.log.Timber

/**
 * View model for [ExternalAccountManagementFragment]
 */
class ExternalAccountManagementFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen = ExternalOnboardingScreen.ACCOUNT_MANAGEMENT

    /**
     * Read once from the base footerModel during construction, with the next button hidden. The
     * footerModel override below returns this same object, so callers get it with the next button
     * already hidden.
     */
    private val accountFooterModel = super.footerModel?.apply {
        isNextButtonVisible = false
    }

    /**
     * These are getters rather than stored values, so they read the private models at call time,
     * after all property initializers have run.
     */
    val firstName: EditModel get() = firstNameModel
    val lastName: EditModel get() = lastNameModel

    // Hint and input style are applied along with both the default and the focused style
    private val firstNameModel = EditModel().apply {
        hintText = MNString.fromStringRes(R.string.common_first_name)
        inputStyle = EditComponentInputStyle.NAME
        defaultComponentStyle = ExternalEditComponentOnboardingStyle()
        hintText = MNString.fromStringRes(R.string.common_first_name)
        inputStyle = EditComponentInputStyle.NAME
        focusedComponentStyle = ExternalEditComponentFocusedStyle()
        errorComponentStyle = ExternalEditComponentWarningStyle()
        // Starts with the user's stored first name; edits stay in the model until handleLogin
        // copies them back.
        inputText = MNString.fromString(User.current().firstName)
        // Every text change re-evaluates whether save is enabled. The editor action does the same
        // and returns false, while the email field's editor action returns true.
        textChangeHandler = MNBiConsumer { _, _ -> updateSaveButtonState() }
        imeOptions = EditComponentImeOptions.ACTION_NEXT
        editorActionHandler = MNTriResponder { _, _, _ -> updateSaveButtonState(); false }
    }

    private val lastNameModel = EditModel().apply {
        hintText = MNString.fromStringRes(R.string.common_last_name)
        inputStyle = EditComponentInputStyle.NAME
        defaultComponentStyle = ExternalEditComponentOnboardingStyle()
        hintText = MNString.fromStringRes(R.string.common_last_name)
        inputStyle = EditComponentInputStyle.NAME
        focusedComponentStyle = ExternalEditComponentFocusedStyle()
        errorComponentStyle = ExternalEditComponentWarningStyle()
        // Mirrors the first name model, prefilled from the user's last name.
        inputText = MNString.fromString(User.current().lastName)
        textChangeHandler = MNBiConsumer { _, _ -> updateSaveButtonState() }
        imeOptions = EditComponentImeOptions.ACTION_NEXT
        editorActionHandler = MNTriResponder { _, _, _ -> updateSaveButtonState(); false }
    }

    /**
     * Built by the base class's email factory. Pressing Done here submits the form through
     * handleLogin, the same path as the save button.
     */
    val emailModel: EditModel = createEmailEditComponentModel().apply {
        inputText = MNString.fromString(User.current().email)
        textChangeHandler = MNBiConsumer { _, _ -> updateSaveButtonState() }
        imeOptions = EditComponentImeOptions.ACTION_DONE
        editorActionHandler = MNTriResponder { _, _, _ -> handleLogin(); true }
    }

    val avatarModel: StackedAvatarModel = StackedAvatarModel().apply {
        setSize(StackedAvatarView.Size.SMALL)
    }

    /**
     * Starts with an empty label, which updateAddDeleteProfilePhotoButtonText fills during
     * fragment setup and in refreshAvatar. A tap only recomputes the label from isDefaultAvatar.
     */
    val addDeleteProfilePhotoButtonModel: ButtonModel = createPrimaryActionButtonModel(MNString.EMPTY).apply {
        height = MNDimen.fromDimensionRes(R.dimen.button_height_small)
        componentStyle = SimpleWhiteOutlineButtonStyle()
        onClickHandler = MNConsumer { updateAddDeleteProfilePhotoButtonText(this, User.current().isDefaultAvatar) }
    }

    val deleteAccountTextModel: TextModel = createLinkButtonModel().apply {
        setTextAsHtml(MNString.fromStringRes(R.string.onb_delete_your_account_html))
        setStyle(TextStyle.TEXT_STYLE_3_GREY_6_MEDIUM)
        // HTML links are not followed; a tap anywhere starts the delete-account flow.
        setHtmlLinkClickEnabled(false)
        // Hands control to the DELETE_ACCOUNT strategy instead of acting on this screen.
        onClickHandler = MNConsumer { strategy.beginStrategy(ExternalOnboardingStrategy.DELETE_ACCOUNT) }
    }

    val saveButtonModel: ButtonModel = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.link_generic_save)).apply {
        componentStyle = FillButtonStyle()
        onClickHandler = MNConsumer { handleLogin() }
    }

    val signOutButtonModel: ButtonModel = createSecondaryActionButtonModel(MNString.fromStringRes(R.string.club_prompt_sign_out)).apply {
        componentStyle = OnDarkOutlineButtonStyle()
        onClickHandler = MNConsumer { showSignOutPrompt() }
    }

    /**
     * Runs only when isValid passes. The inputs are assigned to User.current() before
     * commitChanges, and the save button stays busy until either callback clears it. The assigned
     * values remain on the user object whichever callback runs.
     */
    fun handleLogin() {
        if (!isValid()) return

        User.current().apply {
            firstName = firstNameModel.inputText.get(handler)
            lastName = lastNameModel.inputText.get(handler)
            email = emailModel.inputText.get(handler)
        }
        saveButtonModel.markBusy(true)
        User.current().commitChanges(
            handler,
            { saveButtonModel.markBusy(false) },
            { saveButtonModel.markBusy(false) },
        )
    }

    /**
     * Checks for a valid/sane range of information in the inputs
     */
    private fun isValid(): Boolean {
        // Checks first name, then last name, then email, and returns false at the first failure,
        // so only that field gets an error message in a pass. For example, a first name of three
        // spaces is blank and fails before last name or email are checked.
        val fieldsToValidate = listOf(
            firstNameModel,
            lastNameModel
        )

        for (field in fieldsToValidate) {
            // Clears this field's earlier error and redraws it before checking again.
            field.hasError = false
            field.markDirty()

            if (field.inputText.isBlank()) {
                field.leftMessageText = MNString.fromStringRes(R.string.onboarding_field_required)
                field.hasError = true
                field.markDirty()

                Timber.e("Required field not filled out")
                return false
            }
        }

        emailModel.apply {
            hasError = false
            markDirty()

            // Email is judged by StringUtil.isValidEmailAddress rather than by blankness. A
            // non-blank but badly formed address therefore enables save and is rejected only here.
            if (!StringUtil.isValidEmailAddress(inputText.get(handler))) {
                leftMessageText = MNString.fromStringRes(R.string.onb_please_enter_valid_email)
                hasError = true
                markDirty()

                Timber.e("Invalid Email Address")
                return false
            }
        }

        return true
    }

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)

        // Only the subtitle changes; the rest of the header comes from the base setup.
        model.subTitle = MNString.fromStringRes(R.string.onb_account_management_info_html)
    }

    override val footerModel: ExternalOnboardingFooterModel?
        get() = accountFooterModel

    /**
     * Sets whether or not the save button is enabled based on input
     */
    fun updateSaveButtonState() {
        // Checks blankness only. First "Ana", last " " and any email give false, because " " is
        // blank. Email format is left to isValid at save time.
        val shouldEnable = firstNameModel.inputText.isNotBlank()
                && lastNameModel.inputText.isNotBlank()
                && emailModel.inputText.isNotBlank()

        saveButtonModel.markEnabled(shouldEnable)
    }

    fun showCurrentAvatar() {
        with(avatarModel) {
            // Shows the avatar and points it at the user's avatarUrl with no border. It then
            // passes the model and the photo button to the two-argument refreshAvatar.
            show()
            setAvatar(AvatarUrlItem(
                User.current().avatarUrl,
                StackedAvatarView.BorderStyle.NONE
            ))
            refreshAvatar(this, addDeleteProfilePhotoButtonModel)
        }
    }

    fun refreshAvatar() {
        // The current strategy type decides whether an avatar exists. When ExternalOnboarding
        // reports one, the label is set for a non-default avatar and the avatar is shown.
        // Otherwise the label is set for the default case and the avatar is hidden with gone.
        if (ExternalOnboarding.isUserAvatarPresent(strategy.currentStrategyType)) {
            updateAddDeleteProfilePhotoButtonText(addDeleteProfilePhotoButtonModel, false)
            showCurrentAvatar()
        } else {
            updateAddDeleteProfilePhotoButtonText(addDeleteProfilePhotoButtonModel, true)
            avatarModel.gone()
        }
    }

    // Asks before signing out; confirming ends the session.
    private fun showSignOutPrompt() {
        // Cancel runs an empty action; only the sign-out gutter calls App.signOut.
        SmallDialogBuilder()
            .withTitle(R.string.external_sign_out_prompt_title)
            .withGutters(
                ActionWithTitle(R.string.common_cancel) { },
                ActionWithTitle(R.string.club_prompt_sign_out) { App.signOut(handler) }
            )
            .show()
    }
}
