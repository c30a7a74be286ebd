package com.syrino.android.features.onboarding.external.screens

import android.view.KeyEvent
import app.delay.SsoFinishAccountConsumer
import app.delay.SsoFinishConsumer
import app.extractor.EventStoreTask
import callbacks.SwitchAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditComponentImeOptions
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentFocusedStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentOnboardingStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentWarningStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Last step of a single sign-on account: the member confirms the first and last name the
 * identity provider gave, and the names are saved on the user before onboarding goes on.
 */
@Suppress("UNCHECKED_CAST")
class ExternalSSOFinishAccountCreationFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SSO_COMPLETION

    /**
     * Prefilled from the current user's first name. With ACTION_NEXT, the keyboard moves focus on
     * to the last name.
     */
    val firstName: EditModel = nameField(R.string.sign_up_first_name_hint, User.current().firstName).apply {
        imeOptions = EditComponentImeOptions.ACTION_NEXT
    }

    /**
     * Prefilled from the current user's last name; ACTION_DONE ends entry here.
     */
    val lastName: EditModel = nameField(R.string.sign_up_last_name_hint, User.current().lastName).apply {
        imeOptions = EditComponentImeOptions.ACTION_DONE
        // The keyboard's done action submits, as the button does.
        editorActionHandler = EventStoreTask(this@ExternalSSOFinishAccountCreationFragmentModel, 0) as MNTriResponder<Boolean, EditModel, Int, KeyEvent>
    }

    // Enabled once both names are filled in; busy while the names are saved.
    val submitButtonModel: ButtonModel = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.continue_text)).apply {
        onClickHandler = SsoFinishAccountConsumer<ButtonModel>(this@ExternalSSOFinishAccountCreationFragmentModel, 0)
    }

    /**
     * The same object as submitButtonModel, under a second name.
     */
    val submitButton: ButtonModel get() = submitButtonModel

    /**
     * Kotlin runs initializers in declaration order, so this block comes after the fields.
     * Prefilled names then enable the button at once. Placed above them, it would read
     * uninitialized fields.
     */
    init {
        onFieldChanged()
    }

    /**
     * Both name fields share the onboarding, focused and warning styles, the contextual network's
     * theme and the same text-change handler.
     */
    private fun nameField(hint: Int, name: String): EditModel = EditModel().apply {
        hintText = MNString.fromStringRes(hint)
        inputStyle = EditComponentInputStyle.NAME
        defaultComponentStyle = ExternalEditComponentOnboardingStyle()
        focusedComponentStyle = ExternalEditComponentFocusedStyle()
        errorComponentStyle = ExternalEditComponentWarningStyle()
        inputText = MNString.fromString(name)
        textChangeHandler = SsoFinishConsumer(this@ExternalSSOFinishAccountCreationFragmentModel, 0) as MNBiConsumer<EditModel, String>
        setThemeContext(contextualNetwork.theme, false)
    }

    /**
     * The button can submit only while both names hold text.
     */
    fun onFieldChanged() {
        // Blank text counts as empty, so a name of only spaces keeps the button disabled.
        submitButtonModel.markEnabled(firstName.inputText.isNotBlank() && lastName.inputText.isNotBlank())
        // Marked dirty after the state change so the new state is drawn.
        submitButtonModel.markDirty()
    }

    /**
     * The keyboard's done action: submits when the button could.
     */
    fun onDoneAction() {
        // Ignores the done action while a save is in flight or while a name is blank, so the
        // keyboard cannot submit twice or submit blank names.
        if (submitButtonModel.enabled && !submitButtonModel.busy) submit()
    }

    /**
     * Saves the names on the user; onboarding goes on once the server has them.
     */
    fun submit() {
        // Busy before the save starts, so onDoneAction ignores the keyboard until the button
        // leaves busy.
        submitButtonModel.markBusy()
        val user = User.current()
        // Names are trimmed before saving, so " x " is saved as "x"; the fields keep their text as
        // typed.
        user.firstName = firstName.inputText.get(handler).trim()
        user.lastName = lastName.inputText.get(handler).trim()
        // The CommandError consumer receives a failed save.
        user.commitChanges(handler, SwitchAction(this, 11), SsoFinishAccountConsumer<CommandError>(this, 1) as MNConsumer<CommandError>)
    }
}
