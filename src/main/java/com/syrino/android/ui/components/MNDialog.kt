package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.dialogs.SmallDialogBuilder

/**
 * Short-hand dialogs built on the small dialog.
 */
object MNDialog {
    /**
     * Asks to confirm an action: Cancel on the left only closes the dialog, the confirm button on
     * the right runs [onConfirm].
     */
    @JvmStatic
    fun confirm(title: String, desc: String, confirmButtonText: String, onConfirm: () -> Unit) {
        // onConfirm is wrapped in an MNAction and runs only from the confirm button; the cancel
        // action has no callback.
        SmallDialogBuilder()
            .withTitle(title)
            .withSubtitle(desc)
            .withGutters(
                ActionWithTitle(R.string.cancel),
                ActionWithTitle(confirmButtonText, MNAction { onConfirm() })
            )
            .show()
    }
}
