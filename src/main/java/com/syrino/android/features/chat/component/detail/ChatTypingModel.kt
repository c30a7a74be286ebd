package com.syrino.android.features.chat.component.detail

import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Who is typing in the conversation, in the order they started.
 */
class ChatTypingModel : BaseComponentModel<ChatTypingModel>() {
    /**
     * Keyed by user id, so repeated events from one member leave a single entry. Insertion order
     * keeps who started first.
     */
    private val typingMembers = linkedMapOf<Long, PersonTinyData>()

    val anyUsersTyping: Boolean get() = typingMembers.isNotEmpty()

    /**
     * A new list on each read, so callers cannot change the map through it.
     */
    val typingUsers: List<PersonTinyData> get() = typingMembers.values.toList()

    /**
     * A member who started typing is added; one who stopped is removed.
     */
    fun processTypingEvent(data: TypingEventData) {
        if (data.typing) {
            // A repeated start from someone already typing updates the stored person but keeps
            // their place in the order.
            typingMembers[data.user.id] = data.user
        } else {
            typingMembers.remove(data.user.id)
        }
    }

    /**
     * Applies the event and shows the indicator only while someone is typing.
     */
    fun updateTyping(data: TypingEventData) {
        processTypingEvent(data)
        // Hidden when nobody is typing.
        toggleGone(!anyUsersTyping)
        markDirty()
    }
}
