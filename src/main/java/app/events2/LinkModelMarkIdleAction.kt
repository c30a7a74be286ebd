package app.events2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LinkModel
import java.io.Serializable

/**
 * Marks [model] idle again once the work it was busy for has finished. Callers pass an [index]
 * per call site; every index ends the busy state the same way.
 */
class LinkModelMarkIdleAction(
    val model: LinkModel,
    val index: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        // This is the only effect. Any follow-up work stays with the caller.
        model.markIdle()
    }
}
