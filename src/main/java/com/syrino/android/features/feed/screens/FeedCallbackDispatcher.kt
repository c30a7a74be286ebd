/*
 * Routes one shared Function1 entry point to many unrelated feed, chat, live-stream, layout and
 * realtime callbacks, picking the branch by the integer kind fixed at construction. Each branch
 * casts target and the incoming argument to the types that branch expects, so a kind paired with
 * the wrong target or argument fails with ClassCastException only when invoked, not when the
 * dispatcher is built. Most branches return Unit; kinds 6 and 21 return a Boolean comparison, and
 * several others return whatever their delegated call returns. Nothing is kept between calls
 * beyond the two constructor values, so one instance can be invoked any number of times.
 */
package com.syrino.android.features.feed.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.imageview.ShapeableImageView
import com.syrino.android.R
import app.callbacks.ActionWrapper
import com.syrino.android.app.callbacks.MNAction
import app.dispatch8.MultiplexedAction
import app.live.callbacks.LiveBroadcastAction
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.features.NetworkEventImpl
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.realtime.RealtimeChannel
import com.syrino.android.app.realtime.constants.PusherSubscriptionType
import com.syrino.android.data.constants.ColumnWidth
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.extensions.matchHeight
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerCard
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.attachments.image.ImageAttachmentComponent
import com.syrino.android.features.media.views.ThumbnailView
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.AlneMexItemComponent
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.VerticalSplitContainerComponent
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarStyle
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import ui.helpers.AvatarAdapter
import com.syrino.android.ui.utils.AutoClearedValue
import com.syrino.android.ui.utils.AutoClearedValueViewObserver
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.StickyToastView
import com.pusher.client.Pusher
import io.intercom.android.sdk.blocks.messengercard.CardWebView
import io.intercom.android.sdk.identity.AppConfig
import io.intercom.android.sdk.imageloader.WallpaperLoader
import io.intercom.android.sdk.overlay.OverlayPresenter
import java.lang.ref.WeakReference
import timber.log.Timber
import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * Shared callback whose behaviour is selected by [kind]; each branch works on [target].
 */
class FeedCallbackDispatcher(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    /**
     * p1 changes meaning with kind: it may be an event, a dialog builder, a ConstraintSet, a view,
     * a Pusher client or a draw scope; the else branch catches every kind above 28 and any
     * negative kind, not just one value.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kind 0 ignores its argument and returns whatever onSeeMoreClicked returns.
            0 -> (target as BaseSpaceFeedFragment).onSeeMoreClicked()
            1 -> {
                val gutterModel = p1 as IconGutterModel
                val fragment = target as PostDetailFragment

                // Opens the root more menu for the post card, with a fresh PostMenuCallback of
                // kind 2 receiving the chosen MoreMenuResult.
                DialogUtil.showRootMoreMenu(
                    fragment.viewContext,
                    fragment.postCard,
                    fragment.hostContext,
                    PostMenuCallback(fragment, 2) as com.syrino.android.app.callbacks.MNConsumer<com.syrino.android.models.utils.MoreMenuResult>
                )
                Unit
            }
            2 -> {
                val event = p1 as PrivateChatEvent
                val others = (target as FaceExplorerComponent).model.cardModel as FaceExplorerCard
                // With no users on the card there is nothing to sync or rebind, so the whole
                // invoke returns Unit early here.
                if (others.users.isEmpty()) {
                    return Unit
                }
                // The selected avatar's view tag holds the MemberData bound to it; the nullable
                // cast yields null when nothing is selected or the tag is unset.
                val user = (target as FaceExplorerComponent).selectedAvatar?.tag as MemberData?
                if (event is ToggleMemberPrivateChatEvent) {
                    (others.users.find { it.id == event.userId })?.enabledFeatures?.privateChat =
                        event.memberPrivateChatEnabled
                    // The selected user's flag is written separately from the card list entry, so
                    // the action button below reads the new value even when the tag does not hold
                    // the same instance.
                    if (user != null) {
                        if (user.id == event.userId) user.enabledFeatures.privateChat =
                            event.memberPrivateChatEnabled
                    }
                }
                // The action button is refreshed for any private chat event while a user is
                // selected, not only for toggle events.
                if (user != null) {
                    (target as FaceExplorerComponent).selectedAvatar?.let { selectedAvatar ->
                        (target as FaceExplorerComponent).updateActionButton(
                            user, selectedAvatar
                        )
                    }
                }
                Unit
            }
            3 -> {
                (p1 as SmallDialogBuilder).apply {
                    // Kind 3 fills a stop-stream confirmation: the cancel gutter carries no
                    // action, while the stop gutter runs LiveBroadcastAction kind 17 on the
                    // broadcast fragment.
                    withTitle(R.string.broadcaster_stop_stream_title)
                    withGutters(
                        ActionWithTitle(R.string.btn_cancel),
                        ActionWithTitle(
                            R.string.broadcaster_stop, LiveBroadcastAction(target as LiveBroadcastFragment, 17)
                        )
                    )
                }
                Unit
            }
            4 -> {
                (p1 as SmallDialogBuilder).apply {
                    // Kind 4 reuses the stop label under a participants title; here target must be
                    // an MNAction, which ActionWrapper wraps with code 17.
                    withTitle(R.string.chooser_stream_participants)
                    withGutters(
                        ActionWithTitle(R.string.btn_cancel),
                        ActionWithTitle(
                            R.string.broadcaster_stop, ActionWrapper(17, target as MNAction)
                        )
                    )
                }
                Unit
            }
            5 -> {
                (p1 as SolmeBex).let { updatedSpace ->
                    if (updatedSpace.id != (target as NetworkEventImpl).parentId) {
                        // The event's parent space keeps its new-event markers; every other
                        // updated space has them cleared.
                        updatedSpace.eventFeature.clearNewEvents(false)
                    }
                }
                Unit
            }
            // Kind 6 is an equality predicate: true when the weak reference still resolves to
            // target; a cleared reference gives null, which matches only a null target.
            6 -> (p1 as WeakReference<*>).get() == target
            // Kind 7 ties the auto-cleared value to the owner's lifecycle; a null owner is skipped
            // by the safe calls and nothing is registered.
            7 -> {
                (p1 as LifecycleOwner?)?.lifecycle?.addObserver(
                    AutoClearedValueViewObserver(target as AutoClearedValue<*>)
                )
                Unit
            }
            8 -> {
                (target as MainFragment).refreshTabs(false)
            }
            // R8's CardWebView.a is the private lambda$setUp$0(IntercomEvent) of a later intercom-sdk-base (17.4.7 has it); 14.0.0, the version served here, has neither.
            9 -> Unit // CardWebView.a(target as CardWebView, p1 as IntercomEvent)
            // R8's WallpaperLoader.b: intercom-sdk-base 14.0.0's private static lambda$loadWallpaperInto$2(ImageView, Drawable).
            10 -> WallpaperLoader::class.java.getDeclaredMethod("lambda\$loadWallpaperInto\$2", ImageView::class.java, Drawable::class.java)
                .apply { isAccessible = true }.invoke(null, target as ImageView, p1 as Drawable)
            // R8's OverlayPresenter.b is the private lambda$new$1(AppConfig) of a later intercom-sdk-base (17.4.7 has it); 14.0.0, the version served here, has not.
            11 -> Unit // OverlayPresenter.b(target as OverlayPresenter, p1 as AppConfig)
            12 -> {
                // Kind 12 takes the fragment as the argument and the tab type as target, the
                // reverse of most kinds; a null tab type leaves the current tab in place.
                val fragment = p1 as SpaceMembersFragment
                val tabType = target as SpaceMembersFragment.MemberListType?
                tabType?.let { fragment.switchToTab(it) }
                Unit
            }
            // Kind 13 sets the thumbnail's ratio from getAspectRatio turned into a string, so its
            // text must be a form ConstraintSet accepts, such as 1.5 or 16:9.
            13 -> {
                (target as ImageAttachmentComponent).let {
                    (p1 as ConstraintSet).setDimensionRatio(
                        it.binding.thumbnailView.id,
                        "${it.getAspectRatio()}"
                    )
                }
            }
            14 -> {
                // R8's merged click listener class androidx.media3.ui.l (kind 28): media3-ui 1.4.1, the version served here, has no such class.
                // (p1 as ShapeableImageView).setOnClickListener(
                //     androidx.media3.ui.l_2(target as AvatarAdapter, 28)
                // )
            }
            // Kind 15 shows the collapsible container's content summary in the given text view.
            15 -> {
                (p1 as CustomTextView).text = (target as CollapsibleContainerComponent<*, *>).model.contentSummary
                Unit
            }
            // Kind 16 builds a width:height ratio from the preview size; for example a 320 by 240
            // preview gives 320:240.
            16 -> {
                (target as AlneMexItemComponent).let {
                    (p1 as ConstraintSet).setDimensionRatio(
                        it.b.gifView.id,
                        "${it.model.previewWidth}:${it.model.previewHeight}"
                    )
                }
            }
            17 -> {
                (p1 as ConstraintSet).apply {
                    // The subtitle is first pinned between the left image's left edge and the landing
                    // container's right edge; the alignment branches below then adjust that baseline.
                    matchHeight(R.id.subtitle, 0)
                    connect(R.id.subtitle, ConstraintSet.LEFT, R.id.left_image, ConstraintSet.LEFT)
                    connect(
                        R.id.subtitle, ConstraintSet.RIGHT, R.id.landingDetailsContainer,
                        ConstraintSet.RIGHT
                    )
                    // Without a subtitle the pins set above are kept unchanged and no
                    // subtitle_text constraints are added.
                    if ((target as LinkComponent).model.hasSubtitle()) {
                        // Alignment 1 frees the subtitle's right edge so it is no longer stretched
                        // to the container, then puts subtitle_text to its right, offset by xl_1
                        // from the subtitle and by l from the parent top.
                        if ((target as LinkComponent).model.subtitleAlignment == 1) {
                            clear(R.id.subtitle, ConstraintSet.RIGHT)
                            connect(
                                R.id.subtitle_text,
                                ConstraintSet.LEFT,
                                R.id.subtitle,
                                ConstraintSet.RIGHT,
                                (target as LinkComponent).resolveDimen(R.dimen.xl_1)
                            )
                            connect(R.id.subtitle_text, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, (target as LinkComponent).resolveDimen(
                                R.dimen.l
                            )
                            )
                        } else {
                            // Any other alignment stacks subtitle_text under the subtitle,
                            // left-aligned with it; the right pin is applied again and the bottom
                            // cleared so the text can sit below.
                            connect(R.id.subtitle, ConstraintSet.RIGHT, R.id.landingDetailsContainer, ConstraintSet.RIGHT)
                            clear(R.id.subtitle, ConstraintSet.BOTTOM)
                            connect(R.id.subtitle_text, ConstraintSet.LEFT, R.id.subtitle, ConstraintSet.LEFT)
                            connect(R.id.subtitle_text, ConstraintSet.TOP, R.id.subtitle, ConstraintSet.BOTTOM)
                        }
                    }
                }
                Unit
            }
            18 -> {
                (p1 as MNAction).let {
                    // Kind 18 builds a fresh dialog from the progress button's actions, each of
                    // which must be an ActionWithTitle, shows it, and then runs the passed action
                    // straight away rather than when a dialog entry is chosen.
                    val builder = SmallDialogBuilder()
                    for (action in (target as ProgressButtonComponent).actions) {
                        builder.addAction(action as ActionWithTitle)
                    }
                    builder.show()
                    it.run()
                }
            }
            19 -> {
                (target as HorizontalSplitContainerComponent).let {
                    (p1 as ConstraintSet).apply {
                        // Each of the three columns gets its own share of model.weight through
                        // ColumnWidth, and all three calls write into the one ConstraintSet that
                        // was passed in.
                        it.applyConstraints(
                            this, it.b.leftComponentContainer,
                            ColumnWidth.getLeftWeight(it.model.weight)
                        )
                        it.applyConstraints(
                            this, it.b.centerComponentContainer,
                            ColumnWidth.getCenterWeight(it.model.weight)
                        )
                        it.applyConstraints(
                            this, it.b.rightComponentContainer,
                            ColumnWidth.getRightWeight(it.model.weight)
                        )
                    }
                }
                Unit
            }
            // Kind 20 loads the vertical container's background image url into the given thumbnail
            // view.
            20 -> {
                (target as VerticalSplitContainerComponent).let { componentModel ->
                    (p1 as ThumbnailView).loadThumbnail(componentModel.model.backgroundImageUrl)
                }
            }
            // Kind 21 matches renderer data by key alone using equals, so two items with equal
            // keys but different content count as the same.
            21 -> (p1 as DrilldownRendererData<*>).let {
                it.key == (target as DrilldownRendererData<*>).key
            }
            22 -> {
                (target as RealtimeChannel).let { channel ->
                    try {
                        // Only PRIVATE and PRESENCE types subscribe here; any other subscription
                        // type passes through and leaves the channel without an attached instance.
                        when (channel.subscriptionType) {
                            PusherSubscriptionType.PRIVATE -> {
                                val eventName = channel.eventNames
                                Timber.d("Registering PRIVATE Channel: " + channel.channelName)
                                // The channel itself is passed as the event listener, and the
                                // returned subscription is asserted non-null before being stored
                                // on the channel.
                                channel.attachChannelInstance(
                                    (p1 as Pusher).subscribePrivate(
                                        channel.channelName,
                                        channel,
                                        *eventName
                                    )!!
                                )
                            }
                            PusherSubscriptionType.PRESENCE -> {
                                Timber.d("Registering PRESENCE Channel: " + channel.channelName)
                                channel.attachChannelInstance(
                                    (p1 as Pusher).subscribePresence(
                                        channel.channelName,
                                        channel,
                                        *channel.eventNames
                                    )!!
                                )
                            }
                        }
                    } catch (e: IllegalArgumentException) {
                        // An IllegalArgumentException from either subscribe call is logged with
                        // the channel name, and the channel stays without an attached instance.
                        Timber.e(e, "Registering Failed! Channel: ${channel.channelName}")
                    }
                }
                Unit
            }
            23 -> {
                (p1 as StickyToastView).let {
                    (target as RecyclerComponent).let { recyclerComponent ->
                        val stickyToastView = p1
                        // Kind 23 copies every floating badge field from the recycler model onto
                        // the sticky toast: style, title resolved against the toast's context,
                        // right icon and spinner state.
                        val style = (recyclerComponent.model as RecyclerModel).floatingBadgeStyle
                        stickyToastView.setStyle(style)
                        stickyToastView.setTitle(
                            (recyclerComponent.model as RecyclerModel).floatingBadgeText
                                .get(stickyToastView.context)
                        )
                        (recyclerComponent.model as RecyclerModel).floatingBadgeIconRes?.let {
                            // A null icon resource clears the right icon, so one left from an
                            // earlier binding does not linger.
                            stickyToastView.setRightIcon(it)
                        } ?: run { stickyToastView.clearRightIcon() }
                        stickyToastView.toggleSpinner(
                            (recyclerComponent.model as RecyclerModel).showFloatingBadgeSpinner
                        )
                    }
                }
                Unit
            }
            // Kind 24 ignores its argument and forwards the click to the post card composite.
            24 -> {
                (target as PostCardComposite<*, *, *>).onCardClicked()
            }
            25 -> {
                (target as ProfileFragmentModel).profileEditRequestId =
                    FragmentNavigator.showFragmentForResult(
                        ProfileEditFragment.create(p1 as ProfileEditScrollTarget, false)
                    )
                Unit
            }
            26 -> {
                (target as MemberListComponent).let {
                    // Kind 26 updates the bound member's flag only when the toggle names that
                    // member's id; other members and other event types leave it untouched.
                    it.model.member.run {
                        (p1 as PrivateChatEvent).let {
                            if (it is ToggleMemberPrivateChatEvent) {
                                if (it.userId == this.id) {
                                    this.enabledFeatures.privateChat =
                                        it.memberPrivateChatEnabled
                                }
                            }
                        }
                        // Here it is the component from the outer let again, since the event scope
                        // has closed, so the private chat view is rebound after every event type.
                        it.bindPrivateChat()
                    }
                }
                Unit
            }
            // Kind 27 reruns the multiplexed action whenever a CommandError arrives; the error is
            // cast but its contents are not read.
            27 -> {
                (p1 as CommandError).let {
                    (target as MultiplexedAction).run()
                }
                Unit
            }
            28 -> {
                (p1 as ContentDrawScope).let { drawScope ->
                    (target as SingleAvatarStyle).let { style ->
                        val size = with(drawScope) { style.size.indicatorDiameter.toPx() } * 2
                        // The clip oval spans twice the indicator diameter from the origin; for
                        // example a 10 dp diameter at density 2 gives 20 px, so a 40 px bounding
                        // square.
                        val path = Path().apply {
                            addOval(Rect(topLeft = Offset.Zero, bottomRight = Offset(size, size)))
                        }
                        // The intersect clip discards any content drawn outside that oval.
                        drawScope.clipPath(path = path, clipOp = ClipOp.Intersect) {
                            drawScope.drawContent()
                        }
                    }
                }
                Unit
            }
            else -> {
                (target as QuizFragment).nextButton.model.markEnabled(
                    (p1 as Boolean?)!!
                )
                Unit
            }
        }
    }
}
