/*
 * Turns untyped callbacks from a conversation detail screen into actions on its fragment. Each
 * instance is bound to one event code when it is built, and acceptThrows casts the incoming value
 * to the type that code carries. It then works on the fragment's conversation, adapter and
 * component models, or hands off to navigation, dialogs and the member list. A value of the wrong
 * type for the bound code makes the cast throw ClassCastException out of acceptThrows.
 */
package com.syrino.android.features.chat.fragments

import app.onboarding.callbacks.NavigationAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.headers.AvatarHeaderModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable
import java.net.HttpURLConnection
import timber.log.Timber

/**
 * One consumer handles one event kind, so a fragment registers a separate instance per code, all
 * sharing the same fragment reference.
 */
class ConversationEventConsumer(
  val fragment: LegacyBaseConversationDetailFragment,
  val eventType: Int
) : MNConsumer<Any?>, Serializable {

  override fun acceptThrows(value: Any?) {
    // Codes are matched against the companion constants; any code without a branch, including
    // numbers outside 0–15, falls to the else branch, which treats the value as a Long and passes
    // it to onHandleUserProfileClick.
    when (eventType) {
      /*
       * Member Composer's Commit Button was Clicked
       */
      COMPOSER_COMMIT_BTN_CLICK -> {
        val composerBarModel = value as ComposerBarModel
        // markBusy runs before any dispatch, so a second tap while the model is still busy is
        // ignored rather than sending twice.
        if (!composerBarModel.isBusy()) {
          Timber.d("Composer Commit Button Clicked...")
          composerBarModel.markBusy()

          // Without a paired member, action 4 runs. With one, the blacklist is checked first, so
          // action 3 runs only for a recipient who is not blacklisted.
          val recipient = fragment.conversation.pairedMember
          if (recipient != null) {
            if (AppSession.currentUser.hasBlacklistedMember(recipient.id)) {
              // For a blacklisted recipient nothing is sent here; the warning dialog gets actions
              // 1 and 2 to run from its buttons.
              DialogUtil.showChatBlockedMemberWarning(
                recipient,
                LegacyConversationDetailAction(fragment, 1),
                LegacyConversationDetailAction(fragment, 2)
              )
            } else {
              fragment.runAction(
                LegacyConversationDetailAction(fragment, 3)
              )
            }
          } else {
            fragment.runAction(
              LegacyConversationDetailAction(fragment, 4)
            )
          }
        }
      }
      COMPOSER_FOCUS_CHANGED -> {
        val hasFocus = value as Boolean
        // An existing conversation only refreshes the adapter. A new one swaps the body component
        // for the visible members list and updates the title.
        if (!fragment.conversation.isNew) {
          fragment.adapter.forceRefresh(
            LegacyConversationDetailAction(fragment, 7),
            ChatDismissHandler(4)
          )
        } else {
          fragment.removeBodyComponent(fragment.bodyComponent)
          (fragment.membersList.model as RecyclerModel).toggleGone(false)
          fragment.updateTitle()
        }
      }
      ConversationEventConsumer.ON_MEMBERS_LOADED -> {
        val totalItemCount = value as Int
        val avatarBarModel = (fragment.avatarBar.model as AvatarBarModel)
        // The avatar bar is marked dirty and then idle, in that order, so it redraws and leaves
        // its busy state.
        avatarBarModel.markDirty()
        avatarBarModel.markIdle()
      }
      ConversationEventConsumer.ON_CHAT_USER_CLICKED -> {
        val ignored = value as AvatarHeaderModel
        val recipient = fragment.conversation.pairedMember
        // If there is no paired member, the click does nothing.
        if (recipient != null) {
          NavigateToProfile(recipient.id).sendNavigationCommand()
        }
      }
      ConversationEventConsumer.ON_GROUP_ICON_CLICKED -> {
        val ignored = value as AvatarHeaderModel
        ConversationMemberFragment.create(
          partialConversationMembers = fragment.conversation.pairedMembers,
          memberCount = fragment.conversation.memberCount
        ).show()
      }
      ConversationEventConsumer.ON_COMPOSER_COMMIT_SUCCESS -> {
        val ignored = value as AvatarHeaderModel
        SolmeBex.refresh(
          fragment,
          fragment.conversation.id,
          ChatDismissHandler(5),
          ChatDismissHandler(6)
        )
      }
      ConversationEventConsumer.ON_COMPOSER_COMMIT_FAILURE -> {
        val ignored = value as TextGutterModel
        ConversationMemberFragment.create(
          partialConversationMembers = fragment.conversation.pairedMembers,
          memberCount = fragment.conversation.memberCount
        ).show()
      }
      ConversationEventConsumer.MESSAGE_COMPOSER_READY -> {
        val ignored = value as AvatarGutterModel
        SolmeBex.refresh(
          fragment,
          fragment.conversation.id,
          ChatDismissHandler(1),
          ChatDismissHandler(2)
        )
      }
      ConversationEventConsumer.MESSAGE_COMPOSER_FAILURE -> {
        val ignored = value as CommandError
        fragment.adapter.notifyDataSetChanged()
      }
      ConversationEventConsumer.OPTION_SELECTED -> {
        val optionSelected = value as String
        // Options match by exact string; any other string is ignored, and "BLOCK" only performs a
        // back navigation.
        when (optionSelected) {
          "ARCHIVE" -> {
            fragment.conversation
              .archive(fragment, LegacyConversationDetailAction(fragment, 5))
          }
          "MUTE" -> {
            fragment.conversation
              .toggleMute(fragment, LegacyConversationDetailAction(fragment, 6))
          }
          "BLOCK" -> FragmentNavigator.handleBackPressed()
        }
      }
      ConversationEventConsumer.ON_MEMBERS_CLICKED -> {
        val ignored = value as AvatarBarModel
        ConversationMemberFragment.create(
          partialConversationMembers = fragment.conversation.pairedMembers,
          memberCount = fragment.conversation.memberCount
        ).show()
      }
      ConversationEventConsumer.SEND_MEMBER_MESSAGE -> {
        val dataString = value as ChatMessagePayload
        // Messages that arrive while the fragment's view is unavailable are dropped, not queued.
        if (fragment.isViewAvailable) {
          fragment.onMessage(dataString)
        }
      }
      ConversationEventConsumer.ON_ERROR -> {
        val error = value as CommandError
        // Only HTTP 412 (precondition failed) forces an adapter refresh; every other error status
        // is ignored here.
        if (error.isStatus(HttpURLConnection.HTTP_PRECON_FAILED)) {
          fragment.adapter.forceRefresh(
            NavigationAction(17),
            ChatDismissHandler(7)
          )
        }
      }
      ConversationEventConsumer.ON_DELETE -> {
        val messageId = value as Long
        // Example: messages at positions 0–4 and the deleted id at 2. The item at 1 is notified as
        // changed, 2 is notified as removed, and if 2 is still below dataItemCount the item now at
        // 2 is refreshed too.
        val index = fragment.conversation.indexOfFirst { it.messageData.id == messageId }
        // A negative index means no message has that id, so no notification is sent.
        if (index >= 0) {
          fragment.adapter
            .notifyItemChanged(fragment.adapter.getAdapterIndex(index - 1))
          fragment.adapter
            .notifyItemRemoved(fragment.adapter.getAdapterIndex(index))
          // This skips the follow-up change notice when no item sits at the removed position.
          if (index < fragment.adapter.dataItemCount) {
            fragment.adapter
              .notifyItemChanged(fragment.adapter.getAdapterIndex(index))
          }
        }
      }
      ConversationEventConsumer.ON_USER_TYPING -> {
        val tedEventData = value as TypingEventData
        val typingModel = fragment.typingComponent.model
        typingModel.processTypingEvent(tedEventData)
        // The typing row is shown only while the model reports at least one typing user.
        typingModel.toggleGone(!typingModel.anyUsersTyping)
        typingModel.markDirty()
        // Each typing event schedules its own TypingTimeoutTask 30000 ms (30 s) later, using the
        // same model and event. Earlier tasks are not cancelled here.
        AppUtil.runAfterDelay(30000, TypingTimeoutTask(typingModel, tedEventData, 1))
      }
      ConversationEventConsumer.ON_ITEM_CHAT_CLICK -> {
        val ignored = value as ContainerModel
        fragment.onItemChatClickHandler()
      }
      else ->
        fragment.onHandleUserProfileClick(value as Long)
    }
  }

  /**
   * The sixteen codes are each unique and together cover 0–15, even though they are not declared
   * in numeric order.
   */
  companion object {
    const val ON_DELETE = 13
    const val ON_CHAT_USER_CLICKED = 3
    const val ON_GROUP_ICON_CLICKED = 4
    const val ON_COMPOSER_COMMIT_SUCCESS = 5
    const val ON_COMPOSER_COMMIT_FAILURE = 6
    const val MESSAGE_COMPOSER_READY = 7
    const val MESSAGE_COMPOSER_FAILURE = 8
    const val OPTION_SELECTED = 9
    const val ON_MEMBERS_CLICKED = 10
    const val SEND_MEMBER_MESSAGE = 11
    const val ON_ERROR = 12
    const val ON_USER_TYPING = 14
    const val ON_ITEM_CHAT_CLICK = 15
    const val COMPOSER_COMMIT_BTN_CLICK = 0
    const val COMPOSER_FOCUS_CHANGED = 1
    const val ON_MEMBERS_LOADED = 2
  }
}
