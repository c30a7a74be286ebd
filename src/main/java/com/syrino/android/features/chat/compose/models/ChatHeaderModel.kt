/*
 * Describes a chat message header: the attribution and time-separator flags, avatar, full name and
 * timestamp text.
 */
package com.syrino.android.features.chat.compose.models

import androidx.compose.runtime.Immutable
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize

/**
 * timeStamp is a String, so it is formatted before the model is built; the avatar size defaults to
 * TINY.
 */
@Immutable
data class ChatHeaderModel(
    val showAttribution: Boolean,
    val showTimeSeparator: Boolean,
    val singleAvatarModel: SingleAvatarModel,
    val userFullName: String,
    val timeStamp: String,
    val singleAvatarSize: SingleAvatarSize = SingleAvatarSize.TINY,
)
