/*
 * Routes the result of a deep link lookup to its next screen, choosing the step by the integer
 * kind fixed at construction. Kinds 0 and 1 take a BundleData and either hand the link to the
 * browser or open a plan about screen. Any other kind takes a Conversation and sends a chat
 * navigation command. Each branch either signals the shared DeepLinkContext itself or passes it to
 * follow-up handlers that carry their own kinds.
 */
package app.deeplink2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable
import timber.log.Timber

/**
 * Because the class is Serializable, serializing a handler also serializes its context;
 * allowUnpaid widens the browser path and is also passed on as the chat mark-as-read flag.
 */
class BundleConversationLinkHandler<T : Any>(
    val context: DeepLinkContext,
    val allowUnpaid: Boolean,
    // Selects which deep link step this consumer performs
    val kind: Int
) : MNConsumer<T>, Serializable {

    // Without an explicit kind, the consumer opens a conversation
    constructor(context: DeepLinkContext, allowUnpaid: Boolean) : this(context, allowUnpaid, 2)

    /**
     * Each branch casts the item to the type its kind expects without checking, so a mismatched
     * item throws ClassCastException instead of signalling an error.
     */
    override fun acceptThrows(item: T) {
        when (kind) {
            0 -> {
                val bundle = item as BundleData
                // The browser is used only when the link can launch there and either
                // isNotFreeOrNonpaid holds or allowUnpaid is set; success is signalled before the
                // launch.
                if (context.canLaunchDeepLinkInBrowser() && (bundle.isNotFreeOrNonpaid || allowUnpaid)) {
                    context.signalSuccess()
                    context.launchInBrowser()
                } else {
                    ExternalOnboarding.navigator.launchPlanAbout(
                        DeepLinkCallbackHandler(context, 2),
                        bundle,
                        context.bundleInviteTokenParam
                    )
                }
            }
            1 -> {
                val bundle = item as BundleData
                if (context.canLaunchDeepLinkInBrowser() && (bundle.isNotFreeOrNonpaid || allowUnpaid)) {
                    context.signalSuccess()
                    context.launchInBrowser()
                } else {
                    // Same test as kind 0, but the fallback builds the plan about screen directly;
                    // its error handler, DeepLinkPostHandler kind 3, logs and signals the error.
                    PlanAboutLauncher.forBundle(bundle)
                        .withBundleInviteToken(context.bundleInviteTokenParam)
                        .withSuccessHandler(DeepLinkSuccessHandler(context, 0))
                        .withErrorHandler(DeepLinkPostHandler(context, 3))
                        .go()
                }
            }
            else -> {
                val conversation = item as Conversation
                when (conversation.type) {
                    // Group chats replace the current fragment, while broadcast and pair chats
                    // leave that flag unset; both error handlers, DeepLinkPostHandler kinds 6 and
                    // 7, reach its fallback branch that signals the CommandError.
                    ConversationType.GROUP -> {
                        sendNavigationCommand(NavigateToChat(
                            conversation = conversation,
                            shouldMarkAsRead = allowUnpaid,
                            shouldReplaceFragment = true,
                            onSuccess = DeepLinkSuccessHandler(context, 1),
                            onError = DeepLinkPostHandler(context, 6)
                        ))
                    }
                    ConversationType.BROADCAST,
                    ConversationType.PAIR -> {
                        sendNavigationCommand(NavigateToChat(
                            conversation = conversation,
                            shouldMarkAsRead = allowUnpaid,
                            onSuccess = DeepLinkSuccessHandler(context, 2),
                            onError = DeepLinkPostHandler(context, 7)
                        ))
                    }
                    else -> {
                        // Any other conversation type ends the link with a deep link failure
                        // error.
                        Timber.d("Tried to deep link to an invalid conversation type: '${conversation.type}', ID: ${context.spaceId}")
                        context.signalError(CommandError.deepLinkFailure())
                    }
                }
            }
        }
    }
}
