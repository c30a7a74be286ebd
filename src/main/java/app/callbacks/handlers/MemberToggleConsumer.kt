/*
 * Updates the current user's relation to one member, chosen by mode, and then runs the supplied
 * action. The accepted value itself is never read. Modes 0 and 1 call toggleMemberFollow with
 * false and true. Mode 2 clears host, moderator and member flags. Mode 3 drops the conversation
 * with the member and blacklists them, and every other mode calls the blacklist toggle with false.
 */
package app.callbacks.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversations

import java.io.Serializable

/**
 * T is only a type placeholder here, since no branch inspects the accepted value.
 */
class MemberToggleConsumer<T : Any>(id: Long, action: MNAction, val mode: Int): MNConsumer<T>, Serializable{

    val memberId: Long = id

    val action : MNAction = action

    @Throws(Exception::class)
    override fun acceptThrows(it: T) {
        when (mode){
            0 -> {
                User.current().toggleMemberFollow(memberId, false)
                action.run()
            }
            1 -> {
                User.current().toggleMemberFollow(memberId, true)
                MNCallback.safeInvoke(action)
            }
            2 -> {
                User.current().toggleSolmeBexHost(memberId, false)
                User.current().toggleSolmeBexModerator(memberId, false)
                User.current().toggleSolmeBexMember(memberId, false)
                action.run()
            }
            3 -> {
                // The conversation with the member is removed before the blacklist flag is set.
                Conversations.removeConversationWithMember(memberId)
                User.current().toggleMemberBlacklist(memberId, true)
                action.run()
            }
            else -> {
                // This branch is reached by any mode other than 0 to 3, including negative values.
                User.current().toggleMemberBlacklist(memberId, false)
                action.run()
            }
        }
    }
}
