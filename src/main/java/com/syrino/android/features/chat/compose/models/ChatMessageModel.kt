package com.syrino.android.features.chat.compose.models

import androidx.compose.runtime.Immutable

import com.syrino.android.features.chat.compose.enums.ChatLineSeparatorPosition

/**
 * Data class holding the header data,
 * associated message type, optional line separator properties and position, and optional replies bar
 */
@Immutable
data class ChatMessageModel(
    val headerModel: ChatHeaderModel,
    val chatMessage: ChatMessageTypeModel,
    val lineSeparatorModel: ChatLineSeparatorModel? = null,
    val lineSeparatorPosition: ChatLineSeparatorPosition = ChatLineSeparatorPosition.NONE,
    val repliesBarModel: ChatRepliesBarModel? = null,
    val isReply: Boolean = false
) {
    /**
     * True only when both a separator model exists and a position other than NONE is set; a model
     * with position NONE, or a position with no model, draws no separator.
     */
    val hasLineSeparator: Boolean
        get() = lineSeparatorModel != null && lineSeparatorPosition != ChatLineSeparatorPosition.NONE
}
