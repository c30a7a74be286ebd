/*
 * Wraps one of two composer video-attachment steps as a serializable action. Which step runs is
 * fixed by the constructor used: the first kind opens the image chooser dialog with a
 * BundleLoadCallback built from both components, and the second marks the video attachment model
 * and the composer model dirty.
 */
package app.dispatch8

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.feed.screens.BundleLoadCallback
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Both public constructors take the same two component types, so only the argument order picks
 * kind 0 or 1.
 */
class AttachmentAction private constructor(private val kind: Int, private val videoAttachment: VideoAttachmentComponent, private val composer: ComposerComponent) : MNAction, Serializable {
    constructor(composerComponent: ComposerComponent, videoAttachmentComponent: VideoAttachmentComponent)
        : this(0, videoAttachmentComponent, composerComponent)

    constructor(videoAttachmentComponent: VideoAttachmentComponent, composerComponent: ComposerComponent)
        : this(1, videoAttachmentComponent, composerComponent)

    override fun runThrows() {
        when (kind) {
            0 -> {
                DialogUtil.showImageChooserDialog(BundleLoadCallback(
                        composer,
                        videoAttachment,
                        27))
            }
            else -> {
                videoAttachment.model.markDirty()
                composer.getModel().markDirty()
            }
        }
    }

}
