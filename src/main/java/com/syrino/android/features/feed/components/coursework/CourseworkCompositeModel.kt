/*
 * Holds the state behind a course item card in the feed and derives its display flags from the
 * card, the card's owning space and that space's course feature. Most flags are computed getters,
 * so they follow whatever card is in courseItemCard when read. The mutable flags are set by
 * callers or by network callbacks. Network actions report back through MNAction callbacks and, on
 * failure, store a retry of the same call in pendingErrorClickListener. Quiz results load in two
 * steps: first the latest attempt summary, then the full attempt by its id.
 */
package com.syrino.android.features.feed.components.coursework

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.asSolmeBex
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.screens.QuizResultsFragment
import com.syrino.android.features.quiz.services.AttemptsService
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CourseworkCompositeModel(private val attemptsService: AttemptsService) : BaseComponentModel<CourseworkCompositeModel>()
{
    var isVideoCompleted : Boolean = false
    /**
     * Set only after a successful "completed" progress call, so isCompleted turns true before the
     * course data reflects it.
     */
    var hasSentVisitedCompletionToServer : Boolean = false
    var isQuizResults : Boolean = false
    var isQuizPassed : Boolean = false
    var shouldFetchNextLesson : Boolean = false
    var quizUpdatedAlertViewed : Boolean = false
    var nextPost : PostData = PostData()
    var courseItemCard : CourseItemCard = CourseItemCard.empty()
    /**
     * Holds the retry for the most recent failed request; each failure overwrites it, and a
     * success does not clear it.
     */
    var pendingErrorClickListener : MNAction? = null

    /**
     * && binds tighter than ||, so hosts always count as completed; otherwise the item must be a
     * course item the course marks completed, or one this model already reported.
     */
    val isCompleted : Boolean
        get() = isHost || courseItemCard.isCourseItem() && course.isCompleted(courseItemCard.postId) || hasSentVisitedCompletionToServer

    val isHost : Boolean
        get() = space.isHostOrModerator()

    val quizQuestionIds : List<Long>
        get() = courseItemCard.quizQuestionIds

    /**
     * For example, a non-quiz item with "button" criteria shows a divider until it is completed,
     * then hides it.
     */
    val shouldShowDivider : Boolean
        get() = isQuiz || !isCompleted && "button" == courseItemCard.completionCriteria

    /**
     * A minimum percentage of -1 hides the pass criteria even when that criterion is listed.
     */
    val shouldShowPassCriteria : Boolean
        get() = !isQuizResults && isQuiz
            && courseItemCard.hasCompletionCriteria("minimum_correct_percentage")
            && courseItemCard.post.minimumCorrectPercentage != -1f

    val shouldPopulateActionCard : Boolean
        get() = isHost || isQuiz || courseItemCard.hasCompletionCriteria(
            "visited", "button", "video")

    /**
     * When the chain yields null, Course.EMPTY is used, so later course reads need no null checks.
     */
    val course : Course<*>
        get() = space.asSolmeBex?.courseFeature ?: Course.EMPTY

    /**
     * The course is identified by the card's owning space id.
     */
    val courseId : Long
        get() = courseItemCard.owningSpaceId

    val siloName : String
        get() = course.getPostSiloPart(courseItemCard.post.promptType, SiloData.SiloPart.SINGULAR)

    val isQuiz : Boolean
        get() = courseItemCard.isCourseQuiz

    /**
     * The space is looked up again on every read, using the card's owning space id.
     */
    val space : OwnableSpace
        get() = OwnableSpace[courseItemCard.owningSpaceId]
    
    /**
     * Opens the quiz of this card for a new attempt.
     */
    fun startQuiz() = QuizFragment.create(courseItemCard).show()

    /**
     * Opens the quiz of this card to go on with the given attempt.
     */
    fun resumeQuiz(attempt: QuizAttemptThinData) = QuizFragment.create(courseItemCard, attempt).show()

    /**
     * Opens the results of this card's latest quiz attempt; a failed fetch shows its error.
     */
    fun showQuizResults() {
        MainScope().launch {
            // A failed latest-attempt fetch is rewrapped with the full-attempt type so that one
            // when covers both errors; the second fetch runs only if the first succeeds.
            val attempt = when (val latest = fetchLatestQuizAttempt()) {
                is SimpleResult.Success -> fetchQuizAttempt(latest.data.id)
                is SimpleResult.Failure -> SimpleResult.Failure<QuizAttemptData, CommandError>(latest.error)
            }
            // Shows the results screen with the full attempt, or an error dialog for whichever
            // fetch failed.
            when (attempt) {
                is SimpleResult.Success -> QuizResultsFragment.create(course, courseItemCard, attempt.data).show()
                is SimpleResult.Failure -> DialogUtil.showError(attempt.error)
            }
        }
    }

    fun fetchNextLesson(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNAction = RxUtil.getEmptyAction())
    {
        // Requests the posts around this card's post; nextPost is stored before onSuccess runs, so
        // the callback can read it.
        NetworkPresenter.getMorePosts(
            handler,
            courseItemCard.postId,
            { morePosts ->
                nextPost = morePosts.next
                onSuccess.run()
            },
            { _: CommandError ->
                // Keep a retry of this request for the error view
                pendingErrorClickListener = MNAction { fetchNextLesson(handler, onSuccess, onError) }
                onError.run()
            })
    }

    /**
     * Returns only a summary of the attempt; showQuizResults uses its id to load the full data.
     */
    suspend fun fetchLatestQuizAttempt(): SimpleResult<QuizAttemptThinData, CommandError> =
        attemptsService.fetchLatestAttempt(
            spaceId = courseItemCard.owningSpaceId,
            postId = courseItemCard.postId
        )

    /**
     * The attempt is looked up within this card's space and post.
     */
    suspend fun fetchQuizAttempt(
        attemptId: Long
    ): SimpleResult<QuizAttemptData, CommandError> =
        attemptsService.fetchAttempt(
            spaceId = courseItemCard.owningSpaceId,
            postId = courseItemCard.postId,
            attemptId = attemptId
        )

    fun updatePostCompletionStatus(
        handler: SubscriptionHandler,
        completed: Boolean,
        onSuccess: MNAction,
        onError: MNAction)
    {
        // Sends "completed" or "viewed" as this post's progress.
        course.markProgress(
            handler,
            courseItemCard.postId,
            if (completed) "completed" else "viewed",
            { _ ->
                if (completed) {
                    // Only a completion flips the local flag; "viewed" leaves isCompleted
                    // unchanged.
                    hasSentVisitedCompletionToServer = true
                }
                onSuccess.run()
            },
            { _: CommandError ->
                // Keep a retry of this request for the error view
                pendingErrorClickListener = MNAction {
                    // The retry repeats the call with the same handler, status and callbacks.
                    updatePostCompletionStatus(handler, completed, onSuccess, onError)
                }
                onError.run()
            })
    }
}
