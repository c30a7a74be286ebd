package com.syrino.android.features.chat.compose.models

import androidx.compose.runtime.Immutable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PersonTinyData

/**
 * The bar under a message that has replies: who replied, how many replies there are (the button
 * text) and when the last one came.
 */
@Immutable
data class ChatRepliesBarModel(
    val repliesCount: Int,
    val lastReply: String,
    val avatars: List<PersonTinyData>,
    val onClick: () -> Unit,
) {
    /**
     * repliesCount both picks the plural form and fills it in: 1 gives the singular form, 5 the
     * plural form showing 5.
     */
    val buttonText: MNString
        get() = MNString.fromPluralStringRes(R.plurals.thread_reply_count, repliesCount, repliesCount)

    /**
     * These three return the constructor values unchanged, so they always agree with them.
     */
    val lastReplyTimestamp: String get() = lastReply

    val participants: List<PersonTinyData> get() = avatars

    val onRepliesButtonClicked: () -> Unit get() = onClick
}
