package app.webui.hooks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.webui.WebJSHooks

/**
 * Dismiss callback of a web UI info dialog (kind 0): tells the page that its alert completed.
 */
class SlideOutOffsetLambda(
    val hooks: WebJSHooks,
    val kind: Int,
) : MNAction {
    /**
     * The page is told only that the alert ended; no result or choice is passed back.
     */
    override fun runThrows() {
        hooks.jsFunctions.alertComplete()
    }
}
