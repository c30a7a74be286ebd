package com.syrino.android.features.chat.fragments

import android.os.Bundle
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import java.io.Serializable

/**
 * The follow-up of a conversation option; [kind] picks it, and [target] and [flag] are what that
 * option was built with:
 * - 0: a new conversation with blocked members: the member picker opens on its members instead
 *   of the conversation.
 * - 2: opens the thread [target] in a [ThreadConversationDetailFragment], with the input focused
 *   when [flag] is set.
 * - 3: after a social sign-in refreshed the membership status, the sign-in screen ([target])
 *   finishes its authorization.
 */
class ConversationOptionsAction(
    private val target: Any?,
    private val flag: Boolean,
    private val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        // Every kind other than 0 and 2 takes the sign-in path, so target must then be a
        // BaseExternalSocialAuthFragmentModel, or the cast throws.
        when (kind) {
            0 -> {
                // For kind 0, target must be a Conversation, or the cast throws.
                val conversation = target as Conversation
                ConversationMemberFragment.create(
                    mode = ConversationMemberFragment.ConversationMemberListMode.MULTI_SELECT,
                    partialConversationMembers = conversation.pairedMembers,
                    memberCount = conversation.memberCount
                ).show()
            }
            2 -> {
                val fragment = ThreadConversationDetailFragment()
                // Any existing arguments are kept, and the thread and the focus flag are added to
                // them.
                fragment.arguments = (fragment.arguments ?: Bundle()).apply {
                    putSerializable(BaseConversationDetailFragment.ARGUMENT_CONVERSATION, target as Conversation)
                    putBoolean(BaseConversationDetailFragment.ARGUMENT_INPUT_FOCUSED, flag)
                }
                // Shows only after the arguments are set, so the screen can read the thread it was
                // opened with.
                fragment.show()
            }
            else -> (target as BaseExternalSocialAuthFragmentModel).performPostSocialAuth()
        }
    }
}
