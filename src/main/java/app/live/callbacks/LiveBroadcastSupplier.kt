/*
 * Produces a value for LiveBroadcastFragment on demand, chosen by kind. Kind 0 resets the active
 * speaker and returns Unit. Kind 1 returns the live_broadcast argument, or LiveBroadcast.empty()
 * as the fallback. Kind 2 builds the loading component, with its messages, end message and
 * callbacks read from fragment resources. Any other kind returns the on_dismiss action, or
 * NavigationAction(29) as the fallback.
 */
package app.live.callbacks

import app.onboarding.callbacks.NavigationAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.chat.fragments.ActionSwitchRunnable
import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment

class LiveBroadcastSupplier(val fragment: LiveBroadcastFragment, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        when(kind) {
            0 -> {
                fragment.speakerAdapter?.resetActiveSpeaker()
                return Unit
            }

            1 -> {
                return fragment.getArgumentSafe("live_broadcast", LiveBroadcast.empty())
            }

            2 -> {
                val livingModel = LiveBroadcastLoadingModel()
                // The string-array resource is copied into a List for the loading model.
                livingModel.messagesList = fragment.resolveStringArray(R.array.live_stream_loading_messages).toList()
                livingModel.endMessage = fragment.resolveString(R.string.live_stream_loading_end_message)
                livingModel.endMessageMillis = 2000
                // The finish callback gets both the model and the fragment, while the
                // round-complete callback gets only the fragment.
                livingModel.onLoadingFinishes = ActionSwitchRunnable(livingModel, fragment, 20)
                livingModel.onMessagesRoundComplete = LiveBroadcastAction(fragment, 5)
                return LiveBroadcastLoadingComponent(livingModel)
            }

            else -> {
                return fragment.getArgumentSafe<MNAction>("on_dismiss", NavigationAction(29))
            }
        }
    }
}
