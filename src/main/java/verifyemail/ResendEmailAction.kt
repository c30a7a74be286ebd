package verifyemail

import com.syrino.android.features.migration.screens.SentVerifyEmailPopup

/**
 * The resend button of the "verification email sent" popup ([kind] 1): sends the email again
 * through the popup's view model.
 */
class ResendEmailAction(private val popup: SentVerifyEmailPopup, val kind: Int) : () -> Unit
{
    override fun invoke()
    {
        when (kind)
        {
            // Any other kind throws when invoked, not at construction.
            1 -> popup.viewModel.resendEmailAction()
            else -> throw IllegalArgumentException("Unknown resend action kind: $kind")
        }
    }
}
