/*
 * Acts as a serializable consumer whose behaviour is fixed at construction by an action code. The
 * fullscreen code hides or restores the bottom tab bar based on a Boolean value. The
 * network-refresh code rerenders the main tab. Any other code calls refreshTabs(false).
 */
package i9

import android.view.ViewGroup.LayoutParams
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.extensions.updateDimensions
import java.io.Serializable
import timber.log.Timber

/**
 * Handles consumed actions for [MainFragment], selected by [action].
 * Any action other than the named ones refreshes the tabs.
 */
class MainFragmentActionConsumer(
    private val fragment: MainFragment,
    private val action: Int
) : MNConsumer<Any>, Serializable {
    companion object {
        const val FULLSCREEN_ACTION = 0
        const val NETWORK_REFRESH_ACTION = 1
    }

    override fun acceptThrows(value: Any) {
        when (action) {
            FULLSCREEN_ACTION -> {
                // The value must be a Boolean, since any other type throws ClassCastException.
                // When it is true, the bar's dimensions are set to 0 and 0.
                if (value as Boolean) {
                    fragment.mainBinding.bottomTabLayout.updateDimensions(0, 0)
                } else {
                    fragment.mainBinding.bottomTabLayout.updateDimensions(fragment.resolveDimen(R.dimen.bottom_tab_height), LayoutParams.MATCH_PARENT )
                }

                // Requests a new layout so that the changed dimensions take effect.
                fragment.mainBinding.bottomTabLayout.requestLayout()
            }
            NETWORK_REFRESH_ACTION -> {
                Timber.d("Got Network Refresh Broadcast!")
                fragment.mainTab.rerenderView()
            }
            else -> {
                fragment.refreshTabs(false)
            }
        }
    }
}
