package com.syrino.android.features.feed.screens

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.ui.utils.DialogUtil

/**
 * Enhances [text] with [instruction] and replaces the composer's selected text with the result,
 * or shows the error if enhancing failed.
 */
internal suspend fun PostFragment.enhanceTextCoroutine(text: String, instruction: String) {
    when (val result = enhanceText(text, instruction)) {
        is SimpleResult.Success -> {
            // The original text is pushed before replacing it, so the undo button enabled below
            // has something to restore.
            history.push(text)
            composerComponent.replaceSelectedText(result.data as String)
            composerToolbarComponent.toggleMakeItBetterUndoButton(true)
        }
        is SimpleResult.Failure -> {
            DialogUtil.showError(result.error as CommandError)
        }
    }
    // Runs after both branches, so the busy state clears whether enhancing succeeded or failed.
    toggleMakeItBetterBusy(false)
}
