package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import java.io.Serializable

/**
 * Run on the UI thread once the password-sent screen's sign-in has answered ([mode] 27): the
 * screen is no longer busy.
 */
class SimpleAction(private val model: ExternalAlertPasswordSentFragmentModel, private val mode: Int) : MNAction, Serializable {

    /**
     * The flag is cleared whatever the sign-in's outcome, and [mode] is not consulted.
     */
    override fun runThrows() {
        model.isBusy = false
    }
}
