package com.syrino.android.features.chat.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.compose.models.ChatEmptyStateModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Shown in a chat that has no messages yet: a line naming who the chat is with, then [emptyChat]
 * below it.
 */
@Composable
fun ChatEmptyStateComponent(
    model: ChatEmptyStateModel,
    modifier: Modifier = Modifier,
    emptyChat: @Composable () -> Unit,
) {
    // The title and the caller's content are centred and kept spacing200 apart.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing200),
    ) {
        // A direct message names the other member; a group chat names the chat.
        val titleRes = if (model.isSingleUserConversation) {
            R.string.chat_empty_state_direct_title
        } else {
            R.string.chat_empty_state_group_title
        }
        // In both cases the title string gets conversationTitle as its format argument.
        TextComponent(
            model = TextModel(
                text = MNString.fromStringRes(titleRes, model.conversationTitle),
                textColor = MNTheme.colors.textPrimary,
            ),
            style = MNTheme.newTypography.titleMedium,
        )
        // Caller-supplied content goes below the title, within the same column spacing.
        emptyChat()
    }
}
