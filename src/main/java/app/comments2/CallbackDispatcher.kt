/*
 * Serves as one serializable consumer for many unrelated callbacks, choosing its behaviour from
 * the integer kind. On each value it casts the value, `secondary` and `primary` to the types its
 * branch expects. It then updates a model, starts a UI action, or forwards to a follow-up
 * callback. In most branches `secondary` is the state that gets changed and `primary` is the
 * callback, driver or owner that acts next, so the change is made before `primary` runs. Nothing
 * checks that kind matches the stored objects, so a mismatch throws ClassCastException from
 * acceptThrows.
 */
package app.comments2

import app.buttons.ButtonCallback
import ui.helpers.ComponentAction
import app.events.callbacks.ObjectAction
import app.handlers.AttributedUserClickHandler
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.MorePostsData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.generic.SimpleIndexablePageableModel
import com.syrino.android.data.models.people.LiveSpacePresence
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.views.IconWithTextView
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

/**
 * The types of both references depend on kind: the same field can hold a draft, a model, an action
 * or a deferred, depending on which branch will read it.
 */
class CallbackDispatcher<T : Any>(
    val secondary: Any?,
    val primary: Any?,
    val kind: Int
) : MNConsumer<T>, Serializable {

    /**
     * Fixes kind 9. The caller's consumer becomes `primary` and the table-of-contents composite
     * becomes `secondary`, which is the value that branch forwards.
     */
    constructor(primary: MNConsumer<Any>, secondary: TableOfContentsComposite) : this(secondary, primary, 9)

    // kind selects which of the callbacks below this instance runs
    override fun acceptThrows(value: T) {
        // There is no guard on kind. Any value other than 0 to 12 falls through to the last
        // branch, which expects a LegacyButtonModel.
        when (kind) {
            0 -> {
                // Upload failure for a draft. The draft's asset state is reset before the error is
                // forwarded, so `primary` sees a draft that is no longer uploading.
                val error = value as CommandError
                val transientAttachment = secondary as BaseDraft

                // The error toast appears only when the pending asset was a video; other asset
                // failures only reset state and forward the error.
                if (transientAttachment.hasPendingVideoAsset)
                {
                    ToastUtil.showError(MNString.fromStringRes(R.string.feed_video_error_dialog_text))
                }

                transientAttachment.pendingAsset = FileInfo.empty
                transientAttachment.uploadingAsset = false
                // `primary` is cast to a nullable consumer, so a null follow-up passes this cast
                // and is handed to safeInvoke unchanged.
                MNCallback.safeInvoke((primary as MNConsumer<Any>?), error)
            }
            1 -> {
                val data = value as PostData
                Timber.d("Poll creation was successful!")
                val poll = secondary as DraftPoll
                // A non-empty originalPost means an existing post is being edited. It is refreshed
                // from the server's PostData before `primary` receives that same data.
                if (poll.originalPost.isNotEmpty()) {
                    poll.originalPost.updateFromPostData(data)
                }
                (primary as MNConsumer<Any>).accept(data)
            }

            2 -> {
                // The boolean picks one of two stored actions: true runs `secondary`, false runs
                // `primary`.
                val isJoined = value as Boolean

                if (isJoined)
                {
                    (secondary as MNAction).run()
                }
                else
                {
                    (primary as MNAction).run()
                }
            }

            3 -> {
                val commentData = value as ListData<CommentData>
                Timber.d("Fetched ${commentData.size()} default comment thread")
                val postDetail = secondary as PostDetail
                // Root comments are stored on the PostDetail before the optional completion action
                // runs, so that action reads the new thread.
                postDetail.setRootComments(commentData)
                MNCallback.safeInvoke(primary as MNAction?)
            }

            4 -> {
                val actionCardModel = value as ActionCardModel
                val quizData = secondary as QuizAttemptThinData

                // Both calls open a quiz for the coursework's course item card. A force-canceled
                // attempt opens it without attempt data, otherwise the attempt is passed along.
                if (quizData.isForceCanceled()) {
                    QuizFragment.create((primary as CourseworkComposite).model.courseItemCard).show()
                } else {
                    QuizFragment.create((primary as CourseworkComposite).model.courseItemCard, quizData).show()
                }
            }

            5 -> {
                val actionCardModel = value as ActionCardModel
                (secondary as ActionCardModel).markBusy()
                (primary as MNAction).run()
            }

            6 -> {
                val morePostsData = value as MorePostsData
                val feedPage = morePostsData.next
                val courseworkModel = secondary as CourseworkCompositeModel
                // The `next` value from the fetched page is saved on the coursework model before
                // `primary` runs, so the follow-up can read it from there.
                courseworkModel.nextPost = feedPage
                (primary as MNAction).run()
            }

            7 -> {
                val presenceList = value as List<LiveSpacePresence.Presence>
                // Kinds 7 and 8 hand the model, the awaiting deferred and the fetched result to
                // the model class's onModelUpdated, which settles what happens to the deferred.
                LiveSpacePresence.onModelUpdated(secondary as LiveSpacePresence, primary as CompletableDeferred<List<LiveSpacePresence.Presence>>, presenceList)
            }

            8 -> {
                val memberData = value as ListData<MemberData>
                MemberPresence.onModelUpdated(secondary as MemberPresence, primary as CompletableDeferred<ListData<MemberData>>, memberData)
            }

            9 -> {
                val recyclerModel = value as RecyclerModel
                (primary as MNConsumer<Any>).accept(secondary as TableOfContentsComposite)
            }

            10 -> {
                val progressButton = value as ProgressButtonComponent
                val actionAttempted = secondary as Ref.BooleanRef
                // The branch does nothing unless the shared BooleanRef has been set to true.
                if (actionAttempted.element) {
                    progressButton.model.markBusy()
                    val driver = primary as TableOfContentsDriver
                    val currentPostLink = driver.course.currentPostLink
                    // Http links open in the web UI titled with the space's groupManagementTitle,
                    // with button actions 2 and 3 as the two callbacks. Any other link goes to
                    // DeepLinkManager with a click handler of kind 15.
                    if (UrlUtil.isHttpLink(currentPostLink)) {
                        WebUiNavigator.inSpace(driver.space)
                            .custom(driver.space.groupManagementTitle, currentPostLink)
                            .show(ComponentAction(progressButton, 2), ComponentAction(progressButton, 3))
                    } else {
                        DeepLinkManager.handleLink(currentPostLink, true, AttributedUserClickHandler(progressButton, 15))
                    }
                }
            }

            11 -> {
                val memberDataList = value as List<MemberData>
                val event = primary as Event
                // The avatar list is never empty. For example, 3 attendees give 3 avatars, while 0
                // attendees give one avatar for the event's creator.
                var model = if (!memberDataList.isEmpty()) {
                        SimpleIndexablePageableModel(
                            memberDataList
                                .map { memberData: MemberData ->
                                    Avatar.createForPerson(
                                        memberData
                                    )
                                })
                    } else {
                        SimpleIndexablePageableModel(
                            listOf(Avatar.createForPerson(event.creator))
                        )
                    }

                val composite = secondary as EventComposite
                // Both avatars and the current instance index are set before onPopulateView, so
                // the view is drawn with both.
                composite.attendeeAvatars = model
                composite.currentInstanceIndex = event.currentInstance.index
                composite.onPopulateView()
            }

            12 -> {
                val model = value as ViewComponentModel
                val eventCompositeModel = secondary as EventInfoComposite
                // In detail mode this branch does nothing. Otherwise it shows a spinner on the
                // wrapped IconWithTextView, then runs the action built around `primary`.
                if (!eventCompositeModel.model.isDetailMode) {
                    val vc =  (primary as ViewComponent<*>).wrappedView as IconWithTextView
                    vc.showSpinner()
                    (secondary as EventInfoComposite).buildActionWithTitle(ObjectAction(primary, 0)).action.run()
                }
            }

            else -> {
                val model = value as LegacyButtonModel
                val component = secondary as LegacyButtonComponent
                // The legacy button is marked busy before the built action runs; ButtonCallback
                // kind 3 then receives that component.
                component.model.markBusy()
                (primary as EventInfoComposite).buildActionWithTitle(ButtonCallback(component, 3)).action.run()
            }
        }
    }
}
