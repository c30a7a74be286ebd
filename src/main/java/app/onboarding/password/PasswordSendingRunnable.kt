/*
 * Kind 0 replaces the spinner with the request-sent view and schedules a new kind 1 instance to
 * run after a 2000 delay. That instance then advances the onboarding strategy.
 */
package app.onboarding.password

import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragment

// Runnable for the forgot-password sending screen: shows the sent state, then moves forward
class PasswordSendingRunnable(
    private val fragment: ExternalForgotPasswordSendingFragment,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            // Any kind other than 0 only moves forward.
            0 -> handleSentRequest()
            else -> fragment.strategy.goForward()
        }
    }

    private fun handleSentRequest() {
        fragment.viewModel.spinnerViewModel.transition()
        fragment.viewModel.requestSentViewModel.show()
        fragment.runWithDelay(PasswordSendingRunnable(fragment, 1), 2000L)
    }
}
