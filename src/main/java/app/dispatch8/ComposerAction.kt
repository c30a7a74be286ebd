/*
 * Runs one composer step chosen by kind: 0 toggles the cropped image, 1 refreshes the draft post's
 * dirty state, 2 ends link resolution, and any other value removes the attachment.
 */
package app.dispatch8

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.extensions.gone
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import java.io.Serializable

class ComposerAction(private val component: ComposerComponent, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        val composerComponent = component
        when (kind) {
            0 -> composerComponent.toggleCroppedImage()
            1 -> (composerComponent.getModel() as ComposerComponentModel).draftPost.refreshDirtyState()
            2 -> {
                // The spinner is hidden whatever the outcome, but the preview refreshes only when
                // the draft reports a resolved link.
                composerComponent.binding.linkSpinner.gone()

                // see if we resolved link
                if ((composerComponent.getModel() as ComposerComponentModel).draftPost.hasResolvedLink) {
                    composerComponent.refreshAttachmentPreview()
                }
            }
            else -> composerComponent.removeAttachment()
        }
    }
}
