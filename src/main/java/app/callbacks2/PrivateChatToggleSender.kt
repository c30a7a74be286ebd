/*
 * Supplies a suspend block that posts a private-chat toggle event to the application event bus;
 * the user's setting is read when the block runs.
 */
package app.callbacks2

import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.events.ToggleIndividualPrivateChatControlEvent
import kotlinx.coroutines.CoroutineScope

val sendPrivateChatToggleEvent: suspend CoroutineScope.() -> Unit
    get() = {
        MBApplication.eventBus.send(ToggleIndividualPrivateChatControlEvent(User.current().isPrivateChatEnabled()))
    }
