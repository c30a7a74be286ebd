/*
 * Handles a click on a media attachment by checking its concrete type and running the matching
 * action. Images open in a dialog, videos launch the video player, files download in the
 * background, and link attachments first send a read event and then open their URL or navigate.
 */
package com.syrino.android.ui.compose.components.mediaattachment

import android.content.Context
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.VideoSource
import com.syrino.android.extensions.simpleName
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.attachments.BaseAttachment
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
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber

/**
 * Open, so a subclass can override onMediaAttachmentClicked and call super for the types it
 * doesn't handle itself.
 */
open class DefaultMediaAttachmentClickHandlerImpl() : MediaAttachmentClickHandler {
    override fun onMediaAttachmentClicked(
        context: Context,
        attachment: BaseAttachment
    ) {
        // A when on `is` checks takes the first matching branch, so an attachment subtype of a
        // listed class is handled by the first class it matches.
        when(attachment){
            is ImageAttachment -> {
                // Builds the dialog from the image URL alone and shows it right away.
                ViewImageDialog.createUsingUrl(attachment.imageUrl)
                    .show()
            }
            is VideoAttachment -> {
                // A video plays only when videoId is 0 or greater and assetStatus is not exactly
                // "processing". For example, an attachment with videoId -1, or one still
                // processing, ignores the click with no message. The player launches on
                // MBApplication.getMainActivity().
                if (attachment.videoId > -1 && attachment.assetStatus != "processing"){
                    VideoManager.launch(
                        MBApplication.getMainActivity(),
                        VideoSource.createFromVideoAttachment(attachment)
                    )
                }
            }
            is FileAttachment -> {
                // Converts the attachment to asset data before handing it to the background
                // download.
                AssetHandler.downloadFileInBackground(FileAttachment.asAssetData(attachment))
            }
            is ExternalLinkAttachment -> {
                // Each link branch sends the read event before it opens or navigates, so the read
                // is recorded even if the later step fails.
                attachment.sendReadEventForEmbeddedLink()
                UrlUtil.handleUrl(attachment.url)
            }
            is InternalLinkAttachment -> {
                attachment.sendReadEventForEmbeddedLink()
                UrlUtil.handleUrl(attachment.url)
            }
            is CollectionLinkAttachment -> {
                attachment.sendReadEventForEmbeddedLink()
                // Collection links navigate inside the app by collectionId rather than opening a
                // URL.
                sendNavigationCommand(NavigateToSolmeBexCollection(attachment.collectionId))
            }
            is EventLinkAttachment -> {
                attachment.sendReadEventForEmbeddedLink()
                UrlUtil.handleUrl(attachment.url)
            }
            is PlanLinkAttachment -> {
                attachment.sendReadEventForEmbeddedLink()
                UrlUtil.handleUrl(attachment.url)
            }
            is PollLinkAttachment -> {
                attachment.sendReadEventForEmbeddedLink()
                UrlUtil.handleUrl(attachment.url)
            }
            is SpaceLinkAttachment -> {
                attachment.sendReadEventForEmbeddedLink()
                UrlUtil.handleUrl(attachment.url)
            }
            else -> {
                // Unmatched types only log a warning with the attachment's simple name; nothing
                // opens.
                Timber.w("Unknown or unsupported Attachment Type: %s", attachment.simpleName())
            }
        }
    }
}
