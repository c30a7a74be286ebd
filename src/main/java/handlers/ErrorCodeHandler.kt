package handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import java.io.Serializable

/**
 * Success action of a settings request, selected by [kind]. 18: the bundle's plan was changed,
 * so the plan change screen is left.
 */
class ErrorCodeHandler(val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        // Any kind but 18 does nothing, without throwing.
        when (kind) {
            18 -> FragmentNavigator.handleBackPressed()
        }
    }
}
