/*
 * Shows a VideoAttachmentModel in a video upload view and turns the model's status and progress
 * into view states. Layout setup wires taps on the root and on the thumbnail to the model's
 * onTapped action. Each populate pass sets the settings and dismiss callbacks, refreshes upload
 * progress, picks a state from the asset status and loads the cover URL. A "current_progress"
 * change updates only the progress display, while other property changes go to the base class.
 * Sizes, margins and text styling are applied from the model's componentStyle whenever the layout
 * is rendered.
 */
package com.syrino.android.features.media.attachments.video

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentVideoAttachmentBinding
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setLayoutParamsWidth
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class VideoAttachmentComponent(model: VideoAttachmentModel) : BaseComponent<VideoAttachmentComponent, VideoAttachmentModel>(model) {
    val binding: ComponentVideoAttachmentBinding by AutoComponentViewBinding(this) { ComponentVideoAttachmentBinding.bind(it) }

    /**
     * Example: progress 100 with type -1 sets type 1 and marks the model dirty, and a later call
     * sees type 1 and changes nothing more.
     */
    fun updateUploadProgress() {
        binding.videoUpload.setProgressPercentage(model.uploadProgress)
        // Any value of 100 or more counts as finished; marking dirty once lets the processing
        // state be shown on the next pass (that pass runs this again).
        if (model.uploadProgress >= 100 && model.uploadProcessingType != 1) {
            // Upload finished, the video is now being processed
            model.uploadProcessingType = 1
            model.markDirty()
        }
    }

    override fun getLayoutResource(): Int = R.layout.component_video_attachment

    override fun onInitializeLayout(view: View) {
        binding.videoUpload.togglePlayIcon(true)
        // One function reference serves both the root click and the thumbnail click, and the
        // thumbnail click passes the video view as the tapped view.
        val onTapped: (View) -> Unit = this::onViewTapped
        binding.root.setOnClickListener(onTapped)
        binding.videoUpload.setOnThumbnailClicked { onTapped(binding.videoUpload) }
    }

    override fun onPopulateView() {
        val model = getModel()
        // This lambda calls getModel() when clicked, while the dismiss lambda uses the model
        // captured at the start of this pass.
        binding.videoUpload.setOnSettingsClicked {
            getModel().onReplaceThumbnailClicked?.run()
        }
        binding.videoUpload.setOnDismissClicked {
            model.onDismissed?.run()
        }

        if (model.hasUploadProgress) {
            updateUploadProgress()
        }

        binding.videoUpload.enableThumbnailRounding(model.hasRoundedCorners)

        // Unknown statuses fall to else and show processing step 0, like "starting" but without
        // resetting the progress to 0.
        when (model.videoAttachment.assetStatus) {
            "failed" -> binding.videoUpload.showVideoErrorState()
            "complete" -> {
                if (model.allowEdit) {
                    binding.videoUpload.showReadyState()
                } else {
                    binding.videoUpload.showAsReadOnlyVideo()
                }
            }
            "processing" -> binding.videoUpload.setVideoProcessingStatus(1, model.allowEdit)
            "starting" -> {
                binding.videoUpload.setVideoProcessingStatus(0)
                binding.videoUpload.setProgressPercentage(0)
            }
            else -> binding.videoUpload.setVideoProcessingStatus(0)
        }

        val thumbnailUrl = model.videoAttachment.thumbnailUrl
        binding.videoUpload.setThumbnailUrl(thumbnailUrl)
    }

    override fun onPropertyChanged(property: String) {
        // A progress change skips the full repopulate, and anything else goes to the base
        // handling.
        if (property == "current_progress") {
            updateUploadProgress()
        } else {
            super.onPropertyChanged(property)
        }
    }

    override fun onRenderLayout() {
        // Width and height are resolved against the view's context on every render.
        binding.videoUpload.setLayoutParamsWidth(getModel().componentStyle.layoutWidth.get(binding.videoUpload.context))
        binding.videoUpload.setLayoutParamsHeight(getModel().componentStyle.layoutHeight.get(binding.videoUpload.context))
        binding.videoUpload.setTopBarMargins(
            top = getModel().componentStyle.topBarMarginTop,
            end = getModel().componentStyle.topBarMarginEnd
        )
        binding.videoUpload.setTopBarIconsSize(getModel().componentStyle.topBarIconsSize)
        binding.videoUpload.setTopBarIconsMargin(getModel().componentStyle.topBarIconsMargin)
        binding.videoUpload.setProcessingTextStyleResId(getModel().componentStyle.processingTextStyleResId)
        // The processing text color is computed against themeContext on each render.
        binding.videoUpload.setProcessingTextStyleColor(getModel().componentStyle.computeProcessingText(themeContext))
        binding.videoUpload.setProcessingTextHorizontalPadding(getModel().componentStyle.processingTextHorizontalPadding)
        binding.videoUpload.setProcessingStatusIconSize(getModel().componentStyle.processingStatusIconSize)
        binding.videoUpload.setThumbnailPlayIconSize(getModel().componentStyle.thumbnailPlayIconSize)
    }

    private fun onViewTapped(view: View) {
        getModel().onTapped?.run()
    }
}
