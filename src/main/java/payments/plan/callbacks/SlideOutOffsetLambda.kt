package payments.plan.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LegacyButtonComponent
import java.io.Serializable

/**
 * The plan or space screen opened from the expired subscription popup: both modes (0 the plan
 * screen, 1 the space about popup) free the button that was busy while it loaded.
 */
class SlideOutOffsetLambda(
    private val component: LegacyButtonComponent,
    private val mode: Int
) : MNAction, Serializable {

    override fun runThrows() {
        // mode is not read; both modes only return the button to idle.
        component.model.markIdle()
    }
}
