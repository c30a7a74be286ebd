/*
 * Picks, on every populate, a child component matching the runtime class of the model's attachment
 * and hosts it as its only child. Each child gets a fresh typed model through fill, which copies
 * the shared state from this model and remembers the child model in childModel. A property-changed
 * handler registered once in onSetupComponents then forwards later upload-progress changes to that
 * remembered child model without a repopulate. Taps and clicks on the child are routed back as
 * clicks of this model, so a click handler set here sees all of them.
 */
package com.syrino.android.features.media.attachments

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent
import com.syrino.android.features.media.attachments.file.FileAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachmentComponent
import com.syrino.android.features.media.attachments.image.ImageAttachmentModel
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachment
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentComponent
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachment
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachment
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachment
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachment
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachment
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachment
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentModel
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentModel
import com.syrino.android.features.media.attachments.video.styles.PostVideoAttachmentComponentStyle
import com.syrino.android.features.media.attachments.video.styles.VideoAttachmentComponentStyle
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * Shows the model's attachment with the component of its kind (image, video, file or one of the
 * embedded links); an EmptyAttachment shows nothing. The child gets its own typed model, filled
 * from this one on each populate, and its taps are signalled as clicks of this model.
 */
class MediaAttachmentComposite(model: MediaAttachmentModel)
    : BaseCompositeComponent<MediaAttachmentComposite, MediaAttachmentModel>(model)
{
    companion object
    {
        // Corner radius of a card, taken from the corner_radius_cards dimension; Java callers
        // reach it as a static method.
        @JvmStatic
        fun getRoundedCornerRadius(): CornerRadius = CornerRadius.singleRes(R.dimen.corner_radius_cards)
    }

    /**
     * Style handed to a video child; it is read only when the video child model is built, so set
     * it before populate. Defaults to the post style.
     */
    var videoAttachmentComponentStyle: VideoAttachmentComponentStyle = PostVideoAttachmentComponentStyle()
    /**
     * Called when the video child asks to replace its thumbnail; the child's action reads this
     * property at tap time, so a later reassignment still takes effect.
     */
    var onVideoAttachmentReplaceThumbnailClicked: () -> Unit = {}
    /**
     * Called with the new captions setting from the video child; like the thumbnail callback, it
     * is read when the child fires, not when the child is built.
     */
    var onVideoAttachmentCaptionsEnabled: (Boolean) -> Unit = {}

    /**
     * Model of the child built by the last populate. It is null before the first populate and
     * after a populate whose attachment matches no kind, and then progress updates go nowhere.
     */
    private var childModel: BaseAttachmentModel<*>? = null

    override fun onSetupComponents()
    {
        // Upload progress goes on to the child, whose component shows it.
        model.addOnPropertyChangedHandler(MNConsumer { property ->
            if (property == BaseAttachmentModel.UPLOAD_PROGRESS_PROPERTY)
            {
                // Assigning through the child's setter marks the child's own
                // UPLOAD_PROGRESS_PROPERTY changed, so the child's component redraws the progress.
                childModel?.uploadProgress = model.uploadProgress
            }
        })
    }

    /**
     * No layout work here; all views belong to the child.
     */
    override fun onRenderLayout() {}

    override fun onPopulateView()
    {
        // The previous child is removed first, so a repopulate with a new attachment never leaves
        // the old child behind. childModel is reset with it, so a stale model no longer gets
        // progress.
        clearAllComponents()
        childModel = null
        // The first matching runtime class wins. An EmptyAttachment or any other class returns
        // before anything is added, which leaves the composite empty.
        val child: BaseComponent<*, *> = when (model.attachment)
        {
            is ImageAttachment -> ImageAttachmentComponent(ImageAttachmentModel().fill())
            is VideoAttachment -> VideoAttachmentComponent(VideoAttachmentModel().fill().also {
                // Only video children also take the style and the two callbacks set on this
                // composite.
                it.componentStyle = videoAttachmentComponentStyle
                it.onReplaceThumbnailClicked = MNAction { onVideoAttachmentReplaceThumbnailClicked() }
                it.onVideoCaptionsEnabled = MNConsumer { enabled -> onVideoAttachmentCaptionsEnabled(enabled) }
            })
            is FileAttachment -> FileAttachmentComponent(FileAttachmentModel().fill())
            is ExternalLinkAttachment -> ExternalLinkAttachmentComposite(ExternalLinkAttachmentModel().fill())
            is InternalLinkAttachment -> InternalLinkAttachmentComposite(InternalLinkAttachmentModel().fill())
            is EventLinkAttachment -> EventLinkAttachmentComposite(EventLinkAttachmentModel().fill())
            is PlanLinkAttachment -> PlanLinkAttachmentComposite(PlanLinkAttachmentModel().fill())
            is PollLinkAttachment -> PollLinkAttachmentComposite(PollLinkAttachmentModel().fill())
            is SpaceLinkAttachment -> SpaceLinkAttachmentComposite(SpaceLinkAttachmentModel().fill())
            is CollectionLinkAttachment -> CollectionLinkAttachmentComponent(CollectionLinkAttachmentModel().fill())
            else -> return
        }
        addComponent(child)
    }

    /**
     * Copies this model's attachment state into a child's model.
     */
    private fun <T : BaseAttachmentModel<T>> T.fill(): T = also { child ->
        child.attachment = model.attachment
        // These values are copied once per populate; later changes to this model, apart from
        // uploadProgress, reach the child only on the next populate.
        child.allowEdit = model.allowEdit
        child.isSmall = model.isSmall
        child.size = model.size
        child.preloadPlaceholderDrawableRes = model.preloadPlaceholderDrawableRes
        child.draftRepositoryKey = model.draftRepositoryKey
        child.onRemoveAttachment = model.onRemoveAttachment
        child.onDismissed = model.onDismissed
        child.hasRoundedCorners = model.hasRoundedCorners
        // Copied so that a child built mid-upload starts at the current progress; -1 keeps the
        // progress hidden.
        child.uploadProgress = model.uploadProgress
        // A tap on the child's body surfaces as a click of this model.
        child.onTapped = MNAction { model.signalClick() }
        // Links open themselves unless this model has a click handler to take the tap.
        if (model.hasClickHandler()) child.setOnClickHandler(MNConsumer { model.signalClick() })
        // Recorded for the progress handler in onSetupComponents. Each fill overwrites it, and
        // only one child is built per populate.
        childModel = child
    }
}
