/*
 * Handles the SSO screen's sign-up click and the errors and session results of its sign-in and
 * sign-up requests, as one serializable callback whose branch is fixed by _switch. Branch 0 starts
 * sign-up either inside the app through AppSession.authorizeSso or by opening the registration URL
 * in a browser. The in-app path passes a new SsoAuthConsumer with switch 1 as its error handler.
 * Branches 1 and 2 idle the sign-up or sign-in button and show the error. Branch 3 and all other
 * values idle the sign-in or sign-up button, then go forward on success or show the error and go
 * back.
 */
package app.delay

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

// Shared callback for the SSO auth screen; _switch picks the handler that runs.
class SsoAuthConsumer<T : Any>(@JvmField val ssoModel: ExternalSSOAuthFragmentModel, @JvmField val _switch: Int): MNConsumer<T>, Serializable
{
    override fun acceptThrows(it: T)
    {
        when (_switch)
        {
            0 -> {
                val model = it as ButtonModel
                Timber.d("Sign Up Button Clicked")
                // This flag decides whether sign-up stays in the app or leaves it for the browser.
                if (Network.intermediate().ssoUseInternalBrowser)
                {
                    Timber.d("Launching Internal Sign Up UI for SSO...")
                    // Both callbacks wrap the same ssoModel, so whichever outcome arrives acts on
                    // this screen's buttons.
                    AppSession.authorizeSso(
                        ExternalOnboarding.getUserCredentials(),
                        MNString.fromStringRes(R.string.create_account),
                        Network.intermediate().ssoRegistrationUrl,
                        SsoAuthorizationAction(ssoModel, 0),
                        SsoAuthConsumer(ssoModel, 1)
                    )
                }
                else
                {
                    Timber.d("Launching External Sign Up UI for SSO...")
                    // On this path only the URL is handed over, and no callback is registered with
                    // this class.
                    AppUtil.launchBrowserExclusive(Network.intermediate().ssoRegistrationUrl)
                }
            }
            1 -> {
                val e = it as CommandError
                ssoModel.signUpButton.markIdle()
                Timber.w("SSO Sign In Failed: ${e.message}")
                DialogUtil.showError(e)
            }
            2 -> {
                val e = it as CommandError
                // Mirrors branch 1 but resets the sign-in button instead of the sign-up button.
                ssoModel.signInButton.markIdle()
                Timber.w("SSO Sign In Failed: ${e.message}")
                DialogUtil.showError(e)
            }
            3 -> {
                val result = it as AppSessionResult
                // The button is idled before the outcome is checked, so it is reset on both
                // success and failure.
                ssoModel.signInButton.markIdle()
                if (result.isSuccess)
                {
                    ssoModel.goForward()
                }
                else
                {
                    DialogUtil.showError(result.originalError)
                    ssoModel.goBack()
                }
            }
            else -> {
                // Any _switch value outside 0 to 3 ends here, and the argument is taken as a
                // sign-up result.
                val result = it as AppSessionResult
                ssoModel.signUpButton.markIdle()
                if (result.isSuccess)
                {
                    ssoModel.goForward()
                }
                else
                {
                    DialogUtil.showError(result.originalError)
                    ssoModel.goBack()
                }
            }
        }
    }

}
