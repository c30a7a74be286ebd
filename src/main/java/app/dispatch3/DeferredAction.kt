/*
 * Wraps one of several deferred steps as an MNAction, holding its inputs in five untyped slots.
 * runThrows picks the step by kind and casts each slot to the type that step needs, so a caller
 * must fill the slots in the layout its kind expects; a mismatch throws ClassCastException only
 * when the action runs. The two typed secondary constructors fix kinds 1 and 2 and reorder their
 * arguments into the slots, while the third accepts any kind. Many steps pass the slots on to
 * NetworkPresenter, navigation or dialog calls, and kind 0 works with MembershipProblemConsumer,
 * which recomputes and reports a membership problem after a fetch returns.
 */
package app.dispatch3

import actions.MemberMenuAction
import app.callbacks.ActionWrapper
import app.callbacks.DispatchConsumer
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.body.CommentBody
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getGreenRoomData
import com.syrino.android.extensions.iff
import com.syrino.android.features.content.gifs.screens.AlneMexPopup
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.customfields.json.CustomFieldBody
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.feed.screens.BundleLoadCallback
import com.syrino.android.features.feed.screens.CommentAdapter
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatus
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.talrinor.models.json.body.UserOnboardingBody
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.AlneMexItemComponent
import com.syrino.android.ui.components.AlneMexItemModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.MultiActionConsumer
import app.comments2.DraftCommentConsumer
import app.comments2.DraftQuickPostConsumer
import app.callbacks2.SessionResultConsumer
import app.session.flow.ErrorLoggingConsumer
import app.callbacks.handlers.ResultForwardConsumer
import app.listing.callbacks.DataLoadCallback
import options.DefaultOptionClick
import app.profile.DialogOptionCallback
import profile.UserSaveCallback
import app.dispatch2.CodedConsumer
import timber.log.Timber
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Runs one of several deferred steps, selected by [kind], using the captured values.
 */
class DeferredAction(
    val kind: Int,
    val first: Any?,
    val handler: Any?,
    val consumer: Any?,
    val extra: Any?
) : MNAction, Serializable {

    // Refreshes the current user (kind 1).
    constructor(handler: SubscriptionHandler?, error: CommandError?, action: MNAction?, consumer: MNConsumer<*>?) :
        this(1, action, handler, consumer, error)

    // Diagnoses the session's membership status (kind 2).
    constructor(handler: SubscriptionHandler?, error: CommandError?, consumer: MNConsumer<*>?, errorConsumer: MNConsumer<*>?) :
        this(2, error, handler, consumer, errorConsumer)

    /**
     * General form with the kind given last. Each argument lands in the slot of the same name, so
     * the slot layout for each kind below applies unchanged. Because the class is Serializable,
     * serializing an instance needs every slot's value to be serializable as well.
     */
    constructor(first: Any?, handler: SubscriptionHandler?, extra: Serializable?, consumer: MNConsumer<*>?, kind: Int) :
        this(kind, first, handler, consumer, extra)

    /**
     * Dispatches on kind. Every branch reads only the five slots plus global state such as
     * User.current(), AppSession, Network.current() and FragmentNavigator. Any kind without its
     * own branch, including negative values and values above 11, falls through to the coursework
     * branch at the end.
     */
    override fun runThrows() {
        when (kind) {
            0 -> {
                // Kind 0 expects the membership status in first, the result consumer in consumer,
                // the subscription handler in handler and an MNConsumer for errors in extra.
                val membershipStatus = first as ExternalMembershipStatus
                // computeProblem runs before problem is read, so the value tested below comes from
                // the status's current data.
                membershipStatus.computeProblem()
                val problem = membershipStatus.problem
                val acceptable = consumer as MNConsumer<Any>
                if (problem != ExternalMembershipProblem.NONE) {
                    Timber.d("Problem Detected! - $problem")
                    // Branches on the problem's position in its enum
                    when (membershipStatus.problem.ordinal) {
                        // Ordinal 5 needs more data: the request-access status is fetched, and
                        // MembershipProblemConsumer kind 0 stores it, recomputes and passes the
                        // new problem to acceptable.
                        5 -> {
                            Timber.d("Fetching Request Access Status...")
                            NetworkPresenter.fetchRequestAccessStatus(
                                handler as SubscriptionHandler,
                                MembershipProblemConsumer(membershipStatus, acceptable, 0),
                                DispatchConsumer(
                                    membershipStatus,
                                    acceptable,
                                    6,
                                    extra as MNConsumer<Any>
                                )
                            )
                        }

                        // Ordinal 6 fetches the external membership status instead, and
                        // MembershipProblemConsumer kind 1 turns that response into the final
                        // problem.
                        6 -> {
                            Timber.d("Fetching Membership Status...")
                            NetworkPresenter.fetchExternalMembershipStatus(
                                handler as SubscriptionHandler,
                                MembershipProblemConsumer(membershipStatus, acceptable, 1),
                                CodedConsumer(20, extra as MNConsumer<Any>)
                            )
                        }

                        else -> acceptable.accept(membershipStatus.problem)
                    }
                } else {
                    // With no problem, NONE itself is passed on, so acceptable receives a value on
                    // this path as well as on the problem paths.
                    Timber.d("No membership problems found.")
                    acceptable.accept(membershipStatus.problem)
                }
            }

            // Kind 1, filled by the first secondary constructor: first holds the action to run
            // after the refresh, and extra holds the CommandError that is passed to
            // ErrorLoggingConsumer together with the optional consumer.
            1 -> User.current().refresh(
                handler as SubscriptionHandler,
                ActionWrapper(10, first as MNAction),
                ErrorLoggingConsumer(
                    consumer as MNConsumer<CommandError>?,
                    extra as CommandError,
                    5
                )
            )

            // Kind 2 swaps the kind 1 layout: the CommandError sits in first and the error
            // consumer in extra, as the second secondary constructor arranges, so the two kinds
            // cannot share argument order.
            2 -> AppSession.membershipStatus.diagnose(
                handler as SubscriptionHandler,
                SessionResultConsumer(28, consumer as MNConsumer<Any>),
                ErrorLoggingConsumer(
                    extra as MNConsumer<CommandError>,
                    first as CommandError,
                    4
                )
            )

            // Kind 3: the comment component's model is marked idle, and the adapter is refreshed
            // before the list scrolls to the last comment index found for extra's comment id in
            // the fragment's post detail.
            3 -> {
                ((first as CommentComponent).model as CommentModel).markIdle()
                (handler as CommentAdapter).notifyDataSetChanged()
                (consumer as PostDetailFragment).postDetail.findLastCommentIndex(
                    ((extra as CommentModel).comment.id)
                ).let { scrollToPosition ->
                    consumer.smoothScrollToPosition(scrollToPosition)
                }
            }

            // Kind 4: the dark loading dialog is shown before the report request starts. The
            // remaining arguments come straight from the slots: the person's id from first, then
            // handler as a String, consumer as a nullable Long and extra as a String.
            4 -> {
                LoadingDialog.showDark()
                NetworkPresenter.reportMember(
                    FragmentNavigator.subscriptionHandler,
                    (first as Person).id,
                    handler as String,
                    consumer as Long?,
                    extra as String,
                    MemberMenuAction(
                        first,
                        0
                    ),
                    DefaultOptionClick(26)
                )
            }

            // Kind 5 picks one way to open the network, in priority order: a host whose green room
            // data is present opens that space with extra as the error callback; otherwise the
            // first listed feature is opened; otherwise the network home. Only the first path uses
            // extra.
            5 -> {
                val network = first as Network
                val greenRoomData = network.getGreenRoomData()
                val fragment = handler as MainContainerFragment
                val action = consumer as MNAction
                if (network.isHost && greenRoomData != null) {
                    MainContainerFragment.openSpace(
                        fragment,
                        greenRoomData.id,
                        onSuccess = action,
                        onError = extra as DataLoadCallback<CommandError>
                    )
                } else if (network.features.isNotEmpty()) {
                    // Only the first entry of features is opened, so a network with three features
                    // opens the one at index 0.
                    MainContainerFragment.openFeature(
                        fragment,
                        network.features.first().toOwnableSpaceFeature(),
                        onSuccess = action
                    )
                } else {
                    fragment.openNetworkHome(action)
                }
            }

            // Kind 6 reopens a remembered destination. The fragment is in first and the
            // destination in handler, which is the reverse of kind 5, where handler holds the
            // fragment.
            6 -> {
                val destination = handler as StickyNavigationDestination
                // A destination without a selected feature passes an empty string rather than
                // null.
                MainContainerFragment.openSpace(
                    first as MainContainerFragment,
                    destination.entityId,
                    destination.selectedFeature ?: "",
                    onSuccess = consumer as MNAction,
                    onError = extra as BundleLoadCallback<CommandError>
                )
            }

            // Kind 7 runs after an asset upload finishes. It expects the draft in first, the popup
            // in handler, the chosen item component in consumer and an item model in extra.
            7 -> {
                Timber.d("Asset Uploaded!")
                val postDraft = first as BaseDraft
                val openPopupClick = consumer as AlneMexItemComponent
                (postDraft as? DraftQuickPost).also { quickPostDraft ->
                    if (quickPostDraft != null) {
                        // Only a DraftQuickPost gets the cropped flag and the aspect ratio taken
                        // from the chosen item's model, and any other BaseDraft skips this step.
                        // The other steps apply to every draft.
                        quickPostDraft.hasCroppedImage = true
                        quickPostDraft.imageAspectRatio = (openPopupClick.model as AlneMexItemModel).originalAspectRatio
                    }
                }
                (handler as AlneMexPopup).loaded = false
                LegacyAnalytics.sendEvent(
                    "select gif_picker gif",
                    "click",
                    "gif_picker",
                    (openPopupClick.model as AlneMexItemModel).analyticsContext.screenName
                )
                (extra as AlneMexItemModel).markBusy(false)
                // The draft is updated and notified before the back press leaves the screen.
                postDraft.notifyAssetChange()
                FragmentNavigator.handleBackPressed()
            }

            // Kind 8 builds the invitation dialog, inserting the event's response display string
            // into the subtitle.
            8 -> {
                val builder = SmallDialogBuilder()
                builder.withTitle(R.string.dialog_invite_title)
                builder.withSubtitle(
                    MNString.fromStringRes(
                        R.string.dialog_invite_subtitle,
                        (first as Event).response.displayString
                    )
                )
                // Two actions are added in order: cancel with no callback, then keep, which
                // carries a DialogOptionCallback built from the remaining three slots.
                builder.withGutters(
                    ActionWithTitle(R.string.action_cancel_invitation),
                    ActionWithTitle(
                        R.string.action_keep_invitation,
                        DialogOptionCallback(handler as Ref.ObjectRef<*>, consumer as MultiActionConsumer, extra as Boolean, 3)
                    )
                )
                builder.show()
            }

            // Kind 9 completes a user save. Each key absent from the change map is filled from the
            // current userData, so keys the user edited keep their pending values and the request
            // also carries every listed field unchanged.
            9 -> {
                Timber.d("Pre-commit operations completed. Continuing user commit...")
                val user = first as User
                val changes = user.changes
                // The id is always written, even when the map already holds one.
                changes["id"] = user.userData.id
                if (!changes.containsKey("first_name")) changes["first_name"] = user.userData.firstName
                if (!changes.containsKey("last_name")) changes["last_name"] = user.userData.lastName
                if (!changes.containsKey("email")) changes["email"] = user.userData.email
                if (!changes.containsKey("has_guessed_location")) changes["has_guessed_location"] = user.userData.hasGuessedLocation
                if (!changes.containsKey("location")) changes["location"] = user.userData.location
                if (!changes.containsKey("latitude")) changes["latitude"] = user.userData.latitude
                if (!changes.containsKey("longitude")) changes["longitude"] = user.userData.longitude
                if (!changes.containsKey("canned_background_image_id")) changes["canned_background_image_id"] = user.userData.cannedBackgroundImageId
                if (!changes.containsKey("short_bio")) changes["short_bio"] = user.userData.miniBio
                if (!changes.containsKey("time_zone")) changes["time_zone"] = user.userData.timeZone
                if (!changes.containsKey("ambassador_new_level_reached")) changes["ambassador_new_level_reached"] = user.userData.newAmbassadorLevelReached
                if (!changes.containsKey("privacy_for_hosts_accepted")) changes["privacy_for_hosts_accepted"] = user.userData.privacyHostAccepted
                if (!changes.containsKey("privacy_for_members_accepted")) changes["privacy_for_members_accepted"] = user.userData.privacyMemberAccepted
                if (!changes.containsKey("privacy_for_activity_emails_accepted")) changes["privacy_for_activity_emails_accepted"] = user.userData.privacyActivityEmailsAccepted
                if (!changes.containsKey("privacy_for_commercial_emails_accepted")) changes["privacy_for_commercial_emails_accepted"] = user.userData.privacyCommercialEmailsAccepted
                if (!changes.containsKey("onboarding_data")) changes["onboarding_data"] = UserOnboardingBody.create(user.userData.onboardingData)
                // Without a notification_delivery entry, all three channels are set again to their
                // current values. Otherwise only channels not marked dirty are set again, so a
                // channel edited as push leaves its pending value in place while email and
                // email_digest are refreshed.
                if (!changes.containsKey("notification_delivery")) {
                    user.setNotificationDeliverySetting(
                        "email",
                        user.getNotificationDeliverySetting("email")
                    )
                    user.setNotificationDeliverySetting(
                        "email_digest",
                        user.getNotificationDeliverySetting("email_digest")
                    )
                    user.setNotificationDeliverySetting(
                        "push",
                        user.getNotificationDeliverySetting("push")
                    )
                } else {
                    if (!user.hasDirtyNotificationDeliverySetting("email")) user.setNotificationDeliverySetting(
                        "email",
                        user.getNotificationDeliverySetting("email")
                    )
                    if (!user.hasDirtyNotificationDeliverySetting("email_digest")) user.setNotificationDeliverySetting(
                        "email_digest",
                        user.getNotificationDeliverySetting("email_digest")
                    )
                    if (!user.hasDirtyNotificationDeliverySetting("push")) user.setNotificationDeliverySetting(
                        "push",
                        user.getNotificationDeliverySetting("push")
                    )
                }
                // Each notification setting is sent as a map with only its id and value.
                if (!changes.containsKey("notification_settings")) changes["notification_settings"] = ArrayList<Any>().apply {
                    addAll(user.userData.notificationSettings.map { mapOf(
                        Pair("id", it.id),
                        Pair("value", it.value)
                    ) })
                }
                // Personal link ids are added only once the links have been fetched; the !! throws
                // NullPointerException if personalLinks is still null at that point.
                if (user.hasFetchedPersonalLinks && !changes.containsKey("personal_embedded_link_ids")) changes["personal_embedded_link_ids"] = ArrayList<Any>().apply {
                    addAll(user.personalLinks!!.map { it.id })
                }
                if (changes.containsKey("custom_fields")) changes["custom_fields"] = ArrayList<Any>().apply {
                    addAll(user.customFields.items.map { CustomFieldBody(it) })
                }
                // The save reads user.changes again instead of the local variable; handler, extra
                // and consumer supply the subscription, the completion action and the result
                // consumer.
                NetworkPresenter.saveUser(
                    handler as SubscriptionHandler,
                    user.changes,
                    UserSaveCallback(user, extra as MNAction, 0),
                    ResultForwardConsumer(20, consumer as MNConsumer<Any>)
                )
            }

            // Kind 10 sends a comment draft. extra receives the result through
            // DraftCommentConsumer, and consumer receives errors.
            10 -> {
                val draft = first as DraftComment
                val body = CommentBody.createFromDraft(draft)
                // Replies attach to a top-level comment: replying to parent 7 gives 7, and
                // replying to child 42 whose parentId is 7 also gives 7.
                val replyingToParentId: Long = iff(draft.replyingToComment.isParent, draft.replyingToComment.id, draft.replyingToComment.parentId)
                when {
                    // Editing is checked before isReply, so an edited reply is updated and not
                    // posted again. It passes the parent id only when the draft is a reply, and
                    // null otherwise.
                    draft.isEditing -> {
                        Timber.d("Updating Comment [${draft.original.id}]...")
                        NetworkPresenter.updateComment(
                            handler as SubscriptionHandler,
                            draft.postId,
                            draft.original.id,
                            if (draft.isReply) replyingToParentId else null,
                            body,
                            DraftCommentConsumer(draft, extra as MNConsumer<Any>, 0),
                            consumer as MNConsumer<CommandError>
                        )
                    }

                    draft.isReply -> {
                        Timber.d("Posting New Child Comment...")
                        NetworkPresenter.postChildComment(
                            handler as SubscriptionHandler,
                            draft.postId,
                            replyingToParentId,
                            body,
                            DraftCommentConsumer(draft, extra as MNConsumer<Any>, 1),
                            consumer as MNConsumer<CommandError>
                        )
                    }

                    else -> {
                        Timber.d("Posting New Root Comment...")
                        NetworkPresenter.postComment(
                            handler as SubscriptionHandler,
                            draft.postId,
                            body,
                            DraftCommentConsumer(draft, extra as MNConsumer<Any>, 2),
                            consumer as MNConsumer<CommandError>
                        )
                    }
                }
            }

            // Kind 11 sends a quick post. The editing path casts extra to DraftQuickPostConsumer,
            // and the new-post path casts it to a consumer of nullable PostData.
            11 -> {
                val draftPost = first as DraftQuickPost
                when {
                    draftPost.isEditing -> {
                        NetworkPresenter.updatePost(
                            handler as SubscriptionHandler,
                            draftPost,
                            extra as DraftQuickPostConsumer<PostData>,
                            consumer as MNConsumer<CommandError>
                        )
                    }

                    else -> {
                        NetworkPresenter.post(
                            handler as SubscriptionHandler,
                            draftPost,
                            extra as MNConsumer<PostData?>,
                            consumer as MNConsumer<CommandError>
                        )
                    }
                }
            }

            else -> (first as CourseworkCompositeModel).fetchNextLesson(
                handler as SubscriptionHandler,
                consumer as MNAction,
                extra as MNAction
            )
        }
    }
}
