package lambdas

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import timber.log.Timber

/**
 * A private chat setting changed elsewhere while [fragment] shows ([kind] 11): when private chat
 * or its per-member control is now off in the current network, the chat settings screen is left,
 * as it is on resume.
 */
class PrivateChatToggleSubscriber(val fragment: SettingsChatFragment, val kind: Int) : (PrivateChatEvent) -> Unit
{
    override fun invoke(event: PrivateChatEvent)
    {
        when (kind)
        {
            11 ->
            {
                // The event is logged but not read; the decision rests on the current network's
                // flags, not on what changed.
                Timber.d("Private chat setting changed: %s", event)
                // Either flag being off is enough to leave; both are read from Network.current()
                // when the event arrives.
                if (!Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT) ||
                    !Network.current().isFeatureFlagEnabled(FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL))
                {
                    FragmentNavigator.handleBackPressed()
                }
            }
            else -> throw IllegalArgumentException("Unknown subscriber kind: $kind")
        }
    }
}
