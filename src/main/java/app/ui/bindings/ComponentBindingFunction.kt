/*
 * Packs many small actions into one zero-argument function object. The constructor stores a target
 * and an integer kind, and each call to invoke picks a branch by kind, casts the target to the
 * type that branch expects and returns that branch's result. Most branches bind a generated view
 * binding class to a component's root view. Others build a wallet signing message, a provider
 * prefix or peer metadata, read fragment arguments with fallbacks, or show a toast. Callers must
 * pair each kind with a target of the matching type, or the cast throws.
 */
package app.ui.bindings

import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.webui.JSToastData
import com.syrino.android.databinding.ComponentAmbassadorSummaryBinding
import com.syrino.android.databinding.ComponentChatAttributionBinding
import com.syrino.android.databinding.ComponentChatFileBinding
import com.syrino.android.databinding.ComponentChatLinkBinding
import com.syrino.android.databinding.ComponentChatListItemBinding
import com.syrino.android.databinding.ComponentChatSeparatorBinding
import com.syrino.android.databinding.ComponentChatTextBinding
import com.syrino.android.databinding.ComponentChatThumbnailBinding
import com.syrino.android.databinding.ComponentChatTypingBinding
import com.syrino.android.databinding.ComponentClipboardFieldBinding
import com.syrino.android.databinding.ComponentComposerBarDisabledBinding
import com.syrino.android.databinding.ComponentFloatingActionButtonBinding
import com.syrino.android.databinding.ComponentMembershipStatusStepBinding
import com.syrino.android.databinding.ComponentNetworkListItemBinding
import com.syrino.android.databinding.ComponentRewardStatusBinding
import com.syrino.android.databinding.ComponentSearchBarBinding
import com.syrino.android.databinding.ComponentSearchNetworkResultBinding
import com.syrino.android.databinding.ComponentStartNewChatBinding
import com.syrino.android.databinding.SplashFragmentBinding
import com.syrino.android.databinding.SplashFragmentBrandedBinding
import com.syrino.android.databinding.SplashFragmentBrandedMightyBinding
import com.syrino.android.databinding.SplashFragmentMightyBinding
import com.syrino.android.features.chat.component.ComposerBarDisabledComponent
import com.syrino.android.features.chat.component.ConversationListItemComponent
import com.syrino.android.features.chat.component.detail.ChatAttributionComponent
import com.syrino.android.features.chat.component.detail.ChatSeparatorComponent
import com.syrino.android.features.chat.component.detail.ChatTypingComponent
import com.syrino.android.features.chat.component.detail.message.ChatEmojiComponent
import com.syrino.android.features.chat.component.detail.message.ChatFileComponent
import com.syrino.android.features.chat.component.detail.message.ChatLinkComponent
import com.syrino.android.features.chat.component.detail.message.ChatTextComponent
import com.syrino.android.features.chat.component.detail.message.ChatThumbnailComponent
import com.syrino.android.features.chat.component.start.StartNewChatComponent
import com.syrino.android.features.invite.components.AmbassadorSummaryComponent
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.RewardStatusComponent
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalSearchNetworkResultComponent
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkComponent
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItemComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashBrandedMightyComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashBrandedProComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashMightyComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashProComponent
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusStepComponent
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectConfig
import com.syrino.android.models.utils.ToastUtil

import org.walletconnect.Session

/**
 * Target and kind never change after construction, so an instance repeats the same action on every
 * invoke; only kind 1 changes the target's own state.
 */
class ComponentBindingFunction(
  private val target: Any?,
  private val kind: Int,
) : () -> Any? {
  /**
   * Every branch returns directly, so each path ends in a return or a thrown exception from the
   * null check or a cast.
   */
  override fun invoke(): Any? {
    // A null target throws NullPointerException here before any branch is chosen, whatever the
    // kind.
    val t = target!!
    // Kinds 0 through 28 have their own branches. Any other value, including negatives, falls to
    // the search bar binding in the else branch, which throws ClassCastException unless the target
    // really is a SearchBarComponent.
    when (kind) {
      0 -> {
        // Generated bind looks up the layout's child views by id in the given root and throws if a
        // required one is missing.
        return ComponentSearchNetworkResultBinding.bind((t as ExternalSearchNetworkResultComponent).getRootView())
      }
      1 -> {
        val connector = t as BaseWalletConnector
        // The message is built from the connector's current address and chain id and stored back
        // on the connector before being returned. Later reads of connector.message see this value,
        // and calling again rebuilds it from whatever address and chain id hold then.
        connector.message = connector.createMessage(connector.address, connector.chainId)
        return connector.message
      }
      2 -> {
        // Kinds 2 and 3 bind the same network list item layout to two different component types,
        // so both roots must carry that layout's ids.
        return ComponentNetworkListItemBinding.bind((t as ExternalAddANetworkComponent).getRootView())
      }
      3 -> {
        return ComponentNetworkListItemBinding.bind((t as ExternalNetworkListItemComponent).getRootView())
      }
      4 -> {
        return (t as WalletConnectConnector).createProviderPrefix()
      }
      5 -> {
        return ComponentFloatingActionButtonBinding.bind((t as FloatingActionButtonComponent).getRootView())
      }
      6 -> {
        return ComponentComposerBarDisabledBinding.bind((t as ComposerBarDisabledComponent).getRootView())
      }
      7 -> {
        return ComponentChatListItemBinding.bind((t as ConversationListItemComponent).getRootView())
      }
      8 -> {
        val config = t as WalletConnectConfig
        // Passes the config's name, url, description and icons positionally into peer metadata,
        // creating a new object on each call.
        return Session.PeerMeta(config.name, config.url, config.description, config.icons)
      }
      9 -> {
        return ComponentChatAttributionBinding.bind((t as ChatAttributionComponent).getRootView())
      }
      10 -> {
        return ComponentChatSeparatorBinding.bind((t as ChatSeparatorComponent).getRootView())
      }
      11 -> {
        return ComponentChatTypingBinding.bind((t as ChatTypingComponent).getRootView())
      }
      12 -> {
        return ComponentAmbassadorSummaryBinding.bind((t as AmbassadorSummaryComponent).getRootView())
      }
      13 -> {
        return ComponentClipboardFieldBinding.bind((t as ClipboardFieldComponent).getRootView())
      }
      14 -> {
        return ComponentRewardStatusBinding.bind((t as RewardStatusComponent).getRootView())
      }
      15 -> {
        return SplashFragmentBrandedMightyBinding.bind((t as ExternalSplashBrandedMightyComponent).getRootView())
      }
      16 -> {
        return SplashFragmentBrandedBinding.bind((t as ExternalSplashBrandedProComponent).getRootView())
      }
      17 -> {
        return SplashFragmentMightyBinding.bind((t as ExternalSplashMightyComponent).getRootView())
      }
      18 -> {
        return SplashFragmentBinding.bind((t as ExternalSplashProComponent).getRootView())
      }
      19 -> {
        // Emoji messages reuse the chat text binding, like kind 22, so the emoji component's root
        // view must match the text message layout.
        return ComponentChatTextBinding.bind((t as ChatEmojiComponent).getRootView())
      }
      20 -> {
        return ComponentChatFileBinding.bind((t as ChatFileComponent).getRootView())
      }
      21 -> {
        return ComponentChatLinkBinding.bind((t as ChatLinkComponent).getRootView())
      }
      22 -> {
        return ComponentChatTextBinding.bind((t as ChatTextComponent).getRootView())
      }
      23 -> {
        return ComponentChatThumbnailBinding.bind((t as ChatThumbnailComponent).getRootView())
      }
      24 -> {
        // Reads the user argument as MemberData, passing a new default-constructed MemberData as
        // the fallback.
        return (t as ReferredUserJoinedFragment).getArgumentSafe<MemberData>("user", MemberData())
      }
      25 -> {
        // Reading the value as Number and then calling toLong yields a Long whatever numeric type
        // comes back; for example, an Int 7 becomes 7L. Network.current().id is evaluated on every
        // call, even when the argument is present.
        return (t as UserLevelFragment).getArgumentSafe<Number>("space", Network.current().id).toLong()
      }
      26 -> {
        return ComponentStartNewChatBinding.bind((t as StartNewChatComponent).getRootView())
      }
      27 -> {
        return ComponentMembershipStatusStepBinding.bind((t as ExternalMembershipStatusStepComponent).getRootView())
      }
      28 -> {
        val toastData = t as JSToastData
        // Shows the toast as a side effect and returns Unit, so this kind gives the caller no
        // usable value.
        ToastUtil.showStyle(toastData.message, toastData.type)
        return Unit
      }
      else -> {
        // Catch-all for every kind not listed above.
        return ComponentSearchBarBinding.bind((t as SearchBarComponent).getRootView())
      }
    }
  }
}
