/*
 * Runs one of two deferred steps on an external network list sending fragment. Kind 0 moves its
 * spinner on and shows the lower label, and any other kind advances the fragment's strategy.
 */
package app.delay

import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragment
import com.syrino.android.ui.components.TextModel

class FragmentRunnable(
    val payload: ExternalNetworkListSendingFragment,
    val kind: Int,
): Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                with (payload) {
                    (spinnerComponent.model as FancySpinnerModel).transition()
                    (lowerLabelComponent.model as TextModel).show()
                }
            }
            else -> {
                with (payload) {
                    strategy.goForward()
                }
            }
        }
    }
}
