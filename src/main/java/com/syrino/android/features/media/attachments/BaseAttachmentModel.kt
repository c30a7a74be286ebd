package com.syrino.android.features.media.attachments

import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.extensions.empty
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * State shared by every attachment component: the attachment shown, whether it can be edited
 * (removed) and how it is sized. Subclasses only add a typed view of [attachment].
 */
@Suppress("UNCHECKED_CAST")
open class BaseAttachmentModel<T> : BaseComponentModel<T>()
{
    /**
     * Property name passed to markPropertyChanged; MediaAttachmentComposite listens for it to pass
     * the progress on to its child model.
     */
    companion object
    {
        const val UPLOAD_PROGRESS_PROPERTY = "current_progress"
    }

    /**
     * Starts as EmptyAttachment, so MediaAttachmentComposite shows nothing until an attachment is
     * set.
     */
    var attachment: BaseAttachment = EmptyAttachment()

    /**
     * True where the attachment belongs to a draft being edited: remove buttons are shown.
     */
    var allowEdit: Boolean = false

    /**
     * The compact layout of link attachments.
     */
    var isSmall: Boolean = false

    /**
     * How many attachments share the row; 1 is a single, full attachment.
     */
    var size: Int = 1

    @DrawableRes
    var preloadPlaceholderDrawableRes: Int = R.drawable.blank_feed

    /**
     * Key of the draft this attachment belongs to in DraftRepository; empty when none.
     */
    var draftRepositoryKey: String = String.empty()

    /**
     * An empty action by default, so it can be invoked without a null check; onDismissed has no
     * such default.
     */
    var onRemoveAttachment: MNAction = RxUtil.emptyAction
    var onDismissed: MNAction? = null

    /**
     * A tap on the attachment itself (not on one of its buttons).
     */
    var onTapped: MNAction? = null

    var hasRoundedCorners: Boolean = false

    /**
     * -1 means no upload is running; each assignment notifies the component.
     */
    var uploadProgress: Int = -1
        set(value)
        {
            // The field is written before the notification so handlers read the new value. Every
            // assignment notifies, even of an unchanged value.
            field = value
            markPropertyChanged(UPLOAD_PROGRESS_PROPERTY)
        }

    /**
     * 0 counts as progress; any negative value means no upload.
     */
    val hasUploadProgress: Boolean
        get() = uploadProgress > -1

    /**
     * These setters return this cast to T, so T must be the subclass itself, as in
     * BaseAttachmentModel<MediaAttachmentModel>.
     */
    fun setAttachment(attachment: BaseAttachment): T = apply { this.attachment = attachment } as T

    fun setAllowEdit(allowEdit: Boolean): T = apply { this.allowEdit = allowEdit } as T

    fun setDraftRepositoryKey(key: String): T = apply { draftRepositoryKey = key } as T

    fun setOnRemoveAttachment(onRemove: MNAction): T = apply { onRemoveAttachment = onRemove } as T

    /**
     * A tap on a link attachment: a click handler set on the model takes it; without one the
     * read of the embedded link is counted, then its URL is opened.
     */
    fun onLink()
    {
        // A click handler takes the tap; the early return means no read event is sent and no URL
        // is opened.
        if (hasClickHandler())
        {
            signalClick()
            return
        }
        (attachment as? BaseLinkAttachment)?.let {
            // The read event is sent before the URL is handled. Attachments that are not links do
            // nothing here.
            it.sendReadEventForEmbeddedLink()
            UrlUtil.handleUrl(it.url)
        }
    }
}
