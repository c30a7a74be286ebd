/*
 * Dispatches a two-argument callback to one action, chosen by the integer kind fixed at
 * construction, which is the only state held. Each branch casts arg1 and arg2 to the types it
 * expects. A cast to a nullable type lets null through, while a cast to a non-null type, or to the
 * wrong type, throws, so callers must pair each kind with matching arguments. The actions open
 * links, start background refreshes, show image or media choosers, navigate to profiles and
 * resolve personal links. Several branches launch work on the application coroutine scope and
 * return before that work finishes.
 */
package feed.callbacks

import app.callbacks.handlers.CommentActionConsumer
import app.session.flow.ConversationFetchNextCoroutine
import app.session.flow.FeedPrefetchCoroutine
import app.session.flow.PageLoadCoroutine
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.feed.components.TagModel
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.components.LinkEditModel
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.ToastModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.utils.sendNavigationCommand
import features.profile.tasks.FetchMoreCustomFieldsLambda
import java.io.Serializable
import kotlinx.coroutines.launch
import timber.log.Timber

class ConversationActionConsumer(
    private val kind: Int,
) : MNBiConsumer<Any?, Any?>, Serializable {
    override fun accept(arg1: Any?, arg2: Any?) {
        when (kind) {
            0 -> {
                val sender = arg1 as TextComponent?
                val info = arg2 as LinkInfo
                // Hashtag deep links are logged to analytics first; every link, hashtag or not, is
                // then handed to the URL handler.
                if (info.isHashtagDeeplink()) {
                    LegacyAnalytics.sendEvent("click hashtag", "click", "hashtag", "quick_post")
                }
                UrlUtil.handleUrl(info.url)
            }
            // Both arguments are ignored apart from their casts, and the purchases settings screen
            // is opened.
            1 -> {
                val sender = arg1 as TextComponent?
                val info = arg2 as LinkInfo?
                SettingsPurchasesFragment().show()
            }
            // Accepts any arguments and does nothing.
            2 -> Unit
            3 -> {
                val callback = arg1 as MNAction?
                val onFailCallback = arg2 as MNConsumer<CommandError>?
                Timber.d("Fetching Conversations (Background)...")
                // Each list is cleared before its fetch starts. The conversation fetch and the
                // feed prefetch are launched on the application scope and return at once, so they
                // run alongside the notification and event refreshes.
                Conversations.clear()
                MBApplication.scope.launch { ConversationFetchNextCoroutine() }
                Timber.d("Fetching Notifications (Background)")
                NotificationManager.clear()
                NotificationManager.refresh()
                // Live events are checked only when the current network has the EVENTS flag
                // enabled.
                if (Network.current().isFeatureFlagEnabled(FeatureFlag.EVENTS)) {
                    Timber.d("Checking for Live Events (Background)")
                    Network.current().eventFeature.checkForLiveEvents(true)
                }
                Timber.d("Fetching Feed (Blocking)")
                // Only the feed prefetch receives callback; the conversation, notification and
                // event refreshes above are started without any completion hook.
                MBApplication.scope.launch(block = FeedPrefetchCoroutine(callback))
            }
            4 -> {
                val callback = arg1 as MNAction?
                val onFailCallback = arg2 as MNConsumer<CommandError>?
                Conversations.clear()
                // Unlike kind 3, both callbacks go to the launched page-load coroutine, after the
                // conversation list is cleared.
                MBApplication.scope.launch(block = PageLoadCoroutine(callback, onFailCallback))
            }
            5 -> {
                val callback = arg1 as MNAction?
                val onFailCallback = arg2 as MNConsumer<CommandError>?
                NotificationManager.clear()
                // As with conversations in kind 4: only an error reaches onFailCallback; a
                // success or a fetch that did not run counts as completion.
                NotificationManager.refresh { result ->
                    if (result is PageLoadResult.Error) MNCallback.safeInvoke(onFailCallback, result.error)
                    else MNCallback.safeInvoke(callback)
                }
            }
            6 -> {
                val callback = arg1 as MNAction?
                val onFailCallback = arg2 as MNConsumer<CommandError>?
                val eventFeature = Network.current().eventFeature
                // Both callbacks are required: the !! assertions throw NullPointerException if
                // either is null, before the live-event check starts.
                eventFeature.checkForLiveEvents(true, callback!!, onFailCallback!!)
            }
            7 -> {
                val sender = arg1 as ComposerBarModel?
                val callback = arg2 as MNConsumer<Any?>?
                Timber.d("Image Attachment Button Clicked...")
                // Kinds 7, 9, 11 and 12 hand the chosen image or media to the callback; nothing
                // is passed on when the chooser is dismissed without a pick.
                DialogUtil.showImageChooserDialog(MNConsumer<MNOptional<LocalFileInfo>> { it.whenPresent { info -> callback?.accept(info) } })
            }
            8 -> {
                val sender = arg1 as AvatarBarModel?
                val avatar = arg2 as Avatar?
                val person = avatar?.person
                // A missing avatar, or an avatar without a person, does nothing. Otherwise
                // navigation targets that person's profile with bypassPreview explicitly false,
                // whereas kind 10 and the fallback branch use the command's default.
                if (person != null) {
                    sendNavigationCommand(
                        NavigateToProfile(person.id, bypassPreview = false),
                    )
                }
            }
            9 -> {
                val sender = arg1 as ComposerBarModel?
                val callback = arg2 as MNConsumer<Any?>?
                Timber.d("Image Attachment Button Clicked...")
                DialogUtil.showImageChooserDialog(MNConsumer<MNOptional<LocalFileInfo>> { it.whenPresent { info -> callback?.accept(info) } })
            }
            10 -> {
                val sender = arg1 as AvatarBarModel?
                val avatar = arg2 as Avatar?
                val person = avatar?.person
                if (person != null) {
                    sendNavigationCommand(
                        NavigateToProfile(person.id),
                    )
                }
            }
            11 -> {
                val sender = arg1 as ComposerBarModel?
                val callback = arg2 as MNConsumer<Any?>?
                Timber.d("Image Attachment Button Clicked...")
                DialogUtil.showImageChooserDialog(MNConsumer<MNOptional<LocalFileInfo>> { it.whenPresent { info -> callback?.accept(info) } })
            }
            12 -> {
                val sender = arg1 as ComposerBarModel?
                val callback = arg2 as MNConsumer<Any?>?
                DialogUtil.showMediaChooserDialog(arrayOf("*/*"), MNConsumer<MNOptional<LocalFileInfo>> { it.whenPresent { info -> callback?.accept(info) } })
            }
            13 -> {
                val sender = arg1 as TagModel
                val tag = arg2 as Tag
            }
            14 -> {
                val status = arg1 as InternalOnboardingResultStatus?
                val e = arg2 as CommandError?
            }
            15 -> {
                val index = arg1 as Int?
                val component = arg2 as LinkEditComponent
                val model = component.model as LinkEditModel
                val personalLinks = User.current().personalLinks!!
                // Copies the link at the given index from the current user's personal links into
                // the edit model. It throws unless personalLinks and index are non-null, index is
                // within the list and component.model is a LinkEditModel. Example: index 2 with
                // three links sets the third link.
                model.resolvedLink = personalLinks[index!!]
            }
            16 -> {
                val sender = arg1 as CustomTextView?
                val info = arg2 as LinkInfo
                // Passes extra flags and an empty consumer, so any result the URL handler reports
                // is not acted on here.
                UrlUtil.handleUrl(info.url, true, true, RxUtil.getEmptyConsumer())
            }
            17 -> {
                val sender = arg1 as AvatarBarModel?
                val avatar = arg2 as Avatar?
                val person = avatar?.person
                if (person != null) {
                    // Opens the profile screen directly, rather than through a navigation command
                    // as kinds 8 and 10 do.
                    ProfileFragment.createForUser(person.id).show()
                }
            }
            18 -> {
                // The toast sender is ignored; only the URL argument is passed to the browser
                // launcher.
                val sender = arg1 as ToastModel?
                val url = arg2 as String?
                AppUtil.launchBrowser(url)
            }
            // Fetches the current user's personal links under the navigator's subscription
            // handler, with onSuccessCallback wrapped in CommentActionConsumer(12, ...). Both
            // callbacks must be non-null because of the !! assertions.
            19 -> {
                val onSuccessCallback = arg1 as MNAction?
                val onFailCallback = arg2 as MNConsumer<CommandError>?
                User.current().fetchPersonalLinks(
                    FragmentNavigator.subscriptionHandler,
                    CommentActionConsumer(12, onSuccessCallback!!),
                    onFailCallback!!,
                )
            }
            // Launched on the application scope with both callbacks passed as given, nulls
            // included.
            20 -> {
                val onSuccessCallback = arg1 as MNAction?
                val onFailCallback = arg2 as MNConsumer<CommandError>?
                MBApplication.scope.launch(block = FetchMoreCustomFieldsLambda(onSuccessCallback, onFailCallback))
            }
            else -> {
                // Every kind not listed above, 21 and up or negative, falls through here and
                // navigates like kind 10.
                val sender = arg1 as AvatarBarModel?
                val avatar = arg2 as Avatar?
                val person = avatar?.person
                if (person != null) {
                    sendNavigationCommand(
                        NavigateToProfile(person.id),
                    )
                }
            }
        }
    }
}
