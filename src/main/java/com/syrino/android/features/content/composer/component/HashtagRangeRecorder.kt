/*
 * First half of the hashtag colouring pair. On each text change it asks SuggestionsUtil for the
 * ranges to colour and stores them on the composer, and HashtagColorApplier applies them in
 * afterTextChanged. The watcher keeps no state of its own. The composer's pendingAttachments is
 * the only state the two share.
 */
package com.syrino.android.features.content.composer.component

import android.text.Editable
import android.text.TextWatcher

import com.syrino.android.features.hashtags.util.SuggestionsUtil
import com.syrino.android.ui.views.CustomEditText

/**
 * Records hashtag color ranges for the edit; the paired afterTextChanged watcher applies them.
 */
class HashtagRangeRecorder(
    private val composer: ComposerComponent,
    private val editText: CustomEditText,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (composer.model.supportHashtags) {
            // Replaces rather than appends, so only ranges from the latest edit are pending when
            // afterTextChanged runs.
            composer.pendingAttachments = SuggestionsUtil.doOnTextChanged(
                editText,
                s,
                start,
                before,
                count
            )
        }
    }

    override fun afterTextChanged(s: Editable?) { }
}
