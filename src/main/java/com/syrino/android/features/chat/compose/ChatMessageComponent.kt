/*
 * Renders one chat message row in Compose: an optional date header, then a clickable surface
 * holding an optional line separator, the author attribution, the message body and a replies bar.
 * ChatMessageComponent wraps the model in ChatMessageScopeImpl, and the private extension
 * composables read their data from that scope's model. The date separator, line separator and
 * replies bar draw nothing when their part of the model is switched off or null. The body picks a
 * renderer by message type: text and emoji are drawn as text, while link, image and file messages
 * become an attachment drawn by MediaAttachmentComponent. Press interactions from the text body
 * are forwarded into the same interaction source the outer surface uses.
 */
package com.syrino.android.features.chat.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.json.AssetData
import com.syrino.android.extensions.clickableWithBackground
import com.syrino.android.extensions.toMNString
import com.syrino.android.extensions.toRelativeLongTime
import com.syrino.android.extensions.toSmartDateMedium
import com.syrino.android.extensions.toStandardTime
import com.syrino.android.features.chat.compose.enums.ChatLineSeparatorPosition
import com.syrino.android.features.chat.compose.models.ChatMessageModel
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinComponent
import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinItem
import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinModel
import com.syrino.android.ui.compose.components.avatar.stack.RepliesStackStyle
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.mediaattachment.MediaAttachmentComponent
import com.syrino.android.ui.compose.components.mediaattachment.MediaAttachmentModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

// Interaction source that always reports a hover and ignores emitted interactions
private val hoverInteractionSource = object : MutableInteractionSource {
    override val interactions: Flow<HoverInteraction.Enter> = flowOf(HoverInteraction.Enter())

    override suspend fun emit(interaction: Interaction) {}

    override fun tryEmit(interaction: Interaction): Boolean = true
}

// Interaction source that always reports a press and ignores emitted interactions
private val pressInteractionSource = object : MutableInteractionSource {
    override val interactions: Flow<PressInteraction.Press> = flowOf(PressInteraction.Press(Offset.Zero))

    override suspend fun emit(interaction: Interaction) {}

    override fun tryEmit(interaction: Interaction): Boolean = true
}

/**
 * Entry point for one message. onMessageClick is required, but attribution and long-click
 * callbacks may be null. The default interactionSource is remembered per call site, so the outer
 * surface and the text body report presses to one shared source unless the caller supplies its
 * own.
 */
@Composable
fun ChatMessageComponent(
    model: ChatMessageModel,
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(0.dp),
    onAttributionClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    onMessageClick: () -> Unit,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Wraps the model so the extension composables below can read it as their receiver's model.
    val scope = ChatMessageScopeImpl(model)

    Column {
        // Drawn before and outside the clickable column, so the date header gets no background,
        // click handling or paddingValues.
        scope.ChatMessageDateSeparator()

        // The surface uses a non-clipped small shape on the surface color. A null onLongClick
        // becomes a no-op lambda, because clickableWithBackground takes a non-null long-click
        // handler here.
        Column(
            modifier = modifier
                .clickableWithBackground(
                    backgroundColor = MNTheme.colors.surface,
                    shape = MNTheme.shapes.small,
                    clip = false,
                    onClick = onMessageClick,
                    onLongClick = { onLongClick?.invoke() },
                    source = interactionSource
                )
                .semantics {
                    contentDescription = "chatMessage"
                }
                .padding(paddingValues)
        ) {
            // Only TOP_OUTSIDE is drawn above the attribution and only BOTTOM_OUTSIDE below it.
            // Any other position draws no separator in this function, and hasLineSeparator must
            // also be true.
            if(scope.model.hasLineSeparator && scope.model.lineSeparatorPosition == ChatLineSeparatorPosition.TOP_OUTSIDE) {
                scope.ChatMessageLineSeparator()
            }
            // The body and replies bar are passed as content, so the attribution decides whether
            // they sit under the author's name or are indented past the avatar.
            scope.ChatMessageAttribution(onClick = onAttributionClick) {
                ChatMessageContent(
                    scope = scope,
                    onLongClick = onLongClick,
                    onClick = onMessageClick,
                    interactionSource = interactionSource
                )
                scope.ChatRepliesBar()
            }
            if(scope.model.hasLineSeparator && scope.model.lineSeparatorPosition == ChatLineSeparatorPosition.BOTTOM_OUTSIDE) {
                scope.ChatMessageLineSeparator()
            }
        }
    }

}

@Composable
private fun ChatMessageContent(
    scope: ChatMessageScope,
    onLongClick: (() -> Unit)?,
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource,
) {
    // The when is used as an expression without an else branch, so it must cover every message
    // subtype. Adding a subtype will not compile until a branch returns either null or an
    // attachment.
    val attachment: BaseAttachment? = when (val message = scope.model.chatMessage) {
        is ChatMessageTypeModel.TextMessage -> {
            // Text and emoji are drawn directly inside the branch and yield null, so no attachment
            // follows them.
            TextMessageComponent(
                message = message,
                onLongClick = onLongClick,
                onClick = onClick,
                interactionSource = interactionSource
            )
            null
        }

        is ChatMessageTypeModel.EmojiMessage -> {
            EmojiMessage(message = message, onLongClick = onLongClick)
            null
        }

        is ChatMessageTypeModel.EmbeddedLinkMessage -> {
            // Link messages already carry a ready attachment, which is shown as is.
            message.attachment
        }

        is ChatMessageTypeModel.ImageMessage -> {
            ImageAttachment.create(message.imageUrl)
        }

        is ChatMessageTypeModel.FileMessage -> {
            FileAttachment.create(
                assetData = AssetData().apply {
                    name = message.fileName
                    assetUrl = message.link
                }
            )
        }
    }

    attachment?.let {
        // The two callback arguments are ignored, and a long press on any attachment reports the
        // same message-level onLongClick. onMessageClick is not passed to the attachment.
        MediaAttachmentComponent(
            attachmentModel = MediaAttachmentModel(it),
            onLongClick = { _, _ -> onLongClick?.invoke() },
        )
    }
}

@Composable
private fun ChatMessageScopeImpl.ChatMessageAttribution(
    onClick: (() -> Unit)?,
    content: @Composable () -> Unit
) {
    val headerModel = model.headerModel
    val xxs = MNTheme.spaces.spacing100
    val space = MNTheme.spaces.spacing050
    // Used only when attribution is hidden, to indent the content by the avatar's width plus
    // spacing100. Example: a 32.dp avatar with an 8.dp spacing100 gives a 40.dp start padding,
    // which lines the content up with text under a name.
    val avatarDiameter = headerModel.singleAvatarSize.diameter

    if (headerModel.showAttribution) {

        // Replies show relative time, such as how long ago the message was sent. Other messages
        // show a standard clock time. Both use the current context for formatting.
        val time =
            if (model.isReply) headerModel.timeStamp.toRelativeLongTime(LocalContext.current)
            else headerModel.timeStamp.toStandardTime(LocalContext.current)

        Row {
            // The avatar and the user's name share the same click handling
            val avatarModifier = onClick?.let { Modifier.clickable(onClick = it) } ?: Modifier

            SingleAvatarComponent(
                model = model.headerModel.singleAvatarModel,
                style = BasicSingleAvatarStyle(headerModel.singleAvatarSize),
                modifier = avatarModifier
            )

            Column(modifier = Modifier.padding(start = xxs, bottom = space)) {
                Row(
                    modifier = Modifier.padding(bottom = space),
                    verticalAlignment = Alignment.Bottom
                ) {
                    // The weight with fill = false lets a long name shrink and end in an ellipsis
                    // so the time stays visible. A short name keeps its natural width, so the time
                    // sits right after it rather than at the row's end.
                    TextComponent(
                        model = TextModel(
                            text = headerModel.userFullName.toMNString(),
                            fontWeightOverride = FontWeights.Bold,
                            textColor = MNTheme.colors.textPrimary,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        ),
                        style = MNTheme.newTypography.titleSmall,
                        modifier = avatarModifier
                            .weight(1f, fill = false)
                    )

                    Spacer(Modifier.width(MNTheme.spaces.spacing100))

                    TextComponent(
                        model = TextModel(
                            text = MNString.fromString(time),
                            textColor = MNTheme.colors.textSecondary,
                            maxLines = 1
                        ),
                        style = MNTheme.newTypography.labelSmall,
                    )
                }

                // The message body and replies bar are placed in the same column as the name row,
                // directly beneath it.
                content()
            }
        }
    } else {
        // Without attribution, the start padding equals spacing100 plus the avatar diameter.
        // Consecutive messages then align with the content column of an attributed message.
        Column(
            modifier = Modifier.padding(
                start = xxs + avatarDiameter,
                bottom = space
            )
        ) {
            content()
        }
    }
}

@Composable
private fun ChatMessageScope.ChatMessageLineSeparator(modifier: Modifier = Modifier) {
    // The lambda parameter shadows the scope's model, so inside this block model is the separator
    // model. A null separator model draws nothing.
    model.lineSeparatorModel?.let { model ->
        val defaultTextColor = model.textColorOverride ?: MNTheme.colors.textTertiary
        val defaultLineColor = model.lineColorOverride ?: MNTheme.colors.border
        Row(verticalAlignment = Alignment.CenterVertically, modifier = modifier.fillMaxWidth()) {

            // Alignment picks which side gets a line. CenterHorizontally draws lines on both sides
            // of the text. End draws only the leading line, pushing the text right, and Start
            // draws only the trailing line. Any other alignment shows the text alone.
            if (model.textAlignment == Alignment.CenterHorizontally || model.textAlignment == Alignment.End) {
                Divider(
                    modifier = Modifier.weight(1f)
                        .padding(end = MNTheme.spaces.spacing100),
                    color = defaultLineColor,
                )
            }

            TextComponent(
                model = TextModel(
                    text = model.text,
                    textColor = defaultTextColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                ),
                style = MNTheme.newTypography.labelSmall
            )

            if (model.textAlignment == Alignment.CenterHorizontally || model.textAlignment == Alignment.Start) {
                Divider(
                    modifier = Modifier.weight(1f)
                        .padding(start = MNTheme.spaces.spacing100),
                    color = defaultLineColor,
                )
            }
        }
    }

}


@Composable
private fun ChatMessageScopeImpl.ChatMessageDateSeparator() {
    // Formats the header's timestamp as a medium date and centers it across the full width, with
    // spacing150 below it.
    if(model.headerModel.showTimeSeparator) {
        val time = model.headerModel.timeStamp.toSmartDateMedium(LocalContext.current)
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(bottom = MNTheme.spaces.spacing150),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TextComponent(
                model = TextModel(
                    text = time.toMNString(),
                    textColor = MNTheme.colors.textSecondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                ),
                style = MNTheme.newTypography.labelSmall,
            )
        }
    }
}

@Composable
private fun ChatMessageScope.ChatRepliesBar() {
    // The lambda parameter shadows the scope's model with the replies bar model. When that model
    // is null, no replies bar is drawn.
    model.repliesBarModel?.let { model ->
        val timestamp =
            model.lastReplyTimestamp.toRelativeLongTime(LocalContext.current).toMNString()

        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The participant avatar stack appears only if there is at least one participant and
            // the global network's AVATAR_STACK flag is on. Otherwise the row starts with the
            // replies button.
            if (model.participants.isNotEmpty() &&
                Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.AVATAR_STACK)
            ) {

                GarlaLinComponent(
                    model = GarlaLinModel(
                        model.participants.map {
                            // Each participant becomes a stack item keyed by its id, with a simple
                            // avatar image built from its URL.
                            GarlaLinItem(
                                id = it.id,
                                model = ImageModel.simpleAvatarImageModel(it.avatarUrl)
                            )
                        }
                    ),
                    style = RepliesStackStyle,
                )

                HorizontalSpacer100()
            }

            // The row continues with the replies button, a spacing100 gap and then the relative
            // time of the last reply, which ellipsizes if space runs out.
            SimpleButtonComponent(
                label = {
                    TextComponent(model = TextModel(text = model.buttonText))
                },
                onClick = model.onRepliesButtonClicked,
                style = SimpleSecondaryButtonStyle(SimpleButtonSize.Tiny),
                modifier = Modifier.semantics {
                    this.contentDescription = "chatMessageRepliesButton"
                }
            )

            Spacer(
                modifier = Modifier.width(MNTheme.spaces.spacing100)
            )

            TextComponent(
                model = TextModel(
                    text = timestamp,
                    textColor = MNTheme.colors.textTertiary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                ),
                style = MNTheme.newTypography.labelSmall
            )
        }
    }
}

@Composable
private fun EmojiMessage(
    message: ChatMessageTypeModel.EmojiMessage,
    onLongClick: (() -> Unit)?,
) {
    // The emoji is drawn as non-selectable HTML text with link clicks turned off and no click
    // handler of its own. Only long click is passed on. The 50.sp font uses a 15.sp line height,
    // well below the font size.
    TextComponent(
        model = TextModel(
            text = message.emoji.toMNString(),
            textColor = MNTheme.colors.textPrimary,
            isHtmlText = true,
            isHtmlLinkClickEnabled = false,
            isSelectable = false,
        ),
        style = MNTextStyle(fontWeight = FontWeight.Medium, fontSize = 50.sp, lineHeight = 15.sp),
        onLongClick = onLongClick
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TextMessageComponent(
    message: ChatMessageTypeModel.TextMessage,
    onLongClick: (() -> Unit)?,
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource,
) {
    // Clicks on the text use their own source; its interactions are forwarded to the shared one
    val clickInteractionSource = remember { MutableInteractionSource() }
    // Keyed on the remembered source, so the collector starts once when the text enters
    // composition and is cancelled when it leaves. Each press or release on the text is re-emitted
    // into the shared source, which lets the outer surface react to presses on the text.
    LaunchedEffect(clickInteractionSource) {
        clickInteractionSource.interactions.collect { interaction ->
            interactionSource.emit(interaction)
        }
    }

    // The text takes its clicks through combinedClickable with no indication, so any visual press
    // feedback comes from the shared source. HTML link clicks are enabled only when the message
    // has a link callback.
    TextComponent(
        model = TextModel(
            text = message.htmlText.toMNString(),
            fontWeightOverride = FontWeights.Regular,
            textColor = MNTheme.colors.textPrimary,
            isHtmlText = true,
            isHtmlLinkClickEnabled = message.onLinkClicked != null,
            isSelectable = false,
        ),
        style = MNTheme.newTypography.titleMedium,
        modifier = Modifier
            .combinedClickable(
                interactionSource = clickInteractionSource,
                indication = null,
                onClick = onClick,
                onLongClick = onLongClick
            ),
        onLinkClicked = message.onLinkClicked
    )
}
