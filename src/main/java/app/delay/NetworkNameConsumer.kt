/*
 * Handles both ends of a network name suggestion request on the external name screen. Kind 0 sets
 * the footer busy with next disabled and asks NetworkPresenter for a generated name. Results go to
 * an OnboardingStepConsumer of kind 2 that holds the server time taken when the request starts.
 * Errors return to a new instance of this class with kind 1, which switches the footer action
 * button to retry and logs the error.
 */
package app.delay

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragment
import java.io.Serializable
import timber.log.Timber

class NetworkNameConsumer<T : Any>(
    val target: ExternalNetworkNameFragment,
    val kind: Int
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(arg1: T) {
        when(kind) {
            0 -> {
                val data = arg1 as ExternalOnboardingFooterModel

                Timber.d("Requested Name Suggestion")
                target.run {
                    viewModel.footerModel?.apply {
                        setActionButtonBusy(true)
                        setNextButtonEnabled(false)
                        markDirty()
                    }
                    // Captured before the request is sent, so the success consumer receives the
                    // time at which the request started, not the time of the reply.
                    val serverTimeMillis = TimeKeeper.getInstance().serverTimeMillis
                    NetworkPresenter.generateNetworkName(target,
                        OnboardingStepConsumer(serverTimeMillis, target, 2),
                        NetworkNameConsumer(target, 1))
                }
            }
            else -> {
                val error = arg1 as CommandError

                target.viewModel.footerModel?.setActionButtonShowingRetry(true)

                Timber.w(error)
            }
        }
    }
}
