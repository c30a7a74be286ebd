package app.callbacks2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber
import java.io.Serializable

/**
 * Runs when a purchase went through and the user was refreshed; [kind] selects what follows on
 * [fragment], the screen that started it.
 */
class PurchaseCompleteHandler(private val fragment: MBFragment, private val kind: Int) : MNAction, Serializable {

    override fun runThrows() {
        // Closed before the kind is checked, so the dialog closes even when an unknown kind then
        // throws.
        LoadingDialog.close()
        when (kind) {
            // The purchase screen is left for the one that opened it.
            0 -> {
                Timber.d("Purchase complete, leaving %s", fragment.javaClass.simpleName)
                // Back navigation leaves the purchase screen; fragment is read only for its class
                // name in the log.
                FragmentNavigator.handleBackPressed()
            }

            else -> throw IllegalArgumentException("Unknown purchase step: $kind")
        }
    }
}
