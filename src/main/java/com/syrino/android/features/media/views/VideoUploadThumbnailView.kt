/*
 * Shows one uploading video as a thumbnail with a progress overlay, a processing or error overlay
 * (a title plus a status icon) and a top bar holding settings and close buttons. Callers move it
 * between states by calling setProgressPercentage during upload, then setVideoProcessingStatus
 * with one of the TYPE_ constants. That method hands off to showReadyState, showVideoErrorState or
 * its own inline setup, and then to updateProcessingTitle for the text and icon. The state methods
 * work by showing and hiding the binding's views, and resetViews clears the overlays for the ones
 * that call it. Clicks run whichever nullable MNAction the setters stored most recently.
 */
package com.syrino.android.features.media.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IntRange
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.VideoUploadThumbnailViewLayoutBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.setHorizontalPadding
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.visible
import com.syrino.android.features.media.attachments.MediaAttachmentComposite

class VideoUploadThumbnailView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Processing states accepted by setVideoProcessingStatus
    companion object {
        /**
         * Not a hidden-everything state: setVideoProcessingStatus hides the thumbnail, the overlay
         * and the top bar, but it makes progressLayout visible.
         */
        const val TYPE_GONE = 0
        const val TYPE_PROCESSING = 1
        /**
         * The only negative value. setVideoProcessingStatus sends it to showReadyState, and
         * updateProcessingTitle treats it as a no-op. Any integer outside these constants matches
         * no branch in either method and changes nothing.
         */
        const val TYPE_PROCESSING_SUCCEED = -1
        /**
         * Codes 2 to 5 share one branch in setVideoProcessingStatus and differ only in the title
         * and icon that updateProcessingTitle chooses.
         */
        const val TYPE_PROCESSING_ERROR_FILE_FORMAT = 2
        const val TYPE_PROCESSING_ERROR_TOO_LARGE = 3
        const val TYPE_PROCESSING_ERROR_MISSING = 4
        const val TYPE_PROCESSING_ERROR_TRANSCODING = 5
    }

    // Assigned once in init, so every method after construction can use it without a null check.
    private val binding: VideoUploadThumbnailViewLayoutBinding
    // The handlers read these fields when a click happens, so a setter called at any time takes
    // effect on the next click. A null field makes the click do nothing.
    private var settingsClickAction: MNAction? = null
    private var dismissClickAction: MNAction? = null
    private var thumbnailClickAction: MNAction? = null

    // Read by showAsReadOnlyVideo to choose a matching shadow drawable. enableThumbnailRounding
    // keeps it in step with the rounding actually applied.
    private var thumbnailRoundingEnabled = true

    private var progressPercentage = 0

    init {
        // Inflating with this as the parent attaches the layout's children to this view, so the
        // view that is returned is this view and bind finds the children in it.
        val view: View = View.inflate(context, R.layout.video_upload_thumbnail_view_layout, this)
        binding = VideoUploadThumbnailViewLayoutBinding.bind(view).apply {
            // The tint is resolved from the current Network theme only once, at construction. A
            // later theme change does not recolor an existing view.
            val color = Network.current().theme.linkColor.get(view)
            progressBar.progressTintList = ColorStateList.valueOf(color)
            thumbnail.setShadowDrawable(R.drawable.vector_shadow_thumbnail)
            thumbnail.toggleThumbIconBackground(true)
            // These method references route every click through the private handlers below, which
            // forward to the stored actions.
            settingsButton.setOnClickListener(::handleSettingsButtonClicked)
            closeButton.setOnClickListener(::handleCloseButtonClicked)
            thumbnail.setOnClickListener(::handleThumbnailClicked)
        }
    }

    fun enableThumbnailRounding(
        enabled: Boolean,
    ) {
        // The flag is stored before the thumbnail changes, so a later showAsReadOnlyVideo picks
        // the shadow that matches this call.
        thumbnailRoundingEnabled = enabled
        binding.thumbnail.apply {
            if (enabled) {
                setRounding(MediaAttachmentComposite.getRoundedCornerRadius())
            } else {
                removeRounding()
            }
        }
    }

    fun setOnDismissClicked(
        action: MNAction?
    ) {
        dismissClickAction = action
    }

    fun setOnSettingsClicked(
        action: MNAction?
    ){
        settingsClickAction = action
    }

    fun setOnThumbnailClicked(
        action: MNAction?
    ) {
        thumbnailClickAction = action
    }

    fun setProcessingStatusIconSize(
        size: Int) {
        binding.videoProcessStatusImage.setIconSize(size)
    }

    fun setProcessingTextStyleColor(
        color: MNColor,
    ) {
        binding.title.setTextColor(color.get(context))
    }

    fun setProcessingTextHorizontalPadding(
        padding: MNDimen
    ) {
        binding.title.setHorizontalPadding(padding.get(context))
    }

    fun setProcessingTextStyleResId(@StyleRes styleResId: Int) {
        binding.title.setTextAppearance(styleResId)
    }

    fun setProgressPercentage(
        @IntRange(from = 0, to = 100)
        percentage: Int = 0
    ) {
        // The value is clamped as well as annotated, because callers outside lint checks can pass
        // anything: 150 becomes 100 and -5 becomes 0.
        progressPercentage = percentage.coerceIn(0,100)

        with(binding) {
            progressLayout.apply {
                visible()
                // The overlay takes the root's measured height. Before the first layout pass that
                // height is 0.
                setLayoutParamsHeight(root.measuredHeight, setLayoutParams = true)
            }

            // The close button is hidden while the upload runs and only comes back when the
            // progress reaches 100.
            closeButton.gone()

            progressBar.progress = progressPercentage
            progressLabel.setText(MNString.fromStringRes(R.string.formatter_percent, progressPercentage))

            // At 100 (for example an input of 120 after clamping), the overlay and the thumbnail
            // are hidden and the close button is shown. The label was already set to 100%, but it
            // is hidden along with its layout.
            if (progressPercentage >= 100) {
                closeButton.visible()
                progressLayout.gone()
                thumbnail.gone()
            }
        }
    }

    fun setThumbnailPlayIconSize(
        size: Int
    ) {
        binding.thumbnail.setIconSize(size)
    }

    fun setThumbnailUrl(url: String) {
        with(binding) {
            thumbnail.apply {
                // A blank URL, empty or only whitespace, hides the thumbnail and paints the
                // processing view with the opaque dark color instead of the alpha one.
                if (url.isNotBlank()) {
                    loadThumbnail(url = url)
                    setLayoutParamsHeight(root.measuredHeight, setLayoutParams = true)
                    visible()
                    videoProcessingView.paintBackground(
                        ifDarkLight(MNColor.black_alpha80, MNColor.semantic_placeholder)
                    )
                } else {
                    gone()
                    videoProcessingView.paintBackground(
                        ifDarkLight(MNColor.black, MNColor.semantic_placeholder)
                    )
                }
            }
        }
    }

    // Only the close button's start margin changes, and the settings button keeps its own. If the
    // layout params are not MarginLayoutParams, the call does nothing.
    fun setTopBarIconsMargin(margin: MNDimen) {
        (binding.closeButton.layoutParams as? MarginLayoutParams)?.apply {
            marginStart = margin.get(context)
        }
    }

    fun setTopBarIconsSize(
        size: Int
    ) {
        with(binding) {
            settingsButton.setIconSize(size)
            closeButton.setIconSize(size)
        }
    }

    fun setTopBarMargins(
        start: MNDimen? = null,
        top: MNDimen? = null,
        end: MNDimen? = null,
        bottom: MNDimen? = null,
    ) {
        (binding.topBar.layoutParams as? MarginLayoutParams)?.apply {
            // A null argument keeps the current margin, so a caller can move one side, for example
            // setTopBarMargins(top = x), and leave the other three alone.
            marginStart = start?.get(context) ?: marginStart
            topMargin = top?.get(context) ?: topMargin
            marginEnd = end?.get(context) ?: marginEnd
            bottomMargin = bottom?.get(context) ?: bottomMargin
        }
    }

    // With no arguments, the view shows the uploading state with the top bar visible.
    fun setVideoProcessingStatus(
        processingType: Int = TYPE_PROCESSING,
        showTopBar: Boolean = true
    ) {
        with(binding) {
            when (processingType) {
                // showReadyState does not call resetViews. It hides the overlays itself and leaves
                // the thumbnail's icon background as it was.
                TYPE_PROCESSING_SUCCEED -> showReadyState()
                TYPE_PROCESSING -> {
                    // resetViews hides the top bar, so the top bar and its buttons must be shown
                    // after it. Calling it afterwards would undo them.
                    resetViews()
                    topBar.visible(showTopBar)
                    settingsButton.visible(true)
                    closeButton.visible()

                    videoProcessingView.apply {
                        // The processing overlay is sized to the root's current measured height,
                        // in the same way as the progress overlay.
                        setLayoutParamsHeight(root.measuredHeight,true)
                        paintBackground(ifDarkLight(MNColor.black_alpha60, MNColor.semantic_placeholder))
                        visible()
                    }
                    root.visible()
                    updateProcessingTitle(processingType)
                }
                TYPE_PROCESSING_ERROR_FILE_FORMAT,
                TYPE_PROCESSING_ERROR_TOO_LARGE,
                TYPE_PROCESSING_ERROR_MISSING,
                TYPE_PROCESSING_ERROR_TRANSCODING -> {
                    // The error state hides the thumbnail and the settings button. The title is
                    // set afterwards so that each error code gets its own text and icon.
                    showVideoErrorState()
                    updateProcessingTitle(processingType)
                }
                TYPE_GONE -> {
                    // The settings and close buttons are hidden along with the top bar, and the
                    // overlays are not reset.
                    thumbnail.gone()
                    videoProcessingView.gone()
                    topBar.gone()
                    settingsButton.gone()
                    closeButton.gone()
                    progressLayout.visible()
                }
            }
        }
    }

    fun showAsReadOnlyVideo() {
        // resetViews turns the thumbnail's icon background off, so it is turned back on below. The
        // top bar stays hidden, which leaves this state without settings or close buttons.
        resetViews()
        with(binding) {
            topBar.gone()
            thumbnail.apply {
                if (thumbnailRoundingEnabled) {
                    setShadowDrawable(R.drawable.vector_shadow_thumbnail_with_rounding)
                } else {
                    setShadowDrawable(R.drawable.vector_shadow_thumbnail_without_rounding)
                }
                toggleThumbIconBackground(true)
                visible()
                toggleThumbnailIcon(true)
            }
        }
    }

    // Public, so callers can show the ready state directly without going through a status code.
    fun showReadyState() {
        with(binding) {
            thumbnail.apply {
                togglePlayIcon(true)
                visible()
            }
            videoProcessingView.gone()
            progressLayout.gone()
            closeButton.visible()
            settingsButton.visible(true)
            topBar.visible()
            root.visible()
        }
    }

    // The processing view is painted opaque here, whereas the processing state uses the alpha
    // background. The thumbnail stays hidden even if a URL was loaded earlier.
    fun showVideoErrorState() {
        with(binding) {
            thumbnail.gone()
            progressLayout.gone()
            videoProcessingView.apply {
                visible()
                paintBackground(ifDarkLight(MNColor.black, MNColor.semantic_placeholder))
            }
            topBar.visible()
            settingsButton.gone()
            closeButton.visible()
            root.visible()
        }
    }

    // resetViews runs first, so this call also hides the overlays and the top bar before it shows
    // the close button.
    fun togglePlayIcon(show: Boolean) {
        with(binding) {
            resetViews()
            closeButton.visible()
            thumbnail.togglePlayIcon(show)
        }
    }

    fun toggleThumbnailIcon(show: Boolean) {
        binding.thumbnail.toggleIcon(show)
    }

    // Public, so the title and icon can change without touching visibility. The uploading case and
    // the error cases use separate icons, and TYPE_PROCESSING_ERROR_MISSING uses its own file
    // icon.
    fun updateProcessingTitle(type: Int) {
        with(binding) {
            when (type) {
                TYPE_PROCESSING_SUCCEED -> { }
                TYPE_PROCESSING -> {
                    title.setText(R.string.upload_video_processing_uploading_title)
                    videoProcessStatusImage.setImageResource(R.drawable.video_processiong_in_secure_icon)
                }

                TYPE_PROCESSING_ERROR_FILE_FORMAT -> {
                    title.setText(R.string.upload_video_failed_file_format_title)
                    videoProcessStatusImage.setImageResource(R.drawable.video_processing_failed_icon)
                }
                TYPE_PROCESSING_ERROR_TOO_LARGE -> {
                    title.setText(R.string.upload_video_failed_too_large_title)
                    videoProcessStatusImage.setImageResource(R.drawable.video_processing_failed_icon)
                }
                TYPE_PROCESSING_ERROR_MISSING -> {
                    title.setText(R.string.upload_video_failed_file_missing_title)
                    videoProcessStatusImage.setImageResource(R.drawable.ic_video_file_missing)
                }
                TYPE_PROCESSING_ERROR_TRANSCODING -> {
                    title.setText(R.string.upload_video_failed_transcoding_title)
                    videoProcessStatusImage.setImageResource(R.drawable.video_processing_error_icon)
                }
            }
        }
    }

    // Clears only the overlays, the top bar and the thumbnail's icons. The close button, the
    // settings button and the thumbnail's visibility keep their current state, so each caller sets
    // those itself.
    private fun resetViews() {
        binding.apply {
            thumbnail.apply {
                togglePlayIcon(false)
                toggleThumbIconBackground(false)
            }
            videoProcessingView.gone()
            topBar.gone()
            progressLayout.gone()
        }
    }

    // The View parameter is unused. It is there so the method reference fits View.OnClickListener.
    private fun handleCloseButtonClicked(view: View?) {
        dismissClickAction?.run()
    }

    private fun handleSettingsButtonClicked(view: View?) {
        settingsClickAction?.run()
    }

    private fun handleThumbnailClicked(view: View?) {
        thumbnailClickAction?.run()
    }
}
