package invite

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.empty
import com.syrino.android.features.invite.screens.InviteContactsFragment

// Mode 0 supplies the space id argument, any other mode the referral link argument
class InviteContactsArgs(val fragment: InviteContactsFragment, val mode: Int): () -> Any? {
    /**
     * Mode 0 falls back to the current network id when no space argument was given; other modes
     * fall back to an empty string.
     */
    override fun invoke(): Any? {
        return when (mode) {
            0 -> fragment.getArgumentSafe("space", Network.current().id)
            else -> fragment.getArgumentSafe("referral_link", String.empty())
        }
    }
}
