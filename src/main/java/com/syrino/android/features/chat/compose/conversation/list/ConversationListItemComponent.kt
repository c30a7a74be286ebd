/*
 * Lays out one conversation row in Compose. A weighted column holds the title and a one-line
 * preview, and an unread dot may trail it. The whole row takes both gestures through
 * combinedClickable, so the title, preview and dot have no clicks of their own. Title, unread and
 * muted state, and preview are read from model.conversation on each composition.
 */
package com.syrino.android.features.chat.compose.conversation.list

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.syrino.android.app.theme.MNTheme

/**
 * One row of the conversation list: the conversation's title over its latest message, with a dot
 * while it has unread messages. A tap runs [onClick]; a long press runs [onMoreClick], which offers
 * the conversation's options.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ConversationListItemComponent(
    model: ConversationListItemModel,
    modifier: Modifier = Modifier,
    onMoreClick: () -> Unit,
    onClick: () -> Unit,
) {
    val conversation = model.conversation
    // previewText is turned into a string with a Context, so the composition's context is needed
    // here.
    val context = LocalContext.current
    // combinedClickable comes before padding, so the padded area around the texts also takes taps
    // and long presses.
    Row(
        modifier = modifier
            .combinedClickable(onClick = onClick, onLongClick = onMoreClick)
            .padding(vertical = MNTheme.spaces.spacing150),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
    ) {
        // weight(1f) gives the texts only the space the dot leaves. A long title is cut with an
        // ellipsis instead of pushing the dot off the row.
        Column(modifier = Modifier.weight(1f)) {
            // Bold while unread, so a muted unread conversation still stands out even though it
            // has no dot.
            Text(
                text = conversation.title,
                style = MNTheme.typography.textStyle2,
                fontWeight = if (conversation.isUnread) FontWeight.Bold else FontWeight.Normal,
                color = MNTheme.textPrimaryColor(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Kept to one line; a longer preview ends in an ellipsis.
            Text(
                text = conversation.previewText.get(context),
                style = MNTheme.typography.textStyle4,
                color = MNTheme.textSecondaryColor(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // Muted conversations keep their unread messages without the dot.
        if (conversation.isUnread && !conversation.isMuted) {
            // The dot is half of model.indicatorSize; an indicatorSize of 12.dp gives a 6.dp
            // circle.
            Box(
                modifier = Modifier
                    .size(model.indicatorSize / 2)
                    .background(MNTheme.colors.theme.buttonColor, CircleShape)
            )
        }
    }
}

/**
 * Preview of the row with a default ConversationListItemModel and callbacks that do nothing.
 */
@Preview
@Composable
fun PreviewConversationListItemComponent() {
    // MNTheme provides the colors, spaces and typography the row reads.
    MNTheme {
        ConversationListItemComponent(
            model = ConversationListItemModel(),
            onMoreClick = { },
            onClick = { },
        )
    }
}
