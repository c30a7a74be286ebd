/*
 * Shows one video over a black blank fragment, using the VideoSource and VideoObserver list read
 * from the launching intent's extras. On each resume it opens the video dialog unless one is
 * already showing. On pause it dismisses the dialog unless the dialog reports picture-in-picture
 * support. A new intent with a different streaming URI sets sourceChanged, and the activity
 * finishes once the dialog is dismissed. Picture-in-picture changes and closing log analytics
 * events.
 */
package com.syrino.android.contexts

import android.content.Intent
import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.analytics.video.RestoreVideoFromPipModeAnalyticsEventModel
import com.syrino.android.app.analytics.video.StopPipModeAnalyticsEventModel
import com.syrino.android.app.analytics.video.ViewedVideoInPipModeAnalyticsEventModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.video.observers.VideoObserver
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.ui.fragments.constants.ScreenContext
import com.syrino.android.ui.screens.BlankFragment

class MediaActivity : BasePipActivity() {
    private var videoDialog : VideoDialog? = null
    internal var videoSource: VideoSource? = null
    internal var resultRequestId: String? = null
    /**
     * Set in onNewIntent when the incoming streaming URI differs; the dialog dismiss listeners
     * read it to decide whether to finish the activity.
     */
    internal var sourceChanged = false
    /**
     * True while a dialog is open over the activity; its dismiss listener (DialogDismissListener
     * kind 2) clears it after rereading the extras and resuming.
     */
    internal var isDialogOpen = false
    private var observers: ArrayList<VideoObserver> = ArrayList()
    /**
     * MNDebouncer wraps logMediaViewedAnalytics, so resumes that come close together should
     * produce one viewed event rather than several.
     */
    val debounceVideoViewedAnalyticsEvent: (VideoSource) -> Unit = MNDebouncer().debouncedLambda(this::logMediaViewedAnalytics)
    override val hasRealtime: Boolean get() = false
    override val isOverriddenBackPress: Boolean get() = false
    override val screenContext: ScreenContext get() = ScreenContext.MEDIA
    override val isViewAvailable: Boolean get() = true

    override fun onCreateImplementation(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_media)
        MBApplication.setMainActivity(this)

        initializeGoogleApiClient()
        // Extras are read before onResume, which needs videoSource and observers to open the
        // dialog.
        readIntentExtras()

        supportFragmentManager.beginTransaction()
                .add(R.id.activity_fragment_container, BlankFragment.createBlack())
                .commit()
    }

    override fun onStartImplementation() {}

    override fun onResumeImplementation() {
        MBApplication.setMainActivity(this)

        // Stops a second dialog from being stacked over one that is already showing.
        if (VideoDialog.isShowing()) return

        videoSource?.let { source -> debounceVideoViewedAnalyticsEvent(source) }

        // openVideo may return null; videoDialog then stays null, so onPause has nothing to
        // dismiss and enterPipMode returns early.
        videoDialog = VideoDialog.openVideo(videoSource, observers)?.apply {
            addOnDismissListener {
                if (sourceChanged) {
                    finish()
                }

                videoDialog = null
            }
        }
    }

    override fun onPauseImplementation() {
        // With no dialog, the safe call does nothing; a dialog that supports picture-in-picture is
        // kept across the pause.
        if (videoDialog == null || videoDialog?.isPipSupported() == false) {
            videoDialog?.dismiss()
        }
    }

    override fun onStopImplementation() {}

    override fun onNewIntent(intent: Intent) {

        // A missing extra gives a null source, so streamingUri compares as null on that side.
        val intentSource: VideoSource? = intent.extras?.getSerializable(SourceKey) as VideoSource?

        MBApplication.setMainActivity(this)

        // Changing video: dismiss the dialog.
        if (intentSource?.streamingUri != videoSource?.streamingUri) {
            sourceChanged = true
            super.onNewIntent(intent)

            // No dialog to wait for, so finish right away.
            if (videoDialog == null) finish()
            videoDialog?.let {
                // The new listener makes the activity finish only after the dialog has closed.
                videoDialog?.addOnDismissListener {
                    if (sourceChanged) {
                        finish()
                    }

                    videoDialog = null
                }
                videoDialog?.dismiss()
            }

            return
        }

        // Same URI: keep the dialog and just refresh the stored extras.
        super.onNewIntent(intent)

        readIntentExtras()
    }

    override fun enterPipMode(onNext: MNConsumer<Boolean>) {
        // Only a live dialog that supports picture-in-picture may enter that mode.
        if (videoDialog == null ||
            videoDialog?.isPipSupported() == false) {
            return
        }

        super.enterPipMode(onNext)
    }

    override fun onPipClosed() {
        videoSource?.let { StopPipModeAnalyticsEventModel(it).logEvent() }

        // Unlike plain finish, finishAndRemoveTask also removes the task from the recents list.
        finishAndRemoveTask()
    }

    override fun onPipModeChanged(isInPictureInPictureMode: Boolean) {
        videoSource?.let {
            if (isInPictureInPictureMode) {
                ViewedVideoInPipModeAnalyticsEventModel(it).logEvent()
            } else {
                RestoreVideoFromPipModeAnalyticsEventModel(it).logEvent()
            }
        }
    }

    private fun logMediaViewedAnalytics(source: VideoSource) {
    }

    internal fun readIntentExtras() {
        // The source and request id tolerate missing extras, but the observers cast is non-null,
        // so a missing observers extra throws.
        videoSource = intent.extras?.getSerializable(SourceKey) as VideoSource?
        @Suppress("UNCHECKED_CAST")
        observers = intent.extras?.getSerializable(ObserversKey) as ArrayList<VideoObserver>
        resultRequestId = intent.extras?.getString("result_request_id")
    }

    companion object {
        private const val SourceKey = "argument_source"
        private const val ObserversKey = "argument_observers"
    }
}
