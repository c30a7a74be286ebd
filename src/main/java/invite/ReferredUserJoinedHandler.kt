/*
 * Handles callbacks of the screen shown when a referred user joins, chosen by mode. Mode 0 copies
 * the fetched referral link into the clipboard component and calls markDirty after setting it. Any
 * other mode expects a LegacyButtonModel and treats the value as a button press. The press opens
 * either a private chat with the new user or their profile, logging a distinct event for each
 * outcome.
 */
package invite

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable

class ReferredUserJoinedHandler(val fragment: ReferredUserJoinedFragment, val mode: Int): MNConsumer<Any?>, Serializable {
    override fun acceptThrows(thing: Any?) {
        when (mode) {
            0 -> {
                val data = thing as ReferralLinkData
                fragment.clipboardComponent.model.apply {
                    textToCopy = data.referralLink
                    markDirty()
                }
            }
            else -> {
                thing as LegacyButtonModel
                // Whether the current user may chat privately with fragment.newUser decides the
                // branch. Both branches log under the current network's id rather than a space
                // taken from the fragment.
                if (User.current().isPrivateChatEnabled(fragment.newUser)) {
                    LegacyAnalytics.sendEvent(
                        "clicked invite accepted modal say hello button",
                        action = "click",
                        objectType = "button",
                        objectId = "clicked_invite_welcome_say_hello",
                        owningSpaceId = Network.current().id
                    )
                    PairConversationDetailFragment.launchForMember(fragment.newUser)
                } else {
                    LegacyAnalytics.sendEvent(
                        "clicked invite accepted modal view profile button",
                        action = "click",
                        objectType = "button",
                        objectId = "clicked_invite_welcome_view_profile",
                        owningSpaceId = Network.current().id
                    )
                    // The profile route sends a navigation command keyed by the new user's id,
                    // while the chat route passes the whole user object.
                    NavigateToProfile(fragment.newUser.id).sendNavigationCommand()
                }
            }
        }
    }
}
