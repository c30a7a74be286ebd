package app.dratedex

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.databinding.ComponentDrateDexBinding
import com.syrino.android.extensions.gone
import java.io.Serializable

/**
 * Mode 0 handles a failed invite link request, mode 1 a failed similarities fetch
 * and any other mode copies the received invite link to the clipboard.
 */
class InviteActionConsumer(
    val binding: ComponentDrateDexBinding,
    val mode: Int,
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(result: Any) {
        when (mode) {
            0 -> {
                // Both error modes ignore the error contents; mode 0 only stops the invite button
                // spinner.
                result as CommandError
                binding.inviteButton.showSpinner(false)
            }

            1 -> {
                result as CommandError
                // A failed similarities fetch hides the description as well as the spinner.
                binding.spinnerView.gone()
                binding.avatarDescription.gone()
            }

            else -> {
                val data = result as ReferralLinkData
                // The link is copied before the spinner stops.
                AppUtil.setClipboardText(data.referralLink)
                binding.inviteButton.showSpinner(false)
            }
        }
    }
}
