package com.syrino.android.features.payments.screens

import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.ui.dialogs.ViewImageDialog

/**
 * Something a tap on the about-plan screen opens. actOn opens it; NetworkUrl needs the screen's
 * space, so the screen opens that one itself (see BaseAboutPlanFragment.onActOnDeepLink).
 */
sealed class DeepLink {
    abstract fun actOn()

    /**
     * The company site of the space the plan belongs to.
     */
    object NetworkUrl : DeepLink() {
        // Does nothing. The screen catches this case and opens the url for its own space.
        override fun actOn() = Unit
    }
}

/**
 * Plays a header video; the image is its poster.
 */
class PlayVideoDeepLink(
    private val headerVideoData: HeaderVideoData,
    private val imageUrl: String,
) : DeepLink() {
    override fun actOn() {
        // Launched from the main activity, not from the fragment that holds the link.
        VideoManager.launch(MBApplication.mainActivity, VideoSource.createFromHeader(headerVideoData))
    }
}

/**
 * Shows an image full screen.
 */
class OpenFullScreenImageDeepLink(private val imageUrl: String) : DeepLink() {
    override fun actOn() {
        // Shows a dialog built from the url; nothing is loaded before the dialog opens.
        ViewImageDialog.createUsingUrl(imageUrl).show()
    }
}
