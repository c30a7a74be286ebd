package com.syrino.android.contexts

import android.app.PictureInPictureParams
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.syrino.android.app.callbacks.MNConsumer

/**
 * An activity over the main one that can shrink into a picture-in-picture window (media, live).
 * Subclasses hear when the window mode changes and when the window is closed, either by the user
 * or by a PipWindowForceCloseEvent on the event bus.
 */
abstract class BasePipActivity : MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listens as long as the activity exists, since a PiP window is not in the started state.
        collectOnLifecycle(MBApplication.eventBus.subscribe(), Lifecycle.State.CREATED) { event ->
            PipForceCloseObserver(this, event).invoke()
        }
    }

    /**
     * Enters picture-in-picture; [onNext] gets whether the window was entered (false on devices
     * without picture-in-picture).
     */
    open fun enterPipMode(onNext: MNConsumer<Boolean>) {
        // The feature check comes first, so enterPictureInPictureMode is never called on devices
        // without picture-in-picture.
        val entered = packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) &&
            try {
                enterPictureInPictureMode(PictureInPictureParams.Builder().build())
            } catch (exception: IllegalStateException) {
                // An IllegalStateException from the platform is reported to onNext as false rather
                // than thrown.
                false
            }
        // onNext always runs exactly once, on the calling thread.
        onNext.accept(entered)
    }

    /** The picture-in-picture window was closed. */
    abstract fun onPipClosed()

    /** The activity entered or left picture-in-picture. */
    abstract fun onPipModeChanged(isInPictureInPictureMode: Boolean)

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Subclasses hear the mode change before onPipClosed, so a close always comes after a
        // false here.
        onPipModeChanged(isInPictureInPictureMode)
        // Leaving the window while stopped means it was closed rather than expanded.
        if (!isInPictureInPictureMode && lifecycle.currentState == Lifecycle.State.CREATED) {
            onPipClosed()
        }
    }
}
