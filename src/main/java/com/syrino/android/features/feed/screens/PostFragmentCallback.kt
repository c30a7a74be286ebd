package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.dialogs.LoadingDialog

import java.io.Serializable

/**
 * The two outcomes of the move-to-another-space check before publishing: 5 the move was accepted
 * (or none was needed), so publishing goes on; 6 it was declined. Both close the loading dialog.
 */
class PostFragmentCallback(
    private val fragment: PostFragment,
    private val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        // The dialog closes for every kind. Only kind 5 goes on to publish; any other kind just
        // closes the dialog.
        LoadingDialog.close()
        if (kind == 5) {
            fragment.confirmPublish()
        }
    }
}
