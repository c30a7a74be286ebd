package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Popup screen where the current user writes their mini bio, titled by the prompt that opened it.
 * Saving stores the bio on the user; it is committed to the server only when [saveOnServer] is set,
 * otherwise the caller reads it from the user after the screen closes.
 */
class AddMiniBioFragment : FullComponentFragment(), CurrentNetworkContext
{
    // When false, saving only stores the bio on the user and closes; the caller then reads it from
    // the user.
    var saveOnServer = false

    // Guards against a second commit while one is in flight; cleared when the commit finishes.
    internal var committing = false

    private var prompt: PromptData? = null
    // Starts from the user's saved bio, so the field opens with the current text; the change
    // handler keeps it in step with typing.
    private var bioText = User.current().miniBio

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val bioComponent = EditComponent(EditModel().apply {
        inputStyle = EditComponentInputStyle.MULTILINE
        titleText = MNString.fromStringRes(R.string.prompt_item_bio)
        inputText = MNString.fromString(bioText)
        // Every edit lands in bioText, which is the only value saveBio reads.
        textChangeHandler = MNBiConsumer { _, text -> bioText = text }
    })

    fun setPrompt(prompt: PromptData)
    {
        this.prompt = prompt
    }

    // Leaves the screen, whether it was opened from a prompt card or from a prompt link.
    fun close()
    {
        FragmentNavigator.handleBackPressed()
    }

    private fun saveBio()
    {
        // The user's bio changes before any commit, and nothing here puts it back, so a failed
        // commit leaves the new text on the local user.
        User.current().miniBio = bioText
        if (!saveOnServer) {
            withResultOk()
            close()
            return
        }
        // A second tap during a commit still updates the local bio (above) but starts no second
        // commit.
        if (committing) return
        committing = true
        LoadingDialog.showDark()
        User.current().commitChanges(this, ProfileActionRunnable(this, 2)) {
            // On failure the screen stays open so the user can retry.
            committing = false
            LoadingDialog.close()
        }
    }

//region LIFECYCLE
    override fun onSetupComponents()
    {
        titleComponent.apply {
            model.apply {
                // A missing or blank prompt title falls back to the generic bio title.
                val promptTitle = prompt?.title.orEmpty()
                if (promptTitle.isNotBlank()) setTitle(promptTitle) else setTitle(R.string.prompt_item_bio)
                setPrimaryRightButton(R.string.label_save) { saveBio() }
            }
        }.attachToFragment(this)

        // The prompt's placeholder becomes the hint only when it is not blank; otherwise the
        // component's own hint stays.
        prompt?.placeholder?.takeIf { it.isNotBlank() }?.let {
            bioComponent.model.hintText = MNString.fromString(it)
        }
        addBodyComponent(bioComponent)
    }

    override fun isPopupNavigation() = true
//endregion
}
