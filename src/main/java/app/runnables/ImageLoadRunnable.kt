package app.runnables

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.shared.data.BaseDraft
import java.io.Serializable

/**
 * Posted once typing pauses in the composer; [kind] selects the step run for [draft].
 */
class ImageLoadRunnable(
    private val draft: BaseDraft,
    private val component: ComposerComponent,
    private val kind: Int
) : Runnable, Serializable {

    override fun run() {
        // Only kind 2 is handled and any other kind throws, so a new step needs its own branch.
        when (kind) {
            // The pending link is resolved; when it is done the spinner goes and the attachment
            // is drawn.
            2 -> draft.resolveLink(FragmentNavigator.subscriptionHandler, MNAction {
                // This runs inside the callback, so the spinner stays until the link is resolved
                // and is hidden before rendering.
                component.binding.linkSpinner.visibility = android.view.View.GONE
                component.renderAndPopulate()
            })

            else -> throw IllegalArgumentException("Unknown load step: $kind")
        }
    }
}
