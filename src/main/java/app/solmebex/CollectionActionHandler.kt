/*
 * Dispatches a two-argument callback to one of three behaviours, chosen by the position fixed when
 * the handler is built. Positions 0 and 1 launch a coroutine job on a lifecycle scope and pass the
 * incoming action along: position 0 takes the scope from subject, position 1 from parameter. Any
 * other position treats the arguments as a Pusher and a success flag. Each branch casts its
 * arguments to fixed types, so a mismatched subject, parameter, model or action throws
 * ClassCastException.
 */
package app.solmebex

import androidx.lifecycle.lifecycleScope

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.realtime.RealtimeChannel
import com.syrino.android.features.chat.fragments.ConversationButtonJob
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.feed.screens.FeedCallbackDispatcher
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.pusher.client.Pusher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CollectionActionHandler(val subject: Any?,
                              val parameter: Any?,
                              val position: Int) : (Any?, Any?) -> Unit {
    override fun invoke(model: Any?, action: Any?) {
        when(position) {
            0 -> {
                // These bare casts check the types and smart-cast model and action for the lines
                // below, so action reaches the job already typed as MNAction.
                model as IconGutterModel
                action as MNAction
                // the job objects are compiled suspend blocks, so they are handed to launch directly
                with(SolmeBexCollectionFragment) { (subject as TitleComponent).lifecycleScope.launch(
                    block = (CollectionSettingsOpener(parameter as SolmeBexCollectionFragment, action) as (suspend CoroutineScope.() -> Unit)))
                }
            }
            1 -> {
                model as ButtonModel
                action as MNAction
                with(LegacyBaseConversationDetailFragment){
                    (subject as ButtonModel).buttonText = MNString.fromStringRes(R.string.save)
                    subject.markDirty()
                    (parameter as LegacyBaseConversationDetailFragment).lifecycleScope.launch(
                        block = (ConversationButtonJob(parameter, subject, action, null) as (suspend CoroutineScope.() -> Unit)))
                }
            }
            else -> {
                val pusher = model as Pusher
                // On true the pusher goes to the dispatcher held in subject; on false the branch
                // only logs, naming the channel taken from parameter.
                when(action as Boolean) {
                    true -> (subject as FeedCallbackDispatcher).invoke(pusher)
                    else -> timber.log.Timber.e("Failed to add channel ${(parameter as RealtimeChannel).channelName} to batch")
                }
            }
        }
    }
}
