/*
 * Runs one of many click actions picked by an integer kind, casting the untyped target to the type
 * that kind expects, so a mismatched target and kind pair throws ClassCastException only when the
 * view is clicked. Most kinds up to 25 hand off to navigation (deep links, content selection,
 * navigation commands) or signal the clicked component's model. Kind 26 and the last two branches
 * instead read and write private fields of the dialog and player control classes by name through
 * reflection. The last branch also calls one of their private methods that way.
 */
package app.search.bindings

import app.actions.CallbackConsumer
import app.callbacks2.IndexedConsumer
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Player
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Util
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.R
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.component.button.toggle.ToggleableButtonComponent
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.empty
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.features.carousel.data.BaseDiscovery
import com.syrino.android.features.carousel.views.DiscoveryBottomView
import com.syrino.android.features.chat.component.detail.ChatAttributionComponent
import com.syrino.android.features.chat.component.detail.ChatAttributionModel
import com.syrino.android.features.chat.component.detail.message.ChatLinkComponent
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.detail.components.ActionCardComponent
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.events.components.eventlistcard.EventListCardComponent
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.invite.components.AmbassadorCardComponent
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItemComponent
import com.syrino.android.features.search.components.SearchResultAppLinkComponent
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultCommentComponent
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.components.SearchResultEventPageComponent
import com.syrino.android.features.search.components.SearchResultSolmeBexComponent
import com.syrino.android.features.search.components.SearchResultMemberComponent
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.features.search.models.SearchResultCommentModel
import com.syrino.android.features.search.models.SearchResultEventModel
import com.syrino.android.features.search.models.SearchResultMemberModel
import com.syrino.android.features.talrinor.components.WelcomeDetailComponent
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.utils.sendNavigationCommand
import kotlinx.coroutines.launch
import timber.log.Timber

// Click listener shared by many components; kind selects the action run on the captured target.
class ClickActionHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    /**
     * The clicked view is used only by kind 24; every other branch works from the captured target
     * alone.
     */
    override fun onClick(view: View) {
        // Any kind above 28, and any negative kind, lands in the final else branch, which expects
        // a RecyclerView.ViewHolder as its target.
        when (kind) {
            0 -> {
                DeepLinkManager.handleLink((target as SearchResultAppLinkComponent).model.appLinkData.link)
            }
            1 -> {
                // Kinds 1, 7 and 8 share this path: the model's post data is wrapped in a PostCard
                // and opened with a loading spinner shown.
                ContentController.selectCard(
                    PostCard.create((target as SearchResultArticleComponent).model.postData)
                ).withSpinner(true).go()
            }
            2 -> {
                val cmp = target as SearchResultCommentComponent
                // The model is cast to the comment subclass to reach commentData; the comment's
                // postId opens the post and its id is the scroll target, with failures passed to
                // the CallbackConsumer.
                val model = cmp.model as SearchResultCommentModel
                (ContentController.selectPostId(model.commentData.postId)
                    .withScrollToCommentId(model.commentData.id)
                    .withSpinner(true) as PostNavigationBuilder)
                    .withErrorHandler(CallbackConsumer(7))
                    .go()
            }
            3 -> {
                val cmp = target as SearchResultEventComponent
                // The event's instanceIndex travels with its post id, so the navigation gets both
                // values rather than the id alone.
                ContentController.selectPostId((cmp.model as SearchResultEventModel).event.id)
                    .withInstanceIndex((cmp.model as SearchResultEventModel).event.instanceIndex)
                    .withSpinner(true)
                    .go()
            }
            4 -> {
                val cmp = target as SearchResultEventPageComponent
                // Launching in the component's lifecycleScope ties the suspend navigation to that
                // component, so it is cancelled if the lifecycle is destroyed first.
                cmp.lifecycleScope.launch { cmp.navigateToSpace() }
            }
            5 -> {
                val cmp = target as SearchResultSolmeBexComponent
                // The space id goes in first and true last, with five nulls between; unlike kind
                // 21, this command is sent on the application navigation bus in the application
                // scope.
                MBApplication.navigationBus.send(
                    NavigateToSpace(cmp.model.solmeBex.id, null, null, null, null, null, true),
                    MBApplication.scope
                )
            }
            6 -> {
                val cmp = target as SearchResultMemberComponent
                val id = (cmp.model as SearchResultMemberModel).memberData.id
                Timber.d("Launching Member Profile ${id}")
                // The model is cast again here to read the same member id that was just logged.
                sendNavigationCommand(NavigateToProfile((cmp.model as SearchResultMemberModel).memberData.id))
            }
            7 -> {
                ContentController.selectCard(
                    PostCard.create((target as SearchResultPollComponent).model.pollData)
                ).withSpinner(true).go()
            }
            8 -> {
                ContentController.selectCard(
                    PostCard.create((target as SearchResultSimplePostComponent).model.postData)
                ).withSpinner(true).go()
            }
            9 -> {
                val cmp = target as SearchResultSpacePageComponent
                // The space page is loaded inside the component's lifecycleScope, so it is
                // cancelled along with that scope.
                cmp.lifecycleScope.launch { SpacePageLoader(cmp).load() }
            }
            10 -> {
                val cmp = target as ActionCardComponent
                // A disabled action card swallows the click; signalClick runs only while isEnabled
                // returns true.
                if ((cmp.model as ActionCardModel).isEnabled()) {
                    (cmp.model as ActionCardModel).signalClick()
                }
            }
            11 -> {
                val cmp = target as HashtagListItemComponent
                // Nothing happens when no handler is set; otherwise the text gets a leading hash,
                // e.g. a hashtagText of "news" is passed on as "#news".
                cmp.model.onHashtagListItemClickedHandler?.accept("#" + cmp.model.hashtagText)
            }
            12 -> {
                // Opens the deep link stored on the adapter's group.
                DeepLinkManager.handleLink((target as DiscoveryMembersAdapter).group.moreLink)
            }
            13 -> {
                (target as ToggleableButtonComponent).getModel().signalToggle()
            }
            14 -> {
                Timber.d("More Clicked")
                DeepLinkManager.handleLink((target as BaseDiscovery).moreLink)
            }
            15 -> {
                val bottomView = target as DiscoveryBottomView
                // Forwards to the bottom view's own listener, passing its anchorView instead of
                // the clicked view; this is a no-op when no listener is set.
                bottomView.clickListener?.onClick(bottomView.anchorView)
            }
            16 -> {
                val cmp = target as ExternalNetworkListItemComponent
                Timber.d("Switching to saved network %s", cmp.model.name)
                // The switch happens only when networkId is non-null; it is converted with toLong
                // and the component itself is passed as the first argument.
                cmp.model.networkId?.let { App.switchToNetwork(cmp, it.toLong(), IndexedConsumer(29)) }
            }
            17 -> {
                val cmp = target as ChatAttributionComponent
                (cmp.model as ChatAttributionModel).onUserProfileClickHandler?.accept(cmp.model.member.id)
            }
            18 -> {
                val cmp = target as AmbassadorCardComponent
                // Order here: the card's callback is invoked with the card, the click is reported
                // with the current network's id, and then a new invite dialog is shown.
                MNCallback.safeInvoke(cmp.callback, cmp)
                LegacyAnalytics.sendEvent("clicked invite button on member card", "click", "button", "member_card_invite_button", com.syrino.android.app.models.spaces.api.Network.current().id)
                InviteFragment().show()
            }
            19 -> {
                val cmp = target as ClipboardFieldComponent
                // onAfterCopied runs before the text reaches the clipboard, and the success toast
                // uses the message taken from the component's style.
                cmp.model.onAfterCopied.run()
                AppUtil.setClipboardText(cmp.model.textToCopy, String.empty(), false)
                ToastUtil.showSuccess(cmp.model.componentStyle.successMessage)
            }
            20 -> {
                // Chat link messages go through the URL handler rather than the deep link manager
                // used by kinds 0, 12 and 14.
                UrlUtil.handleUrl((target as ChatLinkComponent).model.message.link)
            }
            21 -> {
                // The tag's id is used as the space id, with the same null and flag arguments as
                // kind 5, but it is sent through sendNavigationCommand.
                sendNavigationCommand(NavigateToSpace((target as Tag).id, null, null, null, null, null, true))
            }
            22 -> {
                (target as EventListCardComponent).model.signalMoreMenuClick()
            }
            23 -> {
                // Runs the captured click action
                (target as Function0<*>).invoke()
            }
            24 -> {
                // Navigation.findNavController(view).navigate(navDirections)
                val navDirections = target as NavDirections
                // The NavController is found from the clicked view, which must sit inside a
                // hierarchy hosting one, or findNavController throws IllegalStateException.
                Navigation.findNavController(view).navigate(navDirections)
            }
            25 -> {
                (target as WelcomeDetailComponent).model.signalOnCloseButtonClick()
            }
            26 -> {
                // Side sheet dialog: cancel on a click outside the sheet when allowed
                // material 1.12.0: R8's a is the package-private SheetDialog (lambda$wrapInSheet$0); its j, k and l are
                // cancelable, canceledOnTouchOutside and canceledOnTouchOutsideSet, reached by reflection.
                val bsd = target as androidx.appcompat.app.AppCompatDialog
                // Nothing happens unless the dialog's private cancelable flag is true and the
                // dialog is currently showing; each field is looked up again by name on every
                // access.
                if (Class.forName("com.google.android.material.sidesheet.SheetDialog").getDeclaredField("cancelable").apply { isAccessible = true }.get(bsd) as Boolean && bsd.isShowing) {
                    // On the first such click, canceledOnTouchOutside is taken from the theme's
                    // windowCloseOnTouchOutside attribute, defaulting to true when the theme lacks
                    // it.
                    if (!(Class.forName("com.google.android.material.sidesheet.SheetDialog").getDeclaredField("canceledOnTouchOutsideSet").apply { isAccessible = true }.get(bsd) as Boolean)) {
                        val a = bsd.context.obtainStyledAttributes(intArrayOf(android.R.attr.windowCloseOnTouchOutside))
                        Class.forName("com.google.android.material.sidesheet.SheetDialog").getDeclaredField("canceledOnTouchOutside").apply { isAccessible = true }.setBoolean(bsd, a.getBoolean(0, true))
                        // The TypedArray is recycled right after its single read; the flag set on
                        // the next line makes later clicks skip the theme lookup.
                        a.recycle()
                        Class.forName("com.google.android.material.sidesheet.SheetDialog").getDeclaredField("canceledOnTouchOutsideSet").apply { isAccessible = true }.setBoolean(bsd, true)
                    }
                    // The dialog is cancelled only when the resolved canceledOnTouchOutside value
                    // is true, so a theme that resolves to false leaves it open.
                    if (Class.forName("com.google.android.material.sidesheet.SheetDialog").getDeclaredField("canceledOnTouchOutside").apply { isAccessible = true }.get(bsd) as Boolean) {
                        bsd.cancel()
                    }
                }
            }
            27 -> {
                val playerControlView = target as PlayerControlView
                // R8's static PlayerControlView.a(PlayerControlView): media3-ui 1.4.1, the version served here, has no member it matches.
                // PlayerControlView.a(playerControlView)
            }
            28 -> {
                // Resets the audio track selection to automatic
                // media3-ui 1.4.1: R8's f is PlayerControlView$AudioTrackSelectionAdapter (lambda$onBindViewHolderAtZeroPosition$0), c its
                // this$0; h0, f (its b) and k are PlayerControlView's private player, settingsAdapter (subTexts) and settingsWindow.
                val trackAdapter = target
                // The enclosing PlayerControlView is read from the adapter's outer-instance field
                // this$0, so the target must be that inner adapter class.
                val controlView = Class.forName("androidx.media3.ui.PlayerControlView\$AudioTrackSelectionAdapter").getDeclaredField("this\$0").apply { isAccessible = true }.get(trackAdapter) as PlayerControlView
                // The player may be null; when it is, or when the command check fails, the click
                // does nothing.
                val player: Player? = PlayerControlView::class.java.getDeclaredField("player").apply { isAccessible = true }.get(controlView) as Player?
                if (player != null && player.isCommandAvailable(29)) {
                    // Only overrides of track type 1 are cleared and that type is re-enabled; the
                    // settings for every other track type are copied unchanged by buildUpon.
                    val newParams = player.trackSelectionParameters.buildUpon()
                        .clearOverridesOfType(1)
                        .setTrackTypeDisabled(1, false)
                        .build()
                    // castNonNull only satisfies the nullness check here, since the player was
                    // tested above; afterwards index 1 of the settings subtitles is set to the
                    // automatic-selection string and the settings popup is dismissed.
                    Util.castNonNull(player).setTrackSelectionParameters(newParams)
                    (Class.forName("androidx.media3.ui.PlayerControlView\$SettingsAdapter").getDeclaredField("subTexts").apply { isAccessible = true }.get(PlayerControlView::class.java.getDeclaredField("settingsAdapter").apply { isAccessible = true }.get(controlView)) as Array<String?>)[1] = controlView.getResources().getString(R.string.exo_track_selection_auto)
                    (PlayerControlView::class.java.getDeclaredField("settingsWindow").apply { isAccessible = true }.get(controlView) as android.widget.PopupWindow).dismiss()
                }
            }
            else -> {
                // Settings row click: rows 0 and 1 show their own list, any other row closes the settings window
                // media3-ui 1.4.1: R8's i is PlayerControlView$SettingViewHolder (lambda$new$0), d its this$0; z, g, i, d and k are
                // PlayerControlView's private settingsButton, playbackSpeedAdapter, audioTrackSelectionAdapter, displaySettingsWindow and settingsWindow.
                val holder = target as androidx.recyclerview.widget.RecyclerView.ViewHolder
                // An unbound holder reports RecyclerView.NO_POSITION (-1), which matches neither
                // row and so just dismisses the settings window.
                val position: Int = holder.bindingAdapterPosition
                // As in kind 28, the PlayerControlView is reached through the holder's
                // outer-instance field, so the target must be that inner holder class.
                val playerControlView = Class.forName("androidx.media3.ui.PlayerControlView\$SettingViewHolder").getDeclaredField("this\$0").apply { isAccessible = true }.get(holder) as PlayerControlView
                // The settings button is the anchor for the secondary lists; checkNotNull throws
                // if it is null, but only on rows 0 and 1.
                val anchorView = PlayerControlView::class.java.getDeclaredField("settingsButton").apply { isAccessible = true }.get(playerControlView) as View?
                if (position == 0) {
                    // Row 0 calls the private displaySettingsWindow(Adapter, View) with the
                    // playback speed adapter, anchored to the settings button.
                    PlayerControlView::class.java.getDeclaredMethod("displaySettingsWindow", androidx.recyclerview.widget.RecyclerView.Adapter::class.java, View::class.java).apply { isAccessible = true }.invoke(playerControlView, PlayerControlView::class.java.getDeclaredField("playbackSpeedAdapter").apply { isAccessible = true }.get(playerControlView), Assertions.checkNotNull(anchorView))
                } else if (position == 1) {
                    // Row 1 makes the same private call with the audio track selection adapter,
                    // whose reset row is the one handled by kind 28.
                    PlayerControlView::class.java.getDeclaredMethod("displaySettingsWindow", androidx.recyclerview.widget.RecyclerView.Adapter::class.java, View::class.java).apply { isAccessible = true }.invoke(playerControlView, PlayerControlView::class.java.getDeclaredField("audioTrackSelectionAdapter").apply { isAccessible = true }.get(playerControlView), Assertions.checkNotNull(anchorView))
                } else {
                    (PlayerControlView::class.java.getDeclaredField("settingsWindow").apply { isAccessible = true }.get(playerControlView) as android.widget.PopupWindow).dismiss()
                }
            }
        }
    }
}
