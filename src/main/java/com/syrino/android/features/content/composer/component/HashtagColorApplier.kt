/*
 * Second half of a hashtag colouring pair. After each edit it colours the text ranges that
 * HashtagRangeRecorder left in the composer's pendingAttachments, then empties that list. Both
 * watchers must work on the same edit text and composer, or the ranges would not match the text.
 */
package com.syrino.android.features.content.composer.component

import android.text.Editable
import android.text.TextWatcher

import com.syrino.android.ui.views.CustomEditText

class HashtagColorApplier( private val composer: ComposerComponent, val editText: CustomEditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Applies the color ranges recorded during onTextChanged, after the edit is committed, then
     * clears them so each range is colored only once.
     */
    override fun afterTextChanged(s: Editable?) {
        // With hashtags turned off, any pending ranges stay untouched and no colour is applied.
        if (composer.model.supportHashtags) {
            val attachments = composer.pendingAttachments
            attachments.forEach {
                // Each range's colour is resolved against the edit text's context at the moment it
                // is applied.
                editText.setTextColorByRange(
                    it.start,
                    it.end,
                    it.color.get(editText.context)
                )
            }
            attachments.clear()
        }
    }
}
