/*
 * Builds and shows the app's small modal dialogs: post, comment, conversation, member and space
 * menus, error and info alerts, media and file pickers, menus and confirmations described by web
 * data, and one-off confirmations. Most methods create a SmallDialogBuilder, sometimes around a
 * SmallDialog they keep so they can attach a dismiss listener or dismiss it from an action, then
 * add action rows or one or two gutter buttons and call show(). Results go back through MN
 * callback interfaces. Several dialogs share local state (an AtomicInteger or boolean flags)
 * between their actions and the dismiss listener, so the listener can tell a plain dismissal from
 * a choice. Some entries open further dialogs from this object, such as report reasons leading to
 * a report confirmation, or a second-level menu.
 */
package com.syrino.android.ui.utils

import app.callbacks.EventCalendarAction
import com.syrino.android.features.chat.fragments.ActionSwitchRunnable
import actions.DeferredAction
import actions.PostActionRunner
import actions.PostCardMenuAction
import actions.PostMoreMenuAction
import actions.PostMoreMenuAction2
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.constants.MediaType
import com.syrino.android.data.constants.MimeType
import com.syrino.android.data.constants.RepeatEventAction
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.midetec.api.GreenRoom
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds no fields: each call builds a new dialog and new local state, so nothing carries over from
 * one menu to the next.
 */
object DialogUtil
{
    // Builds the first-level menu for a feed post and reports through onDismiss a MoreMenuResult
    // wrapping the value left in moreMenuResult, 0 if no action set it. Entries depend on whether
    // the card is a course item or an EventCard and on the current user's permissions, and they
    // appear in the order the code adds them.
    @JvmStatic
    fun showRootMoreMenu(context: Context, card: PostCard, feedContext: Int, onDismiss: MNConsumer<MoreMenuResult>)
    {
        if (!card.owningSpaceTag.isMember)
        {
            // The retry repeats the same arguments, so the membership check runs again; the menu
            // appears only once the join callback fires.
            showJoinOwningSpaceDialog(card.owningSpaceTag, MNAction { showRootMoreMenu(context, card, feedContext, onDismiss) })
            return
        }
        // The chosen option is recorded here and reported once the menu is dismissed
        val moreMenuResult = AtomicInteger(0)
        val smallDialog = SmallDialog()
        // The listener reads the counter when the dialog closes, so actions that only call
        // moreMenuResult.set, such as mute, reach the caller through this listener rather than
        // calling onDismiss themselves.
        smallDialog.addOnDismissListener { onDismiss.accept(MoreMenuResult(moreMenuResult.get())) }
        val builder = SmallDialogBuilder(smallDialog)

        if (!card.isCourseItem() && card.cheeringEnabled)
        {
            // iff picks one of two labels from hasCurrentUserCheered; course items never get this
            // entry.
            val text = iff(card.hasCurrentUserCheered, 2131953876, 2131951912)
            // The toggle uses the navigator's subscription handler, and its completion reports the
            // counter's value at that moment through onDismiss.
            val pair = ActionWithTitle(text, MNAction { card.toggleCheer(FragmentNavigator.getSubscriptionHandler()) { onDismiss.accept(MoreMenuResult(moreMenuResult.get())) } })
            builder.addAction(pair)
        }

        // Non-course posts always get this entry; a course item gets it only when it is a
        // CourseItemCard lesson with comments enabled, so a course item that is not a lesson gets
        // none.
        if (!card.isCourseItem() || (card is CourseItemCard && card.isCourseLesson && card.commentsEnabled))
        {
            val pair = ActionWithTitle(2131951963, PostMoreMenuAction2(feedContext, onDismiss, card))
            builder.addAction(pair)
        }

        if (card is EventCard)
        {
            val event = card.event
            // withConditionalDownArrow takes event.isRecurring, so only recurring events show the
            // arrow on this label.
            val eventText = MNString.fromStringRes(2131951679)
                .withConditionalDownArrow(event.isRecurring)
            val pair = ActionWithTitle(eventText, MNAction { ExternalServiceHelper.addEventToCalendar(event) })
            builder.addAction(pair)
        }

        // The label is chosen by bookmark state; the noun in it is the course feature's singular
        // silo part for the post's promptType on course items, looked up through
        // SolmeBex.get(owningSpaceId), and postTypeFriendly otherwise.
        val text = MNString.fromStringRes(
            if (card.hasCurrentUserBookmarked) 2131953888 else 2131953561,
            if (card.isCourseItem()) SolmeBex.get(card.owningSpaceId).courseFeature.getPostSiloPart(card.post.promptType, SiloData.SiloPart.SINGULAR) else card.postTypeFriendly
        )
        // PostCardMenuAction gets the shared counter and onDismiss through an unchecked cast to
        // MNConsumer<Any?>.
        val pair = ActionWithTitle(text, PostCardMenuAction(moreMenuResult, card, onDismiss as MNConsumer<Any?>, 1))
        builder.addAction(pair)

        if (!card.isCourseItem())
        {
            val text = MNString.fromStringRes(
                if (card.hasCurrentUserMuted) 2131953886 else 2131953226,
                card.postTypeFriendly
            )
            // Mute only records its choice; the caller sees MoreMenuResult.MUTE when the dialog is
            // dismissed.
            val pair = ActionWithTitle(text, MNAction { moreMenuResult.set(MoreMenuResult.MUTE) })
            builder.addAction(pair)
        }

        if (card is EventCard)
        {
            // Both conditions must hold: the user may message the event's members and the event
            // has RSVP enabled.
            if (card.canCurrentUserMessage && card.event.rsvpEnabled)
            {
                val eventText = MNString.fromStringRes(2131953609)
                    .withConditionalDownArrow(card.event.isRecurring)
                val p = ActionWithTitle(eventText, MNAction { FragmentNavigator.showMessageEventMembers(card) })
                builder.addAction(p)
            }
        }

        if (card is EventCard)
        {
            if (card.canCurrentUserEditSettings)
            {
                val eventText = MNString.fromStringRes(2131952209)
                    .withConditionalDownArrow(card.event.isRecurring)
                val pair = ActionWithTitle(
                    eventText,
                    PostActionRunner(card, 13)
                )
                builder.addAction(pair)
            }
        }

        // The recurring flag is passed to PostMoreMenuAction and also drives the arrow, so both
        // agree for recurring events.
        if (card.canCurrentUserEdit)
        {
            val isRecurringEvent = card is EventCard && card.event.isRecurring
            val s = MNString.fromStringRes(2131952112).withConditionalDownArrow(isRecurringEvent)
            val p = ActionWithTitle(s, PostMoreMenuAction(card, isRecurringEvent, onDismiss))
            builder.addAction(p)
        }

        // A second edit-permission entry, left out for three post types matched by exact string,
        // for example a "space_page" post.
        if (card.canCurrentUserEdit &&
            card.postType != "space_page" &&
            card.postType != "event_page" &&
            card.postType != "introduction")
        {
            val pair = ActionWithTitle(2131953147, PostActionRunner(card, 2))
            builder.addAction(pair)
        }

        // Course lessons never get a share entry. Recurring events use one label and pass false
        // for shareSingleInstance; other posts use another label and pass true. Either way the
        // share runs directly only when the network is public and the owning space's privacy is
        // "public"; otherwise showShareConfirmationDialog asks first. Example: a recurring event
        // in a private space leads to showShareConfirmationDialog(context, card, false).
        if ((card !is CourseItemCard || !card.isCourseLesson) && card.canCurrentUserShare)
        {
            if (card is EventCard && card.isRecurring())
            {
                if (Network.current().isPublic() && card.owningSpaceTag.isPrivacy("public"))
                {
                    builder.addAction(ActionWithTitle(2131953637, MNAction { ExternalServiceHelper.sharePost(context, card, false) }))
                }
                else
                {
                    builder.addAction(ActionWithTitle(2131953637, MNAction { showShareConfirmationDialog(context, card, false) }))
                }
            }
            else if (Network.current().isPublic() && card.owningSpaceTag.isPrivacy("public"))
            {
                builder.addAction(ActionWithTitle(2131953635, MNAction { ExternalServiceHelper.sharePost(context, card, true) }))
            }
            else
            {
                builder.addAction(ActionWithTitle(2131953635, MNAction { showShareConfirmationDialog(context, card, true) }))
            }
        }

        if (!card.isCourseItem())
        {
            // The second-level menu receives the same feedContext and onDismiss but keeps its own
            // counter, so its choice reaches the caller when that second dialog closes.
            builder.addAction(ActionWithTitle(2131953143, MNAction { showAdditionalMoreMenu(card, feedContext, onDismiss) }))
        }
        builder.show()
    }

    // Menu for a post that is still processing: four fixed entries, each reporting its
    // MoreMenuResult code directly when tapped. No dismiss listener is attached, so closing
    // without a choice reports nothing.
    @JvmStatic
    fun showProcessingPostMoreMenu(card: PostCard, onDismiss: MNConsumer<MoreMenuResult>)
    {
        val smallDialog = SmallDialog()
        val builder = SmallDialogBuilder(smallDialog)
        builder.addAction(ActionWithTitle(2131951879, MNAction { onDismiss.accept(MoreMenuResult(MoreMenuResult.DISMISSED)) }))
        builder.addAction(ActionWithTitle(MNString.fromStringRes(2131952122, card.postTypeFriendly), MNAction { onDismiss.accept(MoreMenuResult(MoreMenuResult.REPORT)) }))
        builder.addAction(ActionWithTitle(MNString.fromStringRes(2131952082, card.postTypeFriendly), MNAction { onDismiss.accept(MoreMenuResult(MoreMenuResult.DELETE)) }))
        builder.addAction(ActionWithTitle(2131952898, MNAction { onDismiss.accept(MoreMenuResult(MoreMenuResult.INFO)) }))
        builder.show()
    }

    // Second-level post menu, using the same counter-plus-dismiss-listener scheme as
    // showRootMoreMenu. validContext, from FeedContext.isValidContext, gates only the hide entry.
    @JvmStatic
    fun showAdditionalMoreMenu(card: PostCard, feedContext: Int, onDismiss: MNConsumer<MoreMenuResult>)
    {
        val validContext = FeedContext.isValidContext(feedContext)
        val moreMenuResult = AtomicInteger(0)
        val smallDialog = SmallDialog()
        smallDialog.addOnDismissListener { onDismiss.accept(MoreMenuResult(moreMenuResult.get())) }
        val builder = SmallDialogBuilder(smallDialog)

        if (card.canCurrentUserDelete)
        {
            // The arrow is shown only for recurring event cards.
            val text = MNString.fromStringRes(2131952082, card.postTypeFriendly)
                .withConditionalDownArrow(card is EventCard && card.isRecurring())
            // The delete entry point: it asks what to delete, deletes, then reports DELETE.
            @Suppress("UNCHECKED_CAST")
            builder.addAction(ActionWithTitle(text, PostCardMenuAction(card, moreMenuResult, onDismiss as MNConsumer<Any?>)))
        }

        // Report, block and report-member entries are added only for posts created by someone
        // else.
        if (!card.isCurrentUserPost)
        {
            val text = MNString.fromStringRes(2131953527, card.postTypeFriendly)
            val pair = ActionWithTitle(text, MNAction { moreMenuResult.set(MoreMenuResult.REPORT) })
            builder.addAction(pair)
        }

        if (!card.isCurrentUserPost)
        {
            val text = MNString.fromStringRes(2131951810, card.creator.firstName)
            val pair = ActionWithTitle(text, MNAction { moreMenuResult.set(MoreMenuResult.BLOCK_MEMBER) })
            builder.addAction(pair)
        }

        if (!card.isCurrentUserPost)
        {
            val person = Person.create(card.creator)
            val postId = card.postId
            // Reporting the creator starts the reasons-then-confirm chain with the post id as
            // contentId and "Post" as contentType.
            addReportMemberAction(builder, person, postId, "Post")
        }

        // Hide needs both someone else's post and a feed context that FeedContext accepts.
        if (!card.isCurrentUserPost && validContext)
        {
            val text = MNString.fromStringRes(2131952370, card.postTypeFriendly)
            val pair = ActionWithTitle(text, MNAction { moreMenuResult.set(MoreMenuResult.HIDE) })
            builder.addAction(pair)
        }

        // Added for every post whatever its author or context, so this menu is never empty.
        val text = MNString.fromStringRes(2131952027, card.postTypeFriendly)
        val pair = ActionWithTitle(text, PostActionRunner(card, 0))
        builder.addAction(pair)
        builder.show()
    }

    // Mute and leave appear only when the conversation is found and not empty. Mute also needs the
    // CONVERSATION_MUTING flag, and both need a non-negative id. Choices reach the caller as the
    // strings "toggle_mute" and "leave"; the help-center entry is present in every case. Example:
    // id -1 on a found, non-empty conversation yields only the help entry.
    @JvmStatic
    fun showGroupConversationMoreMenu(conversationId: Long, isMuted: Boolean, onSelectionTapped: MNConsumer<String>)
    {
        val builder = SmallDialogBuilder()
        val conversation = Conversations.findConversationById(conversationId)
        val featureEnabled = Network.current().isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING)
        if(conversation != null && !conversation.isEmpty)
        {
            if(featureEnabled)
                addMuteConversationAction(conversationId, isMuted, builder, onSelectionTapped)
            if(conversationId >= 0)
                builder.addAction(ActionWithTitle(2131951786, MNAction { onSelectionTapped.accept("leave") }))
        }
        val pair = ActionWithTitle(2131953313, MNAction { ExternalServiceHelper.openHelpCenter() })
        builder.addAction(pair)
        // withCancelIfGutterEmpty(true) is passed because these menus add no gutter buttons of
        // their own.
        builder.withCancelIfGutterEmpty(true)
        builder.show()
    }

    // Threads skip both the conversation lookup and the feature flag: mute is offered whenever the
    // id is non-negative, and there is no leave entry.
    @JvmStatic
    fun showThreadConversationMoreMenu(conversationId: Long, isMuted: Boolean, onSelectionTapped: MNConsumer<String>)
    {
        val builder = SmallDialogBuilder()
        addMuteConversationAction(conversationId, isMuted, builder, onSelectionTapped)
        val pair = ActionWithTitle(2131953313, MNAction { ExternalServiceHelper.openHelpCenter() })
        builder.addAction(pair)
        builder.withCancelIfGutterEmpty(true)
        builder.show()
    }

    // Mute is gated by the feature flag alone, and no leave entry is offered.
    @JvmStatic
    fun showAllMemberChatConversationMoreMenu(conversationId: Long, isMuted: Boolean, onSelectionTapped: MNConsumer<String>)
    {
        val isFeatureFlagEnabled = Network.current().isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING)
        val builder = SmallDialogBuilder()
        if(isFeatureFlagEnabled)
            addMuteConversationAction(conversationId, isMuted, builder, onSelectionTapped)
        val pair = ActionWithTitle(2131953313, MNAction { ExternalServiceHelper.openHelpCenter() })
        builder.addAction(pair)
        builder.withCancelIfGutterEmpty(true)
        builder.show()
    }

    // Like the group menu, but with a follow or unfollow entry first and an entry that opens
    // showMemberSubMenu for block or unblock.
    @JvmStatic
    fun showPairConversationMoreMenu(person: Person, conversationId: Long, isMuted: Boolean, onSelectionTapped: MNConsumer<String>)
    {
        val builder = SmallDialogBuilder()
        val conversation = Conversations.findConversationById(conversationId)
        val featureEnabled = Network.current().isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING)
        val shouldAllowMuteOrLeave = conversation != null && !conversation.isEmpty
        addFollowMemberAction(person, builder, onSelectionTapped)
        if(shouldAllowMuteOrLeave)
        {
            if(featureEnabled)
                addMuteConversationAction(conversationId, isMuted, builder, onSelectionTapped)
            if(conversationId >= 0)
                builder.addAction(ActionWithTitle(2131951786, MNAction { onSelectionTapped.accept("leave") }))
        }
        val p = ActionWithTitle(2131953143, MNAction { showMemberSubMenu(person, onSelectionTapped) })
        builder.addAction(p)
        val pair = ActionWithTitle(2131953313, MNAction { ExternalServiceHelper.openHelpCenter() })
        builder.addAction(pair)
        builder.withCancelIfGutterEmpty(true)
        builder.show()
    }

    // The current user's follow state picks the label and the string reported: "unfollow" if the
    // member is already followed, otherwise "follow".
    private fun addFollowMemberAction(person: Person, builder: SmallDialogBuilder, onSelectionTapped: MNConsumer<String>)
    {
        if (User.current().hasFollowedMember(person.id))
        {
            val text = MNString.fromStringRes(2131953879, person.firstName)
            val pair = (ActionWithTitle(text, MNAction { onSelectionTapped.accept("unfollow") }))
            builder.addAction(pair)
        }
        else
        {
            val text = MNString.fromStringRes(2131952307, person.firstName)
            val pair = (ActionWithTitle(text, MNAction { onSelectionTapped.accept("follow") }))
            builder.addAction(pair)
        }
    }

    // Adds nothing for negative ids. The label follows isMuted, but the reported string is
    // "toggle_mute" either way, so the caller works out the new state.
    private fun addMuteConversationAction(conversationId: Long, isMuted: Boolean, builder: SmallDialogBuilder, onSelectionTapped: MNConsumer<String>)
    {
        if(conversationId >= 0)
            builder.addAction(ActionWithTitle(if (isMuted) 2131953885 else 2131953225, MNAction { onSelectionTapped.accept("toggle_mute") }))
    }

    // Reports "unblock" when the member is on the current user's blacklist, otherwise "block",
    // with the member's first name in the label.
    internal fun addBlockMemberAction(person: Person, builder: SmallDialogBuilder, onSelectionTapped: MNConsumer<String>)
    {
        if (User.current().hasBlacklistedMember(person.id))
        {
            val text = MNString.fromStringRes(2131953875, person.firstName)
            val pair = ActionWithTitle(text, MNAction { onSelectionTapped.accept("unblock") })
            builder.addAction(pair)
        }
        else
        {
            val text = MNString.fromStringRes(2131951811, person.firstName)
            val pair = ActionWithTitle(text, MNAction { onSelectionTapped.accept("block") })
            builder.addAction(pair)
        }
    }

    // Opens the reasons list; contentId may be null when no content is involved.
    internal fun addReportMemberAction(builder: SmallDialogBuilder, person: Person, contentId: Long?, contentType: String)
    {
        val text = MNString.fromStringRes(2131953526, person.firstName)
        builder.addAction(ActionWithTitle(text, MNAction { showReportMemberReasons(person, contentId, contentType) }))
    }

    // Sub-menu holding only the block or unblock entry.
    private fun showMemberSubMenu(person: Person, onSelectionTapped: MNConsumer<String>)
    {
        val builder = SmallDialogBuilder()
        addBlockMemberAction(person, builder, onSelectionTapped)
        builder.withCancelIfGutterEmpty(true)
        builder.show()
    }

    // The left gutter goes back to the reasons list and the right gutter sends the report with the
    // chosen reason. Because the reasons list and this confirmation open each other, the user can
    // move back and forth, and each step opens a new dialog.
    fun showReportMemberConfirm(person: Person, reason: String, contentId: Long?, contentType: String?)
    {
        val builder = SmallDialogBuilder()
        builder.withTitle(MNString.fromStringRes(2131953525, person.firstName))
        builder.withGutters(ActionWithTitle(2131951799, MNAction { showReportMemberReasons(person, contentId, contentType) }),
                            ActionWithTitle(2131953520, MNAction { User.current().reportMember(person, reason, contentId, contentType) }))
        builder.show()
    }

    // Each entry passes a fixed reason code, "spam", "harassment", "inappropriate" or "other", on
    // to the confirmation step.
    fun showReportMemberReasons(person: Person, contentId: Long?, contentType: String?)
    {
        val builder = SmallDialogBuilder()
        builder.withTitle(MNString.fromStringRes(2131953972, person.firstName))
        builder.addAction(ActionWithTitle(2131953796, MNAction { showReportMemberConfirm(person, "spam", contentId, contentType) }))
        builder.addAction(ActionWithTitle(2131953798, MNAction { showReportMemberConfirm(person, "harassment", contentId, contentType) }))
        builder.addAction(ActionWithTitle(2131953797, MNAction { showReportMemberConfirm(person, "inappropriate", contentId, contentType) }))
        builder.addAction(ActionWithTitle(2131953338, MNAction { showReportMemberConfirm(person, "other", contentId, contentType) }))
        builder.show()
    }

    // The space id is passed as contentId with contentType "Space" when this member is reported.
    // Chat appears only if the person can chat with the current user, and report only for other
    // members.
    @JvmStatic
    fun showMemberMoreOptions(person: Person, spaceContextId: Long, onSelectionTapped: MNConsumer<String>)
    {
        val builder = SmallDialogBuilder()
        addFollowMemberAction(person, builder, onSelectionTapped)

        if (person.canChatWithCurrentUser())
        {
            val text = 2131951903
            val pair = (ActionWithTitle(text, MNAction { FragmentNavigator.showChatWith(person) }))
            builder.addAction(pair)
        }

        if (!person.isCurrentUser())
        {
            val text = 2131953581
            val pair = (ActionWithTitle(text, MNAction { showReportMemberReasons(person, spaceContextId, "Space") }))
            builder.addAction(pair)
        }

        val p = ActionWithTitle(2131953143, MNAction { showMemberSubMenu(person, onSelectionTapped) })
        builder.addAction(p)
        builder.withCancelIfGutterEmpty(true)
        builder.show()
    }

    // The second label depends on whether the profile belongs to the current user; otherwise it
    // includes that person's first name.
    @JvmStatic
    fun showProfileEventsListMoreMenu(person: Person)
    {
        val builder = SmallDialogBuilder()
        builder.addAction(ActionWithTitle(2131951718, MNAction { FragmentNavigator.showCalendarSubscription() }))

        val text = if (person.isCurrentUser()) MNString.fromStringRes(2131953940)
        else MNString.fromStringRes(2131953920, person.firstName)
        val pair = ActionWithTitle(text, MNAction { FragmentNavigator.showProfileEvents(person) })
        builder.addAction(pair)
        builder.withCancelIfGutterEmpty(true)
        builder.show()
    }

    // preSelectedOption is passed on to the message screen, and recurring events also get a
    // calendar entry that reports through onShowFilteredCalendar, cast unchecked to
    // MNConsumer<Any?>.
    @JvmStatic
    fun showRsvpMembersListMoreMenu(card: EventCard, preSelectedOption: RsvpResponse, onShowFilteredCalendar: MNConsumer<String>)
    {
        val builder = SmallDialogBuilder()
        val text = 2131953935
        // The event instance picker is not in the first commit (its result goes to CallbackDispatcher2 kind 6),
        // so the entry does nothing.
        val pair = ActionWithTitle(text, MNAction { /* FragmentNavigator.showEventInstancePicker(card) */ })
        builder.addAction(pair)
        if (card.canCurrentUserMessage)
        {
            val text = 2131953609
            val pair = ActionWithTitle(text, MNAction { FragmentNavigator.showMessageEventMembers(card, preSelectedOption) })
            builder.addAction(pair)
        }
        if (card.isRecurring())
        {
            val text = 2131953936
            val pair = ActionWithTitle(text, EventCalendarAction(card, onShowFilteredCalendar as MNConsumer<Any?>))
            builder.addAction(pair)
        }
        builder.withCancelIfGutterEmpty(true)
        builder.show()
    }

    // Shows the dark loading overlay, then calls togglePostBlacklist with true. On success it
    // closes the overlay, calls onResult with null and then onComplete. On failure it closes the
    // overlay and shows the error, and neither callback runs. Both paths must close the overlay,
    // or it would stay on screen.
    fun blacklistPost(card: PostCard, types: BlacklistTypes, onComplete: MNAction, onResult: MNConsumer<Any?>)
    {
        LoadingDialog.showDark()
        User.current().togglePostBlacklist(FragmentNavigator.getSubscriptionHandler(),
                                           card.postId,
                                           types,
                                           true,
                                           { LoadingDialog.close(); onResult.accept(null); onComplete.run() },
                                           { error: CommandError -> LoadingDialog.close(); showError(error) })
    }

    // Left gutter dismisses and right gutter shares with the given shareSingleInstance flag. The
    // subtitle names the owning space.
    @JvmStatic
    fun showShareConfirmationDialog(context: Context, card: PostCard, shareSingleInstance: Boolean)
    {
        val smallDialog = SmallDialog()
        var builder = SmallDialogBuilder(smallDialog)
        builder.withTitle(2131952002)
        builder.withSubtitle(MNString.fromStringRes(2131952003, card.owningSpaceTag.name))
        builder.withGutters(ActionWithTitle(2131951873, MNAction { smallDialog.dismiss() }), ActionWithTitle(2131953635, MNAction { ExternalServiceHelper.sharePost(context, card, shareSingleInstance) }))
        builder.show()
    }

    // Wraps the text and delegates; with the default message the MNString overload shows its
    // fallback subtitle.
    @JvmStatic
    @JvmOverloads
    fun showError(message: String = "", onDismissed: MNAction? = null)
    {
        showError(MNString.fromString(message), onDismissed)
    }

    // A null or blank message shows no dialog and invokes onDismiss at once, so the caller's
    // continuation runs either way.
    @JvmStatic
    @JvmOverloads
    fun showError(error: CommandError, onDismiss: MNAction? = null)
    {
        if (error.message.isNullOrBlank())
        {
            MNCallback.safeInvoke(onDismiss)
        }
        else
        {
            showError(error.message!!, onDismiss)
        }
    }

    // Fixed title and one gutter that carries no action of its own. A blank message is replaced by
    // a fallback resource string, and onDismissed runs from the dismiss listener however the
    // dialog closes.
    @JvmStatic
    @JvmOverloads
    fun showError(message: MNString, onDismissed: MNAction? = null)
    {
        val smallDialog = SmallDialog()
        smallDialog.addOnDismissListener { MNCallback.safeInvoke(onDismissed) }
        val smallDialogBuilder = SmallDialogBuilder(smallDialog)
        smallDialogBuilder.withGutter(ActionWithTitle(2131953324))
        smallDialogBuilder.withTitle(2131953665)
        smallDialogBuilder.withSubtitle(
            if (message.isNotBlank())
            {
                message
            }
            else
            {
                MNString.fromStringRes(2131952195)
            }
        )
        smallDialogBuilder.show()
    }

    @JvmStatic @JvmOverloads
    fun showError(@StringRes stringResId: Int, onDismiss: MNAction? = null)
    {
        showError(MNString.fromStringRes(stringResId), onDismiss)
    }

    // Returns without showing anything when title and subtitle are both blank, and in that case
    // onDismissed is never invoked.
    @JvmStatic
    @JvmOverloads
    fun showInfo(title: MNString,
                 subtitle: MNString = MNString.EMPTY,
                 gutterText: MNString = MNString.fromStringRes(2131953324),
                 onDismissed: MNAction? = null)
    {
        if (title.isBlank() && subtitle.isBlank())
        {
            return
        }
        val smallDialog = SmallDialog()
        smallDialog.addOnDismissListener { MNCallback.safeInvoke(onDismissed) }
        val builder = SmallDialogBuilder(smallDialog)
        builder.withTitle(title)
        builder.withSubtitle(subtitle)
        builder.withGutter(ActionWithTitle(gutterText))
        builder.show()
    }

    // Both ids default to the same resource. onDismissed is passed by name so gutterText keeps its
    // default.
    @JvmStatic
    @JvmOverloads
    fun showInfo(@StringRes titleResId: Int = 2131951806,
                 @StringRes subtitleResId: Int = 2131951806,
                 onDismissed: MNAction? = null)
    {
        showInfo(MNString.fromStringRes(titleResId), MNString.fromStringRes(subtitleResId), onDismissed = onDismissed)
    }

    // Uses two gutters when rightGutter is given and one otherwise; the same blank check as the
    // other showInfo skips the dialog and its callback.
    @JvmStatic @JvmOverloads
    fun showInfo(title: MNString = MNString.EMPTY,
                 subtitle: MNString = MNString.EMPTY,
                 leftGutter: ActionWithTitle,
                 rightGutter: ActionWithTitle? = null,
                 onDismissed: MNAction? = null)
    {
        if (title.isBlank() && subtitle.isBlank())
        {
            return
        }
        val smallDialog = SmallDialog()
        smallDialog.addOnDismissListener { MNCallback.safeInvoke(onDismissed) }
        val builder = SmallDialogBuilder(smallDialog)
        builder.withTitle(title)
        builder.withSubtitle(subtitle)
        rightGutter?.let { builder.withGutters(leftGutter, it) }
            ?: run { builder.withGutter(leftGutter) }
        builder.show()
    }

    // Resource-id form of the custom-gutter overload; only the title id has no default.
    @JvmStatic @JvmOverloads
    fun showInfo(@StringRes titleResId: Int,
                 @StringRes subtitleResId: Int = 2131951806,
                 leftGutter: ActionWithTitle,
                 rightGutter: ActionWithTitle? = null,
                 onDismissed: MNAction? = null)
    {
        showInfo(
            MNString.fromStringRes(titleResId),
            MNString.fromStringRes(subtitleResId),
            leftGutter,
            rightGutter,
            onDismissed
        )
    }

    // enableDismiss(false) and withAutoDismissOnOutsideClick(false) leave the two gutters as the
    // way to close it. Each gutter dismisses explicitly before running its callback. A null error
    // message falls back to a resource string.
    @JvmStatic
    @JvmOverloads
    fun showUndismissableError(title: MNString,
                               error: CommandError,
                               leftGutterTitle: MNString,
                               rightGutterTitle: MNString,
                               onLeftGutter: MNAction = MNAction { },
                               onRightGutter: MNAction = MNAction { })
    {
        val smallDialog = SmallDialog().apply { enableDismiss(false) }
        val builder = SmallDialogBuilder(smallDialog)
        builder.apply {
            withTitle(title)
            withAutoDismissOnOutsideClick(false)
            withSubtitle(error.message?.let { MNString.fromString(it) } ?: MNString.fromStringRes(2131952195))

            withGutters(
                ActionWithTitle(leftGutterTitle, MNAction { smallDialog.dismiss(); onLeftGutter.run() }),
                ActionWithTitle(rightGutterTitle, MNAction { smallDialog.dismiss(); onRightGutter.run() })
            )
        }
        builder.show()
    }

    // Same layout as the post share confirmation, but it names the comment's card's owning space
    // and shares the comment.
    @JvmStatic
    fun showShareConfirmationDialog(context: Context, comment: Comment)
    {
        val smallDialog = SmallDialog()
        val builder = SmallDialogBuilder(smallDialog)
        builder.withTitle(2131952002)
        builder.withSubtitle(
            MNString.fromStringRes(
                2131952003,
                comment.card.owningSpaceTag.name
            )
        )
        builder.withGutters(
            ActionWithTitle(2131951873, MNAction { smallDialog.dismiss() }),
            ActionWithTitle(2131953635, MNAction { ExternalServiceHelper.shareComment(context, comment) })
        )
        builder.show()
    }

    // The left gutter carries no action; the right one opens the system notification settings.
    fun showPushNotificationsDisabledDialog()
    {
        val builder = SmallDialogBuilder()
        builder.withTitle(2131953464)
        builder.withGutters(ActionWithTitle(2131951873), ActionWithTitle(2131952337, MNAction {
            ExternalServiceHelper.openNotificationSettings() }))
        builder.show()
    }

    // A GreenRoom gets only a leave entry. Other spaces get info, then invite, go live, chat mute,
    // share and group management, each gated by its own check.
    fun showSpaceMoreMenu(space: OwnableSpace)
    {
        val spaceId = space.id
        val builder = SmallDialogBuilder(SmallDialog())

        if (space is GreenRoom)
        {
            val pair = ActionWithTitle(MNString.fromStringRes(2131952368),
                                       MNAction { User.current().leaveSpace(space, spaceId) })
            builder.addAction(pair)
        }
        else
        {
            val pair = ActionWithTitle(MNString.fromStringRes(2131953586), MNAction { FragmentNavigator.showSpaceInfo(space) })
            builder.addAction(pair)
            if (space.canInvite())
            {
                val pair = ActionWithTitle(MNString.fromStringRes(2131952851), MNAction { FragmentNavigator.showInvite(spaceId) })
                builder.addAction(pair)
            }

            if (space.canCurrentUserGoLive)
            {
                val text = 2131952330
                val pair = (ActionWithTitle(text, MNAction { FragmentNavigator.showLivestreamLaunch(space) }))
                builder.addAction(pair)
            }

            // The safe cast makes chat null for spaces that are not SolmeBex, so they never get
            // the mute entry.
            val solmeBex = space as? SolmeBex
            val chat: Feature<*>? = solmeBex?.chatFeature

            if (chat != null && chat.isEnabled)
            {
                val conversation = Conversations.findConversationById(spaceId)
                // A cached conversation's isMuted wins; without one the state stored on the user
                // for this space is used.
                val isMuted = conversation?.isMuted ?: User.current().hasMutedSpaceChatConversation(spaceId)
                val text = if (isMuted) 2131953873 else 2131953224
                // Stores the inverse of the state read above, so tapping while unmuted stores
                // true.
                val onMuteToggled = MNAction { User.current().setMutedSpaceChatConversation(spaceId, !isMuted) }
                val pair = (ActionWithTitle(MNString.fromStringRes(text, chat.name), MNAction { Conversations.toggleMute(conversation, spaceId, isMuted, onMuteToggled) }, true))
                builder.addAction(pair)
            }
            if (space.isMember)
            {
                val pair = ActionWithTitle(MNString.fromStringRes(2131953396), MNAction { FragmentNavigator.showShareSpace(spaceId) })
                builder.addAction(pair)
            }
            if (space.isHostOrModerator())
            {
                val pair = ActionWithTitle(space.groupManagementTitle, MNAction { FragmentNavigator.showGroupManagement(space) })
                builder.addAction(pair)
            }
        }

        builder.show()
    }

    // didSelect tells a choice from a plain dismissal, so the caller gets either the picked file
    // or one empty optional.
    @JvmStatic
    fun showMediaChooserDialog(mimeTypes: Array<String> = arrayOf("*/*"),
                               onDismiss: MNConsumer<MNOptional<LocalFileInfo>>)
    {
        val smallDialog = SmallDialog()
        val builder = SmallDialogBuilder(smallDialog)
        var didSelect = false
        smallDialog.addOnDismissListener { if (!didSelect) onDismiss.accept(MNOptional.empty()) }
        // didSelect is set before dismiss() because dismissing fires the listener, which would
        // otherwise report an empty result ahead of the real one.
        val onSelected = MNConsumer<MNOptional<LocalFileInfo>> { result ->
            didSelect = true
            smallDialog.dismiss()
            onDismiss.accept(result)
        }
        builder
            .addAction(ActionWithTitle(2131953779, MNAction { ExternalServiceHelper.openCamera(smallDialog, onSelected) }, false))
            .addAction(ActionWithTitle(2131953492, MNAction { ExternalServiceHelper.openPhotoOrVideoGallery(smallDialog, onSelected) }, false))
            .addAction(ActionWithTitle(2131951823, MNAction { showFileChooser(smallDialog, mimeTypes, onSelected) }, false))
            .show()
    }

    // Same single-result scheme as showMediaChooserDialog, with camera and image gallery only.
    @JvmStatic
    fun showImageChooserDialog(onDismiss: MNConsumer<MNOptional<LocalFileInfo>>)
    {
        val smallDialog = SmallDialog()
        val builder = SmallDialogBuilder(smallDialog)
        var didSelect = false
        smallDialog.addOnDismissListener { if (!didSelect) onDismiss.accept(MNOptional.empty()) }
        val onSelected = MNConsumer<MNOptional<LocalFileInfo>> { result ->
            didSelect = true
            smallDialog.dismiss()
            onDismiss.accept(result)
        }
        builder
            .addAction(ActionWithTitle(2131953779, MNAction { ExternalServiceHelper.openCamera(smallDialog, onSelected) }, false))
            .addAction(ActionWithTitle(2131953397, MNAction { ExternalServiceHelper.openImageGallery(smallDialog, onSelected) }, false))
            .show()
    }

    // The passed dialog hosts the activity result. An empty array, or one with any type that is
    // not image or video, goes to the system picker.
    @JvmStatic
    fun showFileChooser(dialog: MBDialog,
                        mimeTypes: Array<String>,
                        onDismiss: MNConsumer<MNOptional<LocalFileInfo>>)
    {
        // Only images and videos go through the media gallery; anything else uses the system file picker
        if (mimeTypes.isNotEmpty() && mimeTypes.all { MimeType.isImageOrVideoType(it) })
        {
            ExternalServiceHelper.openMediaGallery(mimeTypes, dialog, onDismiss)
            return
        }
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"

        if (mimeTypes.isNotEmpty() && mimeTypes.first() != "*/*")
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)

        val requestCode = IdFactory.generateActivityResultRequestCode()
        // The handler is registered before the activity starts and ignores other request codes. A
        // cancelled result or a missing URI gives an empty optional.
        dialog.setActivityResultHandler { resultRequestCode, resultCode, data ->
            if (resultRequestCode == requestCode)
            {
                val uri = data?.data
                onDismiss.accept(if (resultCode == Activity.RESULT_OK && uri != null) MNOptional.of(LocalFileInfo.fromUri(uri)) else MNOptional.empty())
            }
        }
        dialog.startActivityForResult(intent, requestCode)
    }

    // onCancel runs on dismissal when the cancel gutter was tapped or no item was chosen. Example:
    // tapping an item sets didSelect, so the later dismissal stays silent; with no tap, onCancel
    // runs.
    @JvmStatic
    fun showMultiItemMenuDialog(menuData: JSMultiItemMenuData, onSelection: MNConsumer<String>, onCancel: MNAction)
    {
        var didCancel = false
        var didSelect = false
        val smallDialog = SmallDialog()
        smallDialog.addOnDismissListener { if (didCancel || !didSelect) onCancel.run() }
        val builder = SmallDialogBuilder(smallDialog)
        if (menuData.title.isNotBlank())
        {
            builder.withTitle(menuData.title)
        }
        if (menuData.description.isNotBlank())
        {
            builder.withSubtitle(menuData.description)
        }
        if (menuData.allowCancel)
        {
            val pair = ActionWithTitle(2131951873, MNAction { didCancel = true })
            builder.withGutter(pair)
        }
        else
        {
            // With cancelling disallowed, no cancel gutter is added.
            builder.withCancelIfGutterEmpty(false)
        }

        menuData.items.forEach {
            // didSelect is set before onSelection so the dismiss listener already sees the choice
            // if the callback closes the dialog.
            builder.addAction(ActionWithTitle(it.text, MNAction {
                didSelect = true
                onSelection.accept(it.id)
            }))
        }
        Timber.d("Showing Multi-Item Menu Dialog...")
        builder.show()
    }

    // The title has HTML stripped but the message does not. Blank button titles fall back to
    // resource labels. The left gutter reports true and the right false, and with no dismiss
    // listener, closing without a tap reports nothing.
    @JvmStatic
    fun showConfirmationDialog(menuData: JSConfirmDialogData, onSelection: MNConsumer<Boolean>)
    {
        val smallDialog = SmallDialog()
        val builder = SmallDialogBuilder(smallDialog)
        if(menuData.title.isNotBlankOrNull)
            builder.withTitle(HtmlUtil.stripHtml(menuData.title))
        if(menuData.message.isNotBlankOrNull)
            builder.withSubtitle(menuData.message)
        val confirmTitle = menuData.confirmTitle
        val confirmText: MNString = if(confirmTitle.isBlank()) MNString.fromStringRes(2131953324) else MNString.fromString(menuData.confirmTitle)
        val rejectTitle = menuData.rejectTitle
        val rejectText: MNString = if(rejectTitle.isBlank()) MNString.fromStringRes(2131951873) else MNString.fromString(menuData.rejectTitle)
        builder.withGutters(ActionWithTitle(confirmText, MNAction { onSelection.accept(true) }), ActionWithTitle(rejectText, MNAction { onSelection.accept(false) }))
        Timber.d("Showing Confirmation Dialog...")
        builder.show()
    }

    // The title comes from RepeatEventAction for the given action. When action is 2 the
    // single-instance entry comes first and the all-events entry always has its arrow; otherwise
    // all-events comes first. A false isTerminalAction adds arrows.
    @JvmStatic
    fun showSingleVsAllInstanceDialog(action: Int, isTerminalAction: Boolean, onSingleEventClickHandler: MNAction, onAllEventsClickHandler: MNAction)
    {
        val builder = SmallDialogBuilder()
        builder.withTitle(RepeatEventAction.getDisplayString(action))
        if (action == 2)
        {
            builder.addAction(ActionWithTitle(MNString.fromStringRes(2131953329)
                                                  .withConditionalDownArrow(!isTerminalAction), onSingleEventClickHandler))
            builder.addAction(ActionWithTitle(MNString.fromStringRes(2131953765)
                                                  .withConditionalDownArrow(true), onAllEventsClickHandler))
        }
        else
        {
            builder.addAction(ActionWithTitle(MNString.fromStringRes(2131951719)
                                                  .withConditionalDownArrow(!isTerminalAction), onAllEventsClickHandler))
            builder.addAction(ActionWithTitle(MNString.fromStringRes(2131953329)
                                                  .withConditionalDownArrow(!isTerminalAction), onSingleEventClickHandler))
        }
        builder.show()
    }

    // Left gutter just dismisses; right gutter runs onConfirm.
    @JvmStatic
    fun showCommentDeleteConfirm(onConfirm: MNAction)
    {
        val dialog = SmallDialog()
        val builder = SmallDialogBuilder(dialog)
        builder.withTitle(2131951993)
        val gutters = ActionWithTitle(2131951873, MNAction { dialog.dismiss() })
        val confirmDelete = ActionWithTitle(2131952072, MNAction { onConfirm.run() })
        builder.withGutters(gutters, confirmDelete)
        Timber.d("Showing Comment Delete Confirmation...")
        builder.show()
    }

    // Hosts or moderators of the owning space, and the comment's author, get edit and delete.
    // Share follows the same public-network and public-space rule as posts. Entries appear as
    // share, edit, reply, delete, then a DeferredAction entry for other users' comments.
    fun showCommentMoreDialog(context: Context,
                              card: PostCard,
                              comment: Comment,
                              onEdit: MNAction,
                              onReply: MNAction,
                              onDelete: MNAction)
    {
        val dialog = SmallDialog()
        val builder = SmallDialogBuilder(dialog)

        val canEditAndDelete = card.owningSpaceTag.isHostOrModerator || comment.isUserComment

        if (Network.current().isPublic() && card.owningSpaceTag.isPrivacy("public"))
        {
            val share = ActionWithTitle(2131953635, MNAction { ExternalServiceHelper.shareComment(context, comment) })
            builder.addAction(share)
        }
        else
        {
            val share = ActionWithTitle(2131953635, MNAction { showShareConfirmationDialog(context, comment) })
            builder.addAction(share)
        }

        if (canEditAndDelete)
        {
            val edit = ActionWithTitle(2131952112, MNAction { onEdit.run() })
            builder.addAction(edit)
        }

        val reply = ActionWithTitle(2131953516, MNAction { onReply.run() })
        builder.addAction(reply)

        if (canEditAndDelete)
        {
            val delete = ActionWithTitle(2131952072, MNAction { onDelete.run() })
            builder.addAction(delete)
        }

        if (!comment.isUserComment)
        {
            val pair = (ActionWithTitle(2131953143, DeferredAction(comment, 0)))
            builder.addAction(pair)
        }

        Timber.d("Showing Comment More Dialog...")
        builder.show()
    }

    // For a DraftPoll, leaves out the option matching its current pollType; other drafts get all
    // three. Codes 0, 1 and 2 go to the listener. Example: a "continuous" poll shows the options
    // for codes 0 and 2.
    fun showCreatePollMenuDialog(draftPost: DraftPost<out PostCard>, onTypeChoiceListener: MNConsumer<Int>)
    {
        val dialog = SmallDialog()
        val builder = SmallDialogBuilder(dialog)
        if (draftPost !is DraftPoll || draftPost.pollType != "list")
        {
            builder.addAction(ActionWithTitle(2131953219, MNAction { dialog.dismiss(); onTypeChoiceListener.accept(0) }))
        }
        if (draftPost !is DraftPoll || draftPost.pollType != "continuous")
        {
            builder.addAction(ActionWithTitle(2131952382, MNAction { dialog.dismiss(); onTypeChoiceListener.accept(1) }))
        }
        if (draftPost !is DraftPoll || draftPost.pollType != "percentage")
        {
            builder.addAction(ActionWithTitle(2131953375, MNAction { dialog.dismiss(); onTypeChoiceListener.accept(2) }))
        }
        if (!builder.hasActions())
        {
            return
        }
        builder.show()
    }

    // Each entry is gated by User.canCreate for the draft's owning tag with fallback; codes 1 and
    // 4 both need "poll" permission. If nothing is allowed, no dialog appears and the listener is
    // never called.
    fun showCreatePostMenuDialog(draftPost: DraftPost<out PostCard>, onTypeChoiceListener: MNConsumer<Int>)
    {
        val owningSpaceTag: Tag = draftPost.owningSpaceTagWithFallback
        val dialog = SmallDialog()
        val builder = SmallDialogBuilder(dialog)
        if (draftPost.postType != "tip" && User.current().canCreate(owningSpaceTag, "tip"))
        {
            builder.addAction(ActionWithTitle(2131951677, MNAction { dialog.dismiss(); onTypeChoiceListener.accept(0) }))
        }
        if ((draftPost !is DraftPoll || draftPost.pollType != "") && User.current().canCreate(owningSpaceTag, "poll"))
        {
            builder.addAction(ActionWithTitle(2131951792, MNAction { dialog.dismiss(); onTypeChoiceListener.accept(1) }))
        }
        if (User.current().canCreate(owningSpaceTag, "event"))
        {
            builder.addAction(ActionWithTitle(2131952043, MNAction { dialog.dismiss(); onTypeChoiceListener.accept(2) }))
        }
        if (User.current().canCreate(owningSpaceTag, "article"))
        {
            builder.addAction(ActionWithTitle(2131952042, MNAction { dialog.dismiss(); onTypeChoiceListener.accept(3) }))
        }
        if (User.current().canCreate(owningSpaceTag, "poll"))
        {
            builder.addAction(ActionWithTitle(2131952045, MNAction { dialog.dismiss(); onTypeChoiceListener.accept(4) }))
        }
        if (!builder.hasActions())
        {
            return
        }
        builder.show()
    }

    // The left gutter keeps editing and the right discards.
    @JvmStatic
    fun showDraftDirtyDiscardDialog(onDiscard: MNAction, onKeep: MNAction)
    {
        val dialog = SmallDialog()
        val builder = SmallDialogBuilder(dialog)
        builder.withTitle(2131951990)
        val keepEditing = ActionWithTitle(2131953262, MNAction { onKeep.run() })
        val discard = ActionWithTitle(2131953981, MNAction { onDiscard.run() })
        builder.withGutters(keepEditing, discard)
        builder.show()
    }

    // Both overloads reduce their input to a display name, a space type string and an id for the
    // shared confirmation.
    @JvmStatic
    fun showJoinOwningSpaceDialog(tag: Tag, onSuccess: MNAction)
    {
        showJoinSpaceConfirm(tag.name, tag.toSpaceType(), tag.id, onSuccess)
    }

    @JvmStatic
    fun showJoinOwningSpaceDialog(space: OwnableSpace, onSuccess: MNAction)
    {
        showJoinSpaceConfirm(MNString.fromString(space.name), space.type, space.id, onSuccess)
    }

    // The two entries differ only in the boolean passed to dismissPrompt; any failure is shown
    // through showError.
    @JvmStatic
    fun showPromptDismissDialog(handler: SubscriptionHandler, promptId: String, onDismissed: MNAction)
    {
        val builder = SmallDialogBuilder()
        val onError = MNConsumer<CommandError> { error -> showError(error) }
        builder.addAction(ActionWithTitle(2131953499, MNAction { User.current().dismissPrompt(handler, promptId, true, onDismissed, onError) }))
        builder.addAction(ActionWithTitle(2131953716, MNAction { User.current().dismissPrompt(handler, promptId, false, onDismissed, onError) }))
        builder.show()
    }

    // The left gutter carries no action; the right joins the space and passes onSuccess to
    // joinSpace.
    private fun showJoinSpaceConfirm(name: MNString, spaceType: String, spaceId: Long, onSuccess: MNAction)
    {
        val builder = SmallDialogBuilder()

        builder.run {
            withTitle(2131952874)
            withSubtitle(MNString.fromStringRes(2131953843, name))
            withGutters(ActionWithTitle(2131951873), ActionWithTitle(2131952869, MNAction { User.current().joinSpace(spaceType, spaceId, onSuccess) }))
            show()
        }
    }

    // The true choice is offered only when not editing, so while editing the caller can receive
    // only false.
    fun showSaveOrRevertPostDraftDialog(draftPost: DraftQuickPost, onNext: MNConsumer<Boolean>)
    {
        val builder = SmallDialogBuilder()
        builder.withTitle(2131952392)
        if (!draftPost.isEditing)
        {
            builder.addAction(ActionWithTitle(2131953560, MNAction { onNext.accept(true) }))
        }
        builder.addAction(ActionWithTitle(if (draftPost.isEditing) 2131953549 else 2131952081, MNAction { onNext.accept(false) }))
        builder.show()
    }

    // onCancel runs once, from the cancel gutter or on a dismiss without any choice.
    fun showChatBlockedMemberWarning(member: PersonThinData, onUnblock: MNAction? = null, onCancel: MNAction? = null)
    {
        val smallDialog = SmallDialog()
        // didChoose is set before either gutter's callback, so the dismiss that follows does not
        // run onCancel a second time.
        var didChoose = false
        smallDialog.addOnDismissListener { if (!didChoose) MNCallback.safeInvoke(onCancel) }
        val unblockAction = ActionSwitchRunnable(member, onUnblock, 27)
        SmallDialogBuilder(smallDialog)
            .withTitle(2131951906)
            .withSubtitle(MNString.fromStringRes(2131951907, member.fullName))
            .withGutters(ActionWithTitle(2131951873, MNAction { didChoose = true; MNCallback.safeInvoke(onCancel) }),
                         ActionWithTitle(2131952014, MNAction { didChoose = true; unblockAction.run() }))
            .show()
    }

    // onDismiss runs from the listener. The upgrade button's label depends on whether the
    // network's billing plan can be upgraded, but either label navigates to the upgrade screen
    // with onPreUpgradeNavigation.
    fun showBoostReachedLimitToHost(error: CommandError, onDismiss: MNAction? = null, onPreUpgradeNavigation: MNResult<Boolean>? = null)
    {
        val dialog = SmallDialog()
        dialog.addOnDismissListener { MNCallback.safeInvoke(onDismiss) }
        SmallDialogBuilder(dialog)
            .withTitle(2131952157)
            .withSubtitle(error.message)
            .withGutters(
                ActionWithTitle(2131951931),
                ActionWithTitle(
                    if (Network.current().canUpgradeBillingPlan) 2131953910
                    else 2131952378,
                    MNAction { FragmentNavigator.showUpgradePlan(onPreUpgradeNavigation) }
                )
            )
            .show()
    }

    // Chooses the dialog by error.status: 402 goes to the host-limit dialog and 422 to a
    // single-gutter dialog with the server message. Any other status uses showError unless
    // suppressed, in which case onDismiss runs at once. Example: status 500 with
    // suppressDefaultError true shows nothing and just calls onDismiss.
    @JvmStatic
    fun showBoostContextualError(error: CommandError,
                                 suppressDefaultError: Boolean = false,
                                 onDismiss: MNAction? = null,
                                 onPreUpgradeNavigation: MNResult<Boolean>? = null)
    {
        when(error.status)
        {
            402 ->
            {
                showBoostReachedLimitToHost(error, onDismiss, onPreUpgradeNavigation)
            }

            422 ->
            {
                val smallDialog = SmallDialog()
                smallDialog.addOnDismissListener { MNCallback.safeInvoke(onDismiss) }
                val builder = SmallDialogBuilder(smallDialog)
                builder.withTitle(2131952159)
                builder.withSubtitle(error.message)
                builder.withGutter(ActionWithTitle(2131953324))
                builder.show()
            }

            else ->
            {
                if (!suppressDefaultError)
                {
                    showError(error, onDismiss)
                }
                else
                {
                    onDismiss?.run()
                }
            }
        }
    }

    // The error message is used as the title here, with a fixed resource subtitle.
    @JvmStatic
    fun showBoostReachedLimitForMemberJoin(error: CommandError, onDismiss: MNAction? = null)
    {
        val smallDialog = SmallDialog()
        smallDialog.addOnDismissListener { MNCallback.safeInvoke(onDismiss) }
        val builder = SmallDialogBuilder(smallDialog)
        builder.withTitle(error.message)
        builder.withSubtitle(2131952158)
        builder.withGutter(ActionWithTitle(2131953324))
        builder.show()
    }

    // The subtitle inserts the opposite plan's interval text in lower case.
    fun showNoPlanToggleDuringTrialDialog(oppositePlan: PlanData)
    {
        SmallDialogBuilder()
            .withTitle(2131951713)
            .withSubtitle(MNString.fromStringRes(2131951714, oppositePlan.intervalText.withLowerCase()))
            .withGutter(ActionWithTitle(2131953324))
            .show()
    }

    // The title depends on the existing media type; the subtitle combines the new type with the
    // existing type's text.
    fun displayContentReplacementAlertDialog(existingMediaType: Int,
                                             newMediaType: Int,
                                             onCancel: MNAction,
                                             onRemoveAndContinue: MNAction)
    {
        val builder = SmallDialogBuilder()
        val title = MediaType.getAlertTitleFromMediaType(existingMediaType)
        builder.withTitle(title)
        builder.withSubtitle(MediaType.getAlertSubTitleFromMediaType(newMediaType, MediaType.getExistingMediaTypeText(existingMediaType)))
        builder.withGutters(ActionWithTitle(2131951873, MNAction { onCancel.run() }),
                            ActionWithTitle(2131953500, MNAction { onRemoveAndContinue.run() }))
        builder.show()
    }

    // onCancel runs once, from the cancel gutter or on a dismiss without any choice.
    fun showUnlinkWalletDialog(isActiveWallet: Boolean, onSuccess: MNAction, onCancel: MNAction)
    {
        val smallDialog = SmallDialog()
        var didChoose = false
        // didChoose is set inside each gutter so the later dismissal does not run onCancel again.
        // The subtitle is empty unless the wallet is the active one.
        smallDialog.addOnDismissListener { if (!didChoose) MNCallback.safeInvoke(onCancel) }
        SmallDialogBuilder(smallDialog)
            .withTitle(2131953883)
            .withSubtitle(if (isActiveWallet) MNString.fromStringRes(2131953881) else MNString.EMPTY)
            .withGutters(ActionWithTitle(2131951873, MNAction { didChoose = true; onCancel.run() }),
                         ActionWithTitle(2131952096, MNAction { didChoose = true; onSuccess.run() }))
            .show()
    }

    // Left gutter runs onCancel and right gutter runs onNext, with no dismiss listener.
    fun showFailedReconnectLivestream(onNext: MNAction, onCancel: MNAction)
    {
        SmallDialogBuilder()
            .withTitle(2131952284)
            .withSubtitle(2131952283)
            .withGutters(
                ActionWithTitle(2131951873, MNAction { onCancel.run() }),
                ActionWithTitle(2131953706, MNAction { onNext.run() })
            )
            .show()
    }

    // The left gutter carries no action; only the right one runs onConfirmed.
    fun showLeaveLivestreamConfirm(onConfirmed: MNAction)
    {
        SmallDialogBuilder()
            .withTitle(2131951997)
            .withSubtitle(2131951996)
            .withGutters(ActionWithTitle(2131951873), ActionWithTitle(2131952014, MNAction { onConfirmed.run() }))
            .show()
    }

    fun showAppAlreadyDownloadedDialog()
    {
        // The gutter label is upper-cased before display.
        SmallDialogBuilder(SmallDialog())
                .withTitle(2131951771)
                .withGutter(ActionWithTitle(MNString.fromStringRes(2131953547).withUpperCase()))
            .show()
    }

    fun showUnableStartLivestream(onSuccess: MNAction, onCancel: MNAction)
    {
        SmallDialogBuilder()
            .withTitle(2131952285)
            .withGutters(
                ActionWithTitle(2131951873, MNAction { onCancel.run() }),
                ActionWithTitle(2131953546, MNAction { onSuccess.run() })
            )
            .show()
    }

    fun showImportContactsAcknowledgeDialog(onSuccess: MNAction)
    {
        SmallDialogBuilder()
            .withTitle(2131952388)
            .withSubtitle(2131952389)
            .withGutters(
                ActionWithTitle(2131951873),
                ActionWithTitle(2131953324, onSuccess)
            )
            .show()
    }

    // The title and message both use the plan's subscribe-or-purchase wording and the bundle name;
    // the message also shows the current user's formatted cancellation end date. The caller
    // receives false for cancel and true for buy.
    fun showExpiringNetworkSubscriptionDialog(bundle: BundleThinData, plan: PlanData, onResult: MNConsumer<Boolean>)
    {
        val title = MNString.fromStringRes(2131951707, PaymentUtils.getSubscribeToOrPurchase(plan), bundle.name)
        val message = MNString.fromStringRes(2131951706, TimeKeeper.formatMonthDayYear(User.current().cancelingNetworkSubscriptionEndDate), PaymentUtils.getSubscribeToOrPurchase(plan), bundle.name)
        SmallDialogBuilder()
            .withTitle(title)
            .withSubtitle(message)
            .withGutters(ActionWithTitle(2131951873, MNAction { onResult.accept(false) }),
                         ActionWithTitle(PaymentUtils.getBuyButtonShortDefinitive(plan), MNAction { onResult.accept(true) }))
            .show()
    }

    // Each entry reports its WalletProvider value; with no dismiss listener, closing without a
    // choice reports nothing.
    fun showAddWalletDialog(onDismiss: MNConsumer<WalletProvider>)
    {
        val builder = SmallDialogBuilder()
        builder.withSubtitle(2131951935)
        builder.addAction(ActionWithTitle(2131951672, MNAction { onDismiss.accept(WalletProvider.METAMASK) }))
        builder.addAction(ActionWithTitle(2131951680, MNAction { onDismiss.accept(WalletProvider.WALLET_CONNECT) }))
        builder.show()
    }
}
