package com.syrino.android.features.settings.fragments

import androidx.annotation.StringRes

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.dialogs.SmallDialogBuilder

/**
 * Confirmation prompts of the settings screens, shown as small dialogs.
 */
object PromptManager
{
    /**
     * Asks the member to confirm a space step whose title and message the caller gives: Cancel
     * only closes the dialog, Continue closes it and runs [onContinue].
     */
    fun showToBeContinuedCustomizeSpaceDialog(@StringRes titleId: Int, @StringRes messageId: Int, onContinue: MNAction)
    {
        SmallDialogBuilder()
            .withTitle(titleId)
            .withSubtitle(messageId)
            .withGutters(ActionWithTitle(R.string.cancel), ActionWithTitle(R.string.continue_text, onContinue))
            .show()
    }
}
