/*
 * Dispatches one of many small callbacks through a single Function1, choosing the behavior by the
 * integer kind given at construction. Each instance pairs a captured target with a kind, and
 * invoke casts both the target and the argument to the types that branch expects, so a kind paired
 * with the wrong target or argument fails with ClassCastException. Branches 0, 9, 20, 24 and 26
 * return a Boolean, branch 3 returns the consumed Float, and the rest return Unit. The dispatcher
 * keeps no state of its own; every change lands on the target or the argument. Any kind outside
 * 0..28 falls to the else branch.
 */
package app.compose.lambdas2

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontWeight
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.component.ComposerBarDisabledModel
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.chat.fragments.ThreadConversationDetailFragment
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.debug.bugreporter.screens.LogsFragment
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.gamification.components.ReceivedGiftItem
import com.syrino.android.features.gamification.models.ReceivedGiftItemModel
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.gamification.screens.ReceivedGiftsFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.views.ui.LiveVideoAvatarView
import com.syrino.android.features.onboarding.external.models.ExternalRequestAccess
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragment
import com.syrino.android.features.onboarding.internal.component.MembershipStatusAtAGlanceComponent
import com.syrino.android.features.onboarding.internal.models.InternalRequestAccess
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.web3.connection.walletconnect.session.WcSession
import com.syrino.android.features.talrinor.components.checklistitem.PostChecklistModel
import com.syrino.android.features.talrinor.components.checklistitem.SuggestionChecklistModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.semantics.semanticFontWeight
import com.syrino.android.ui.components.semantics.semanticPosition
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.compose.components.pulsar.PulsarStyle
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IndicatorView
import app.compose.lambdas.ComposeLambda
import app.delay.FragmentRunnable
import org.walletconnect.Session
import org.walletconnect.nullOnThrow

class CallbackDispatcher(val target: Any, val kind: Int): Function1<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any): Any {
        // Every branch returns on its own, so the when is used only for control flow and no value
        // falls out of it.
        when(kind) {
            // True when the class held in target is the runtime class of the fragment or a subtype
            // of it; for example, a SettingsRootFragment argument with target
            // SettingsRootFragment::class.java gives true.
            0 -> return (p1 as MBFragment).javaClass.isAssignableFrom(target as Class<*>)
            1 -> {
                // place is a member of PlacementScope, so it must be called inside this with
                // block; the placeable is put at the parent's origin.
                with(p1 as Placeable.PlacementScope) {
                    (target as Placeable).place(0, 0)
                }
                return Unit
            }
            2 -> {
                val view = p1 as LiveVideoAvatarView
                val component = target as SpaceHeaderComponent
                // aspectRatio must be set first because the portrait height below divides by
                // view.aspectRatio; with a preview height of 300 and a ratio of 0.5, a portrait
                // stream gets 600, while a landscape stream keeps 300.
                view.aspectRatio = component.model.onlineLiveSpace.aspectRatio
                view.setFixedHeight(
                    if (component.model.onlineLiveSpace.isPortrait)
                        (component.resolveDimen(R.dimen.live_preview_height) / view.aspectRatio).toInt()
                    else
                        component.resolveDimen(R.dimen.live_preview_height)
                )
                view.setShouldUseLowDefinition(true)
                view.setSurfaceBackgroundColor(ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder))
                view.setBorderColor(component.model.space.overrideTheme.headerColor)
                view.setFallbackAvatar(component.model.onlineLiveSpace.parentTag.avatarUrl)
                // The same stream URL is parsed twice, once for the media uri and once to start
                // the player, and the player is muted and laid out only after it is initialized.
                view.setMediaUri(Uri.parse(component.model.onlineLiveSpace.url))
                view.setLivespaceId(component.model.onlineLiveSpace.id)
                view.initializePlayer(Uri.parse(component.model.onlineLiveSpace.url))
                view.setMute(true)
                view.updateLayout()
                return Unit
            }
            3 -> {
                val delta = p1 as Float
                val state = target as CollapsingToolbarState
                // A negative delta shrinks the toolbar but never below minHeight, and a positive
                // one grows it but never above maxHeight; with height 100 and minHeight 56, a
                // delta of -60 gives max(-44, -60) = -44.
                val consumed = if (delta < 0.0f) {
                    Math.max(state.minHeight.toFloat() - state.height, delta)
                } else {
                    Math.min(state.maxHeight.toFloat() - state.height, delta)
                }
                // Whole pixels are applied to the height, the fractional rest is carried over
                val pending = state.pendingFraction + consumed
                // toInt truncates toward zero, so a pending value of -2.7 moves the height by -2
                // and keeps -0.7 for the next call.
                val whole = pending.toInt()
                // When pending is exactly zero, neither height nor the carried fraction is
                // touched.
                if (Math.abs(pending) > 0.0f) {
                    state.height = state.height + whole
                    state.pendingFraction = pending - whole
                }
                // The clamped amount is returned, not the whole pixels applied, so the caller sees
                // how much of the delta this toolbar took.
                return consumed
            }
            4 -> {
                (p1 as BadgeView).setTitle((target as SearchResultArticleComponent).model.tagTypeData.name)
                return Unit
            }
            5 -> {
                (p1 as CustomTextView).text = HtmlUtil.stripHtml((target as MemberData).location)
                return Unit
            }
            6 -> {
                (p1 as BadgeView).setTitle((target as SearchResultSpacePageComponent).model.tagTypeData.name)
                return Unit
            }
            7 -> {
                val fragment = target as SolmeBexFragment
                // The image path is sized to the screen width and the background height dimension
                // with CROP scaling, and a solid color drawable picked by ifDarkLight is passed as
                // the second argument to load.
                fragment.binding.backgroundImageView.load(
                    ImgUtil.generateImagePath(
                        fragment.primarySpaceContext.backgroundImageUrl,
                        Config.getScreenWidthDeprecated(),
                        fragment.resolveDimen(R.dimen.host_background_image_height),
                        ImageScale.CROP
                    ),
                    ColorDrawable(fragment.resolveColor(ifDarkLight(R.color.tone_grey_900, R.color.semantic_fallback)))
                )
                return Unit
            }
            8 -> {
                val adapter = target as LogsFragment.LogsAdapter
                // The adapter's whole list is replaced, and notifyDataSetChanged redraws every row
                // because no per-item diff is computed.
                adapter.logEntries = p1 as List<Nothing>
                adapter.notifyDataSetChanged()
                return Unit
            }
            // Keeps only map entries whose key has no answer yet; an entry keyed "q1" gives true
            // while answers holds only "q2".
            9 -> return !(target as ExternalRequestAccess).answers.containsKey((p1 as Map.Entry<*, *>).key)
            10 -> {
                // Nothing is scheduled on false; on true, two runnables with indexes 0 and 1 are
                // scheduled at 2000 and 4000 ms.
                if (p1 as Boolean) {
                    val fragment = target as ExternalNetworkListSendingFragment
                    fragment.runWithDelay(FragmentRunnable(fragment, 0), 2000L)
                    fragment.runWithDelay(FragmentRunnable(fragment, 1), 4000L)
                }
                return Unit
            }
            11 -> {
                // The argument is ignored; the screen is left unless both private chat flags are
                // enabled on the current network.
                if (!Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT)
                    || !Network.current().isFeatureFlagEnabled(FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL)) {
                    FragmentNavigator.handleBackPressed()
                }
                return Unit
            }
            12 -> {
                (target as SettingsRootFragment).updatePrivateChatVisibility()
                return Unit
            }
            13 -> {
                val scope = p1 as LazyListScope
                val fragment = target as ReceivedGiftsFragment
                // When the source is empty, a text row is emitted before the gift rows, so it
                // appears first in the list.
                if (fragment.viewModel.receivedGiftsModel.isSourceEmpty) {
                    scope.item {
                        TextComponent(
                            TextModel(MNString.fromStringRes(R.string.received_gifts_empty), textColor = MNTheme.colors.textSecondary),
                            modifier = Modifier.padding(MNTheme.spaces.spacing200),
                        )
                    }
                }
                // The list is read once here, so the key lambda and the row content below index
                // the same captured list.
                val giftItems: List<GiftTransactionData> = fragment.viewModel.receivedGiftsModel.items
                val giftKey = ComposeLambda(16)
                // The key lambda is indexed into the same giftItems list. That list is captured
                // once, so the key and the row see one snapshot.
                scope.items(giftItems.size, key = { index -> giftKey(giftItems[index])!! }) { index ->
                    val gift = giftItems[index]
                    // A tap on the row shows the gift's details.
                    Box(Modifier.clickable { ReceivedGiftsFragment.showGiftDetailDialog(fragment, gift) }) {
                        ReceivedGiftItem(
                            ReceivedGiftItemModel(
                                giftName = gift.giftDefinition.name,
                                giftAvatarUrl = gift.giftDefinition.avatarUrl,
                                sender = Person.create(gift.sender),
                                sourceName = gift.contextTargetable.post?.title ?: "",
                            )
                        )
                    }
                }
                return Unit
            }
            14 -> {
                val view = p1 as IndicatorView
                // Inner color, outer color and size are set before the style, and the NONE case
                // below leaves the view with only these settings.
                view.setInnerColorStyle(8)
                view.setOuterColorStyle(1)
                view.setSize(1)
                // The when covers BULLET, COUNT and NONE; only COUNT carries its own style and
                // count, while BULLET always uses style 1.
                when (val indicatorStyle = (target as BottomNavigationTab).indicatorStyle) {
                    BottomNavigationTab.IndicatorStyle.BULLET -> {
                        view.setStyle(1)
                        view.setBullet()
                    }
                    is BottomNavigationTab.IndicatorStyle.COUNT -> {
                        view.setStyle(indicatorStyle.style)
                        view.setCount(indicatorStyle.count)
                    }
                    BottomNavigationTab.IndicatorStyle.NONE -> Unit
                }
                return Unit
            }
            15 -> {
                (p1 as SemanticsPropertyReceiver).semanticFontWeight = target as FontWeight
                return Unit
            }
            16 -> {
                (p1 as SemanticsPropertyReceiver).semanticPosition = (target as SolmeBexItemState).position
                return Unit
            }
            17 -> {
                // The argument is ignored; the broadcast starts for the space the discovery screen
                // currently shows.
                LiveBroadcastActivity.startForCaster((target as DiscoveryFragment).currentSpace())
                return Unit
            }
            18 -> {
                val style = target as PulsarStyle
                with(p1 as DrawScope) {
                    // With no center given, drawCircle centers the circle in the draw area, and
                    // the radius in dp is turned into pixels with the DrawScope's density.
                    drawCircle(
                        color = style.pulsarColor,
                        radius = style.pulsarStartRadius.toPx(),
                        alpha = 1.0f
                    )
                }
                return Unit
            }
            19 -> {
                val session = target as WcSession
                val response = p1 as Session.MethodCall.Response
                try {
                    // A result that is not a map is skipped without error, leaving the session
                    // unchanged and no callback notified.
                    val map = response.result as? Map<String, *>
                    if (map != null) {
                        // Peer data may be null, in which case peerId and peerMeta become null,
                        // while accounts and chainId are still copied.
                        val params = session.extractSessionParams(map)
                        session.peerId = params.peerData?.id
                        session.peerMeta = params.peerData?.meta
                        session.accounts = params.accounts
                        session.chainId = params.chainId
                        // The session is stored before any callback is told the new status.
                        session.storeSession()
                        for (callback in session.callbacks) {
                            // Each callback has its own try, so one that throws does not stop the
                            // others; the callback and its error go to nullOnThrow instead.
                            try {
                                // An approved response reports Approved and any other reports
                                // Closed.
                                callback.onStatus(if (params.approved) Session.Status.Approved else Session.Status.Closed)
                            } catch (e: Throwable) {
                                nullOnThrow(BoundLambda(callback, e, 12))
                            }
                        }
                    }
                } catch (e: IllegalArgumentException) {
                    // Only IllegalArgumentException is handed to the session's error handler;
                    // other exceptions leave invoke.
                    session.handleResponseError(e)
                }
                return Unit
            }
            // Two people count as equal here when their ids match, whatever their other fields
            // hold.
            20 -> return (p1 as PersonTinyData).id == (target as PersonTinyData).id
            21 -> {
                // The analytics event is sent before the card is selected and navigation is
                // started with go().
                LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_detail")
                ContentController.selectCard(target as EventCard).go()
                return Unit
            }
            22 -> {
                val view = p1 as CustomTextView
                val model = target as PostChecklistModel
                // The description is shown as HTML, and strikethrough and alpha come from the
                // model so a checked item can look different.
                view.setTextAsHtml(model.description)
                view.toggleStrikethrough(model.shouldStrikethrough)
                view.alpha = model.alphaFactor
                return Unit
            }
            23 -> {
                val view = p1 as AvatarView
                val model = target as SuggestionChecklistModel
                view.alpha = model.alphaFactor
                view.setSize(64)
                view.setAvatarUrl(model.imageUrl)
                return Unit
            }
            // Networks are matched by id alone, as people are in branch 20.
            24 -> return (p1 as Network).id == (target as Network).id
            25 -> {
                val component = target as MembershipStatusAtAGlanceComponent
                // statusText is resolved with the label's own context, since the label text needs
                // a context to become a string.
                component.binding.statusLabel.text = component.model.statusText.get(component.binding.statusLabel.context)
                return Unit
            }
            26 -> return !(target as InternalRequestAccess).answers.containsKey((p1 as Map.Entry<*, *>).key)
            // Any other install status leaves the downloaded update alone.
            27 -> {
                // 11: the update has finished downloading
                if ((p1 as AppUpdateInfo).installStatus() == 11) {
                    (target as AppUpdateManager).completeUpdate()
                }
                return Unit
            }
            28 -> {
                val event = p1 as PrivateChatEvent
                val fragment = target as PairConversationDetailFragment
                if (event is ToggleMemberPrivateChatEvent) {
                    // The member flag is updated before the refresh so the refresh reads the new
                    // value; other private chat events only trigger the refresh.
                    fragment.conversation.updatePrivateChatUserFlag(event.userId, event.memberPrivateChatEnabled)
                }
                fragment.refreshPrivateChatState()
                return Unit
            }
            else -> {
                // The same flag update as branch 28, but for thread conversations, whose composer
                // views are switched directly instead of through a refresh method.
                val event = p1 as PrivateChatEvent
                val fragment = target as ThreadConversationDetailFragment
                if (event is ToggleMemberPrivateChatEvent) {
                    fragment.conversation.updatePrivateChatUserFlag(event.userId, event.memberPrivateChatEnabled)
                }
                (fragment.composerBarDisabled.model as ComposerBarDisabledModel)
                    .toggleVisible(fragment.conversation.isPrivateChatDisabledInRoot)
                (fragment.composer.model as ComposerBarModel)
                    .toggleGone(fragment.conversation.isPrivateChatDisabledInRoot)
                return Unit
            }
        }
    }
}
