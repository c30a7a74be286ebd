/*
 * Looks up the conversation for the fragment's live space, using the space's id as the key. A
 * found conversation goes to resultCallback through a BundleLoadCallback with id 19, and errors go
 * to callback.
 */
package app.live.callbacks

import app.callbacks2.IndexedAction
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.feed.screens.BundleLoadCallback
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment

class LiveBroadcastChatLoader(
    val fragment: LiveBroadcastFragment,
    val callback: LiveBroadcastCallback<CommandError>,
    val resultCallback: IndexedAction
) {

    suspend fun load() {
        val id = fragment.liveBroadcast.liveSpace.id
        val loadSuccessCallback = BundleLoadCallback<Conversation>(fragment, resultCallback, 19)
        Conversations.getOrFetch(fragment, id, null, loadSuccessCallback, callback)
    }
}
