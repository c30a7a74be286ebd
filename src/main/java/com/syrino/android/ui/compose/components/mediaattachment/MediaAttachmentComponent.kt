/*
 * Renders one attachment as a clickable column, choosing the child composable by the attachment's
 * runtime type. The single MediaAttachmentStyle is mapped to matching embedded-link, file and
 * image styles. The attachment is then converted to the chosen child's model through that model's
 * fromAttachment. Taps and long presses anywhere on the column go to the two
 * MediaAttachmentClickHandler instances, along with the current Context and the attachment. Video
 * attachments and unrecognised types emit nothing inside the column, and unrecognised types are
 * also logged as warnings.
 */
package com.syrino.android.ui.compose.components.mediaattachment

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.syrino.android.extensions.simpleName
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachment
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachment
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachment
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachment
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachment
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachment
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.ui.compose.components.attachments.FileAttachmentComponent
import com.syrino.android.ui.compose.components.attachments.FileAttachmentModel
import com.syrino.android.ui.compose.components.attachments.FileAttachmentSize
import com.syrino.android.ui.compose.components.attachments.FileAttachmentStyle
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentComponent
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentModel
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentSize
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentStyle
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkStyleLarge
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkStyleMedium
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkStyleSmall
import com.syrino.android.ui.compose.components.embeddedlinks.collection.CollectionEmbeddedLinkComponent
import com.syrino.android.ui.compose.components.embeddedlinks.collection.CollectionEmbeddedLinkModel
import com.syrino.android.ui.compose.components.embeddedlinks.event.EventEmbeddedLinkComponent
import com.syrino.android.ui.compose.components.embeddedlinks.event.EventEmbeddedLinkModel
import com.syrino.android.ui.compose.components.embeddedlinks.external.ExternalEmbeddedLinkComponent
import com.syrino.android.ui.compose.components.embeddedlinks.external.ExternalEmbeddedLinkModel
import com.syrino.android.ui.compose.components.embeddedlinks.internal.InternalEmbeddedLinkComponent
import com.syrino.android.ui.compose.components.embeddedlinks.internal.InternalEmbeddedLinkModel
import com.syrino.android.ui.compose.components.embeddedlinks.plan.PlanEmbeddedLinkComponent
import com.syrino.android.ui.compose.components.embeddedlinks.plan.PlanEmbeddedLinkModel
import com.syrino.android.ui.compose.components.embeddedlinks.poll.PollEmbeddedLinkComponent
import com.syrino.android.ui.compose.components.embeddedlinks.poll.PollEmbeddedLinkModel
import com.syrino.android.ui.compose.components.embeddedlinks.space.SpaceEmbeddedLinkComponent
import com.syrino.android.ui.compose.components.embeddedlinks.space.SpaceEmbeddedLinkModel

import timber.log.Timber

/**
 * By default the style is Medium, taps go to DefaultMediaAttachmentClickHandler and long presses
 * go to NoOpMediaAttachmentClickHandler. Passing a handler replaces the behaviour of that gesture
 * only.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MediaAttachmentComponent(
    attachmentModel: MediaAttachmentModel,
    modifier: Modifier = Modifier,
    onClick: MediaAttachmentClickHandler = MediaAttachmentClickHandler.DefaultMediaAttachmentClickHandler,
    onLongClick: MediaAttachmentClickHandler = MediaAttachmentClickHandler.NoOpMediaAttachmentClickHandler,
    style: MediaAttachmentStyle = MediaAttachmentStyle.Medium,
) {
    // MediaAttachmentStyle is sealed, so this when and the next one are exhaustive without an else
    // branch, and adding a style forces both to be extended. For example, Small yields
    // EmbeddedLinkStyleSmall() paired with FileAttachmentStyle(FileAttachmentSize.Small), and the
    // pair is destructured into the two vals. Neither is remembered, so both are built again on
    // each recomposition.
    val (embeddedStyle, fileAttachmentStyle) = when (style) {
        MediaAttachmentStyle.Small -> EmbeddedLinkStyleSmall() to FileAttachmentStyle(FileAttachmentSize.Small)
        MediaAttachmentStyle.Medium -> EmbeddedLinkStyleMedium() to FileAttachmentStyle(FileAttachmentSize.Medium)
        MediaAttachmentStyle.Large -> EmbeddedLinkStyleLarge() to FileAttachmentStyle(FileAttachmentSize.Large)
    }
    // This is keyed on the same style as the pair above, so Large gives ImageAttachmentSize.Large
    // alongside the Large link and file styles.
    val imageAttachmentStyle = when (style) {
        MediaAttachmentStyle.Small -> ImageAttachmentStyle(ImageAttachmentSize.Small)
        MediaAttachmentStyle.Medium -> ImageAttachmentStyle(ImageAttachmentSize.Medium)
        MediaAttachmentStyle.Large -> ImageAttachmentStyle(ImageAttachmentSize.Large)
    }

    // The context is read here during composition because LocalContext.current is composable and
    // cannot be read inside the click lambdas below.
    val context = LocalContext.current
    val attachment = attachmentModel.attachment

    // All seven link branches share this modifier. It starts from a fresh Modifier rather than the
    // caller's modifier, so the caller's size or padding applies only to the outer column.
    val linkModifier = Modifier.semantics { contentDescription = CONTENT_DESCRIPTION }

    // The callback is keyed on handler, context and attachment. This keeps the lambda identity
    // stable across recompositions, so combinedClickable is not handed a new callback each time. A
    // change to any key rebuilds the lambda, so the handler never receives a stale attachment.
    val onClickCallback = remember(onClick, context, attachment) {
        { onClick.onMediaAttachmentClicked(context, attachment) }
    }
    // Long presses call the same interface method, onMediaAttachmentClicked. The two gestures can
    // be told apart only by which handler instance receives the call.
    val onLongClickCallback = remember(onLongClick, context, attachment) {
        { onLongClick.onMediaAttachmentClicked(context, attachment) }
    }

    // Click handling and the CONTENT_DESCRIPTION label are attached to the outer column, so the
    // whole area is one clickable target, even when no child is emitted. The caller's modifier is
    // applied first, ahead of these.
    val outerModifier = modifier
        .combinedClickable(
            enabled = true,
            onLongClick = onLongClickCallback,
            onClick = onClickCallback,
        )
        .semantics { contentDescription = CONTENT_DESCRIPTION }

    Column(
        modifier = outerModifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // Kotlin takes the first is branch that matches. Each branch builds its child's model from
        // the attachment with that model's fromAttachment.
        when (attachment) {
            is ImageAttachment -> {
                // Image and file children get their own tag as content description, while every
                // link child gets the shared CONTENT_DESCRIPTION.
                ImageAttachmentComponent(
                    model = ImageAttachmentModel.fromAttachment(attachment),
                    modifier = Modifier.semantics { contentDescription = IMAGE_ATTACHMENT_TAG },
                    style = imageAttachmentStyle,
                )
            }
            is VideoAttachment -> {
                // Video attachments are not rendered here
            }
            is FileAttachment -> {
                // The file child takes fileAttachmentStyle, the second half of the destructured
                // pair, not the embedded link style.
                FileAttachmentComponent(
                    model = FileAttachmentModel.fromAttachment(attachment),
                    modifier = Modifier.semantics { contentDescription = FILE_ATTACHMENT_TAG },
                    style = fileAttachmentStyle,
                )
            }
            is ExternalLinkAttachment -> {
                ExternalEmbeddedLinkComponent(
                    model = ExternalEmbeddedLinkModel.fromAttachment(attachment),
                    style = embeddedStyle,
                    modifier = linkModifier,
                )
            }
            is InternalLinkAttachment -> {
                InternalEmbeddedLinkComponent(
                    model = InternalEmbeddedLinkModel.fromAttachment(attachment),
                    style = embeddedStyle,
                    modifier = linkModifier,
                )
            }
            is CollectionLinkAttachment -> {
                CollectionEmbeddedLinkComponent(
                    model = CollectionEmbeddedLinkModel.fromAttachment(attachment),
                    style = embeddedStyle,
                    modifier = linkModifier,
                )
            }
            is EventLinkAttachment -> {
                EventEmbeddedLinkComponent(
                    model = EventEmbeddedLinkModel.fromAttachment(attachment),
                    style = embeddedStyle,
                    modifier = linkModifier,
                )
            }
            is PlanLinkAttachment -> {
                PlanEmbeddedLinkComponent(
                    model = PlanEmbeddedLinkModel.fromAttachment(attachment),
                    style = embeddedStyle,
                    modifier = linkModifier,
                )
            }
            is PollLinkAttachment -> {
                PollEmbeddedLinkComponent(
                    model = PollEmbeddedLinkModel.fromAttachment(attachment),
                    style = embeddedStyle,
                    modifier = linkModifier,
                )
            }
            is SpaceLinkAttachment -> {
                SpaceEmbeddedLinkComponent(
                    model = SpaceEmbeddedLinkModel.fromAttachment(attachment),
                    style = embeddedStyle,
                    modifier = linkModifier,
                )
            }
            else -> {
                // Nothing is drawn for an unmatched type, so the column stays empty but still
                // clickable. The warning records the name returned by simpleName.
                Timber.w("Unknown or unsupported Attachment Type: %s", attachment.simpleName())
            }
        }
    }
}
