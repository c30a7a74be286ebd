/*
 * Runs one of many branches, picked by an integer kind, against three captured values named owner,
 * value and extra. The values are supplied at construction and stay untyped until runThrows casts
 * each slot to the type its branch expects. Branches cover navigation, counter updates on feed and
 * comment models, purchase and wallet flows, live-space roles, and completion steps for parallel
 * and chained executors. Most branches end by running or invoking a callback taken from one of the
 * slots, so the code that builds the action must place each value in the slot its kind reads.
 */
package app.dispatch2

import app.callbacks.DispatchConsumer

import app.ui.callbacks.ClickActionConsumer

import app.callbacks2.PlanBuyAction
import app.callbacks2.PurchaseCompleteHandler
import app.callbacks2.TaggedCallback

import actions.DialogDismissConsumer

import app.ui.dispatch.UiActionRunner

import discovery.BundleViewHolderAction

import android.content.Intent

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.json.UserPollData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.json.webui.JSMenuItemData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.empty
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.ai.constants.AiSentiment
import com.syrino.android.features.carousel.adapters.AdvertisementCardAdapter
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.chat.fragments.ChatDismissHandler
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragmentModel
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.data.CommentItem
import com.syrino.android.features.detail.data.CommentReplyItem
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.CommentAdapter
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.gamification.screens.SendGiftDialog
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.ApiResponsePromotionSentBody
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.screens.LegacyInternalWalletConfirmationFragment
import com.syrino.android.features.web3.screens.internal.InternalWalletConfirmationFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import kotlin.jvm.internal.Ref

import timber.log.Timber

/**
 * Runs one of several actions, selected by [kind], with up to three captured values.
 */
class DispatchAction(
    val owner: Any?,
    val value: Any?,
    val kind: Int,
    val extra :Any?
) : MNAction, Serializable {

    /**
     * Each branch reads the slots with unchecked casts, so a slot holding the wrong type throws
     * ClassCastException here. Any kind not matched by a numbered branch, including negative
     * numbers, falls through to the else branch, which treats owner as a PostDetail.
     */
    override fun runThrows() {
        when (kind) {
            0 -> {
                // Kinds 0 and 1 differ only in the fragment type cast from value. Both read the
                // space id from that fragment and pass owner, as a String, as the first argument
                // to the filtered members list.
                val result = value as AboutSolmeBexFragment
                val spaceId = result.space.id
                val queryOptions = extra as MemberQueryOptions

                FragmentNavigator.showFragment(
                    GeneralMembersListFragment.Companion.forSpaceMembersFiltered(
                        owner as String,
                        spaceId,
                        queryOptions
                    )
                )
            }

            1 -> {
                val result = value as AboutNetworkFragment
                val spaceId = result.space.id
                val queryOptions = extra as MemberQueryOptions

                FragmentNavigator.showFragment(
                    GeneralMembersListFragment.Companion.forSpaceMembersFiltered(
                        owner as String,
                        spaceId, queryOptions
                    )
                )
            }

            // Records the chosen answer on the current user under the poll card's post id. It then
            // notifies the card so bound views refresh, and only after that runs the callback in
            // extra.
            2 -> {
                val pollCard = owner as PollCard
                val answerData = value as AnswerData
                val userPollData = UserPollData.fromAnswerData(pollCard.postId, answerData)
                User.current().addPollAnswer(userPollData.postId, userPollData)
                pollCard.notifyChange()
                val onSuccess = extra as MNAction
                onSuccess.run()
            }

            // Adjusts the post's counters after a comment is deleted, then runs the callback in
            // extra.
            3 -> {

                val postCard: PostCard = owner as PostCard

                val post = postCard.post

                // The total drops by one for the deleted comment itself. For a parent comment, the
                // root count also drops by one and the total drops by its replyCount. For example,
                // with commentCount 10 and rootCommentCount 4, deleting a parent with 3 replies
                // leaves 6 and 3.
                post.commentCount--

                val deletedComment = value as Comment
                if (deletedComment.isParent) {
                    post.rootCommentCount--
                    post.commentCount -= deletedComment.replyCount
                }
                val callback = extra as MNAction
                callback.run()
            }

            // Owner is a shared integer counter, and the bug report is handed to the consumer only
            // when that counter is zero or below. For example, an element of 0 delivers the
            // report, while an element of 2 does nothing.
            4 -> {
                val completedCount = owner as Ref.IntRef
                if (completedCount.element <= 0) {
                    val callback = value as MNConsumer<BugReport>
                    val bugReport = extra as BugReport
                    callback.accept(bugReport)
                }
            }

            // Kinds 5 and 18 both hand the fragment and completion action to the model's
            // executePurchaseAndContinue. They differ only in which model type owner is cast to.
            5 -> {
                val model = owner as ExternalNonpaidPlanBuyFragmentModel
                val fragment = value as MBFragment
                val onComplete = extra as MNAction
                model.executePurchaseAndContinue(fragment, onComplete)
            }

            // Shows the dark loading dialog before the purchase starts; this branch does not close
            // it. The plan id comes from the subscription's pending plan in extra, and the bundle
            // to buy comes from value.
            6 -> {
                LoadingDialog.showDark()
                val application = extra as SubscriptionData
                val planId = application.pendingPlanIfAvailable.id
                val fragment = owner as MBFragment
                PaymentController.buyBundle(
                    fragment,
                    value as PurchasedBundleData,
                    planId,
                    null,
                    PurchaseCompleteHandler(fragment, 0),
                    ClickActionConsumer(19)
                )
            }

            // Buys a plan for the fragment's bundle using the deep-link bundle token, which may be
            // null, and an empty referral code. The same button model is passed to both handlers
            // so both can update it.
            7 -> {
                val fragment = owner as SettingsPlanFragment
                val bundleId = fragment.bundle.id
                val planData = value as PlanData
                val planId = planData.id
                val sourceToken = DeepLinkContext.bundleTokenOrNull
                val refCode = String.empty()
                val model = extra as LegacyButtonModel
                NetworkPresenter.buyBundle(
                    fragment,
                    bundleId,
                    planId,
                    sourceToken,
                    null,
                    refCode,
                    PlanBuyAction(fragment, model, 0),
                    DispatchConsumer(model, fragment, 12, planData)
                )
            }

            // Removes a prompt from the advertisement card, or the whole card. With more than one
            // prompt left, only the prompt named by value is removed and the holder's position is
            // reported as removed. Otherwise the card leaves the feed.
            8 -> {

                val adapter = owner as AdvertisementCardAdapter
                val ad = adapter.advertisementCard

                if (ad.hasMultiplePrompts()) {
                    if (ad.prompts.size == 1) {
                        Feed.removeCard(ad)
                    } else {
                        val promptData = value as PromptData
                        ad.removePrompt(promptData.id)

                        val holder = extra as AdvertisementCardAdapter.ViewHolder
                        adapter.notifyItemRemoved(holder.adapterPosition)
                    }
                } else {
                    Feed.removeCard(ad)
                }

                // Closes the loading dialog on every path through this branch.
                LoadingDialog.close()


            }

            // Fills the holder's model from the bundle in value, marks the model dirty and updates
            // the item view's edge. Only after that does it run the action in extra.
            9 -> {
                val vh = owner as DiscoveryCardAdapter.BundleViewHolder
                val bvm = vh.component.model
                bvm.populateFromBundle(value as BundleData)
                bvm.markDirty(true)
                AnimationHelper.applySunkEdge(vh.itemView, false)

                val onExpand = extra as MNAction
                onExpand.run()
            }

            // Selects the plan in extra for the bundle in value on the holder, with a holder
            // action of kind 0 as the finish step.
            10 -> {
                Timber.d("New plan selected")
                val vh = owner as DiscoveryCardAdapter.BundleViewHolder
                val bundle = value as BundleData
                val plan = extra as PlanData
                val finishAction = BundleViewHolderAction(vh, 0);
                vh.selectPlan(bundle, plan, finishAction)
            }

            // Clears the fragment's busy flag and shows the dark loading dialog. It then ends the
            // session for the network in value, passing true. The callback receives the fragment
            // and the menu item component from extra.
            11 -> {
                val fragment = owner as SwitcherPageFragment
                fragment.isBusy = false
                LoadingDialog.showDark()
                val network = value as Network
                Timber.d("Removing Saved Network: %s", network.name)

                val payload =  extra as MenuItemComponent

                AppSession.terminateSession(
                    fragment,
                    network.id,
                    true,
                    TaggedCallback(fragment, payload, 20)
                )

            }

            // Kinds 12 and 13 differ only in the wallet confirmation fragment type cast from
            // extra. Both run the update action first, then mark the wallet model idle and show a
            // success toast with the bundle name.
            12 -> {

                val onUpdate = owner as MNAction
                onUpdate.run()

                val walletModel = value as ConfirmWalletModel
                walletModel.markIdle()
                ToastUtil.showSuccess(MNString.fromStringRes(R.string.external_buy_success_toast, walletModel.bundle.name));

                val fragment = extra as LegacyInternalWalletConfirmationFragment
                // Reports success by passing an Intent with a boolean extra set to true to the
                // consumer stored in the fragment's paymentResultConsumer. The full-screen dialog
                // is dismissed last.
                val onSuccess = fragment.paymentResultConsumer.value as MNConsumer<Intent>
                onSuccess.accept(Intent().putExtra("Key::payment_success", true))

                FullScreenContainerDialog.dismissIfShowing()
            }

            13 -> {

                val onUpdate = owner as MNAction
                onUpdate.run()

                val walletModel = value as ConfirmWalletModel
                walletModel.markIdle()
                ToastUtil.showSuccess(MNString.fromStringRes(R.string.external_buy_success_toast, walletModel.bundle.name));

                val fragment = extra as InternalWalletConfirmationFragment
                val onSuccess = fragment.paymentResultConsumer.value as MNConsumer<Intent>
                onSuccess.accept(Intent().putExtra("Key::payment_success", true))

                FullScreenContainerDialog.dismissIfShowing()
            }

            // Asks the fragment to edit the comment in value, passing the comment in extra as the
            // second argument.
            14 -> {
                val fragment = owner as PostDetailFragment
                val commentItem = value as Comment
                val subcomment = extra as Comment
                fragment.editComment(commentItem, subcomment)
            }

            // If postDetail is null, this throws UninitializedPropertyAccessException before any
            // deletion starts. Otherwise it deletes the comment held by the CommentModel, passing
            // a runner built on the adapter from extra and a dismiss handler.
            15 -> {
                val fragment = owner as PostDetailFragment
                val comment = (value as CommentModel).comment
                val adapter = extra as CommentAdapter
                (fragment.postDetail
                    ?: throw UninitializedPropertyAccessException("postDetail")).deleteComment(
                    fragment,
                    comment,
                    UiActionRunner(adapter, 15),
                    ChatDismissHandler(17)
                )
            }

            // Adds the attendee in value to the live space's presence with the viewer role, then
            // runs the action in extra.
            16 -> {
                val liveSpace = owner as LiveSpaceImpl
                val livePresence = liveSpace.participantPresence
                livePresence.addWithRole(value as LiveAttendeeAvatar, LiveBroadcastRole.VIEWER)
                val onSuccess = extra as MNAction
                onSuccess.run()
            }

            17 -> {

                val attendees = owner as List<LiveAttendeeAvatar>
                // singleOrNull returns null for an empty list and for a list of two or more, so
                // the promotion debug entry is written only when exactly one attendee is passed.
                val promotedAttendee = attendees.singleOrNull()
                val liveSpace = extra as LiveSpaceImpl

                //  If they only invited a single user, then record
                //  the debug info for promotion.
                if (promotedAttendee != null) {

                    val liveSpaceId = liveSpace.id
                    val promotionLog = ApiResponsePromotionSentBody()
                    promotionLog.attendeeId = promotedAttendee.id
                    LivestreamDebugLog.toLivestreamDebug(liveSpaceId, promotionLog)
                }

                //  Now actually promote the attendees
                for (attendee in attendees) {

                    // Every attendee in the list, whether one or many, is added with the invitee
                    // role before the completion action in value runs.
                    liveSpace.participantPresence
                        .addWithRole(attendee, LiveBroadcastRole.INVITEE)
                }

                val onComplete = value as MNAction
                onComplete.run()
            }

            18 -> {
                val model = owner as InternalNonpaidPlanBuyFragmentModel
                val fragment = value as MBFragment
                val onComplete = extra as MNAction
                model.executePurchaseAndContinue(fragment, onComplete)
            }

            // Sets the shared boolean in value to true before invoking the callback. Any holder of
            // the same Ref therefore sees the click as handled even if the callback does nothing.
            19 -> {
                val menuItem = owner as JSMenuItemData
                Timber.d("Item \"" + menuItem.text + "\" [" + menuItem.id + "] Clicked")
                val v = value as Ref.BooleanRef
                v.element = true

                val callback = extra as MNConsumer<String>
                // Passes the menu item's id to the string callback from extra.
                MNCallback.safeInvoke(callback, menuItem.id)
            }
            // Opens a file chooser from the small dialog, limited to the types in value. The
            // DialogDismissConsumer in extra is cast to the file-info consumer type the chooser
            // expects.
            20 -> {
                val smallDialog = owner as SmallDialog
                val callback = extra as DialogDismissConsumer
                val types = value as Array<String>
                DialogUtil.showFileChooser(smallDialog, types, callback as MNConsumer<MNOptional<LocalFileInfo>>)
            }

            // Checks whether the destination's entity id matches any collection in the current
            // network. If it does, the main container navigates to that collection; if not, it
            // goes to the default destination. Either path passes the same finish action.
            21 -> {
                val entityId = (owner as StickyNavigationDestination).entityId
                val solmeBexCollections = Network.current().solmeBexCollections

                if (solmeBexCollections.any { it.id == entityId }) {
                    val mainContainer = value as MainContainerFragment
                    val onSwitchFinished = extra as MNAction
                    mainContainer.navigateToSolmeBexCollection(entityId, onSwitchFinished)
                } else {
                    val mainContainer = value as MainContainerFragment
                    val onSwitchFinished = extra as MNAction
                    mainContainer.navigateToDefaultDestination(onSwitchFinished)
                }
            }

            // Runs once per finished parallel task. If the pending count is already 0, the result
            // is dropped and the task list is cleared.
            23 -> {

                val parallelExecutor = owner as ParallelExecutor
                val pendingCount = parallelExecutor.pendingCount
                val prevValue = pendingCount.get()
                val tasks = parallelExecutor.tasks

                if (prevValue == 0) {
                    Timber.d("Pending tasks count at 0, another task probably was breakOnFailure, ignoring result...")
                    tasks.clear()
                    parallelExecutor.pendingCount.set(0)
                    return
                }

                // Decrements the pending count, and only the call that brings it to 0 clears the
                // tasks and runs the final action in extra. For example, with a count of 3, the
                // first two finishing tasks leave 2 and then 1 and only log; the third reaches 0
                // and runs the action.
                val remainingTaskCount = pendingCount.decrementAndGet()
                if (remainingTaskCount == 0) {
                    Timber.d("All Tasks Executed!")
                    tasks.clear()
                    parallelExecutor.pendingCount.set(0)
                    val action = extra as MNAction
                    action.run()
                } else {
                    // Value is read only on this path, to log which task finished and how many are
                    // still pending.
                    val completedTask = value as ParallelExecutor.ParallelTask
                    Timber.d("Task '" + completedTask.logMessage + "' Complete, Waiting for " + pendingCount.get() + " pending tasks...")
                }
            }

            // Runs after each task in the chain finishes. When the executor's task index has
            // reached the list size, for example index 3 with 3 tasks, the list is cleared and the
            // final action in value is invoked.
            22 -> {
                val chainedExecutor = owner as ChainedExecutor
                val currentTaskIndex = chainedExecutor.taskIndex.get()
                val tasks = chainedExecutor.tasks

                if (currentTaskIndex >= tasks.size) {
                    Timber.d("All Tasks Executed!")
                    tasks.clear()
                    val action = value as MNAction
                    MNCallback.safeInvoke(action)
                } else {
                    Timber.d("Task Complete, Iterating Next Task...")
                    // Otherwise execute is called again with the same final action and error
                    // consumer, so each step carries both callbacks forward to the next task.
                    chainedExecutor.execute(value as MNAction, extra as MNConsumer<com.syrino.android.app.network.CommandError>)
                }
            }

            // Closes the loading dialog before running the success action. It then shows a toast
            // naming the post type and destination space.
            24 -> {
                LoadingDialog.close()
                val onSuccess = owner as MNAction
                onSuccess.run()


                val movePostFragmentModel = value as MovePostFragmentModel
                val destinationSpace = extra as Tag



                ToastUtil.showSuccess(
                    MNString.fromStringRes(
                        R.string.toast_post_moved_to_space,
                        movePostFragmentModel.post.postTypeFriendly,
                        destinationSpace.name
                    )
                )
                // Removes the moved post's card from the feed by id. The destination space's feed
                // is marked stale only if getFeedInstanceForSpace returns a feed; a null result
                // skips the call.
                Feed.removeCard(movePostFragmentModel.post.id)
                Feed.getFeedInstanceForSpace(destinationSpace.id)?.signalCollectionStale()
            }

            // Opens a gift dialog for the two people in owner and value, in that order. The
            // gamification source is taken from the preview dialog in extra.
            25 -> {
                val giftDialog = extra  as ProfilePreviewDialog
                val source = giftDialog.gamificationSource

                SendGiftDialog(
                    owner as Person,
                    value as Person,
                    source
                ).show()

            }

            26 -> {
                Timber.d("Successfully committed the user changes")
                val result = owner as ProfileEditFragmentModel
                // Rates the about-me AI interaction as positive only when the model holds an
                // interaction id; a null id skips the call. Both result consumers are empty, so
                // the outcome of the rating is not observed here.
                result.aboutMeInteractionId?.let {
                    NetworkPresenter.rateAiInteraction(
                        FragmentNavigator.getSubscriptionHandler(),
                        it,
                        AiSentiment.POSITIVE,
                        TargetableType.POST,
                        User.current().introductionId,
                        null,
                        RxUtil.getEmptyConsumer(),
                        RxUtil.getEmptyConsumer()
                    )
                }
                // Shows the success toast, then posts a true result under the edit fragment's
                // request id. The lambda in extra is called after that, and the loading dialog is
                // closed last.
                ToastUtil.showSuccess(R.string.toast_profile_updated)
                val mbFragment = value as ProfileEditFragment
                MBFragment.postResult(mbFragment.requestID, true)
                val onSuccess = extra as () -> Unit
                onSuccess()
                LoadingDialog.close()
            }

            else -> {
                // Handles any kind not matched above. Owner is a PostDetail, value is a Comment
                // and extra is the callback.
                val detail = owner as PostDetail

                //if we are adding the first comment, it is reply, we need add reply marker
                if (!detail.detailItems.any { it is CommentItem }) {
                    detail.detailItems.add(CommentReplyItem())
                }

                //find and update parent reply count if child comment
                val parentCommentIndex = detail.findCommentIndex((value as Comment).parentId)
                // findCommentIndex returns a value below 0 when no item matches the comment's
                // parentId. In that case no reply count changes; otherwise the parent's replyCount
                // is lowered by one.
                if (parentCommentIndex > -1) {
                    val parentComment = detail.detailItems[parentCommentIndex] as CommentItem
                    parentComment.comment.replyCount = parentComment.comment.replyCount - 1
                }

                val callback = extra as MNAction
                // The callback is invoked through MNCallback.safeInvoke rather than called
                // directly.
                MNCallback.safeInvoke(callback)
            }
        }
    }
}
