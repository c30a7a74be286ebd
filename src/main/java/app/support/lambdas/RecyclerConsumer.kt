package app.support.lambdas

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.ui.components.recycler.RecyclerComponent

import java.io.Serializable

// Shared callback; cases 0 and default stop the refresh indicator on error, case 1 hides the keyboard.
class RecyclerConsumer(
    private val recycler: RecyclerComponent,
    private val caseIndex: Int
) : MNConsumer<Any>, Serializable {
    /**
     * The raw argument is ignored; only the case index decides the action taken.
     */
    override fun acceptThrows(raw: Any) {
        when (caseIndex) {
            // Stops the pull-to-refresh spinner so it does not keep spinning after a failed load.
            0 -> recycler.toggleRecyclerRefreshing(false)
            // The keyboard is hidden using the recycler's root view.
            1 -> AppUtil.hideKeyboard(recycler.rootView)
            else -> recycler.toggleRecyclerRefreshing(false)
        }
    }
}
