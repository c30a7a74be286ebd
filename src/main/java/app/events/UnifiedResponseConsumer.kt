/*
 * Runs one fixed action on a delivered result, chosen by the callbackIndex given at construction.
 * Branches cast arg to the type they expect (CommandError, Throwable or ConversationData), so each
 * index must be paired with a result of that type or the cast throws ClassCastException. The index
 * is the only state, so an instance behaves the same after being serialized.
 */
package app.events

import com.syrino.android.R
import callbacks.IndexedCallback

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.Log
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

class UnifiedResponseConsumer<T : Any>(val callbackIndex: Int) : MNConsumer<T>, Serializable {

    override fun acceptThrows(arg: T) {
        // Branches with an empty body accept their result and ignore it
        when (callbackIndex) {
            0 -> { }
            1 -> { }
            2 -> ToastUtil.showError(arg as CommandError)
            // Index 3 takes any Throwable rather than a CommandError, shows a fixed resource
            // message instead of the error's own text, and then logs the full error.
            3 -> {
                val error = arg as Throwable
                ToastUtil.showError(MNString.fromStringRes(R.string.error_loading_responses))
                Timber.e(error)
            }
            4 -> ToastUtil.showError(arg as CommandError)
            // Ignores arg and opens the user level screen for the current network.
            5 -> UserLevelFragment.create(Network.current().id).show()
            6 -> ToastUtil.showError(arg as CommandError)
            7 -> {
                LegacyAnalytics.sendEvent("clicked invitee welcome modal dismiss button", "click", "button",
                        "clicked_invitee_welcome_dismiss", Network.current().id)
                FragmentNavigator.handleBackPressed()
            }
            8 -> Timber.e(arg as CommandError)
            // The loading dialog is closed before the error is shown, so the two dialogs are not
            // up together; IndexedCallback(4) goes to the error dialog as its callback.
            9 -> {
                val error = arg as CommandError
                LoadingDialog.close()
                DialogUtil.showError(error, IndexedCallback(4))
            }
            10 -> DialogUtil.showError(arg as CommandError)
            11 -> DialogUtil.showError(arg as CommandError)
            12 -> PostFragment.create().show()
            13 -> { }
            14 -> {
                // Only the status code reaches the server log, not the error message.
                val error = arg as CommandError
                Log.toServer(Log.Label.UNEXPECTED_LIVESTREAM_LOG_RESPONSE, "Error code: ${error.status}")
            }
            15 -> Timber.w("Could not fetch overflowed message: ${(arg as CommandError).message}")
            // Stores the fetched conversation first, then reads it back by id. The chat toast
            // shows only when that lookup finds it and the main fragment is showing, and
            // mainFragment may still be null. Index 18 does the same.
            16 -> {
                val data = arg as ConversationData
                Conversations.updateConversations(data)
                val conversation = Conversations.getConversation(data.id)
                if (conversation != null && FragmentNavigator.isMainFragmentShowing()) {
                    FragmentNavigator.mainFragment?.handleShowChatToast(conversation)
                }
            }
            17 -> Timber.w("Could not fetch conversation from Realtime update: ${(arg as CommandError).message}")
            18 -> {
                val data = arg as ConversationData
                Conversations.updateConversations(data)
                val conversation = Conversations.getConversation(data.id)
                if (conversation != null && FragmentNavigator.isMainFragmentShowing()) {
                    FragmentNavigator.mainFragment?.handleShowChatToast(conversation)
                }
            }
            19 -> Timber.w("Could not fetch conversation from Realtime update: ${(arg as CommandError).message}")
            20 -> { }
            21 -> { }
            22 -> { }
            23 -> { }
            24 -> { }
            25 -> { }
            26 -> { }
            27 -> { }
            28 -> { }
            else -> { }
        }
    }
}
