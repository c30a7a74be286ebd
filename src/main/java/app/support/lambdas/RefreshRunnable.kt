package app.support.lambdas

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.recycler.RecyclerComponent

import java.io.Serializable

// Success side of a forced refresh; every case stops the refresh indicator once the load is done.
class RefreshRunnable(
    private val recycler: RecyclerComponent,
    private val caseIndex: Int
) : MNAction, Serializable {

    override fun runThrows() {
        // Passing false hides the indicator. Nothing else on the recycler changes here.
        recycler.toggleRecyclerRefreshing(false)
    }
}
