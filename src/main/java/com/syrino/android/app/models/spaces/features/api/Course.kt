package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SiloData
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.course.constants.TableOfContentsDisplayType
import com.syrino.android.features.course.data.CourseContent
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogHelper

/**
 * The course of a space: its outline of lessons, quizzes and sections, and the current member's
 * progress through it. Item lookups take the post id of the course item.
 */
interface Course<T> : Feature<T>
{
    override val id: CourseId

    val courseContent: CourseContent
    val courseContentPosts: List<CourseContentTinyData>
    val tableOfContentsDisplayStyle: TableOfContentsDisplayType?

    val currentPostId: Long
    val currentPostTitle: String
    val currentPostContextTitle: String
    val currentPostImageUrl: String
    val currentPostLink: String
    val currentPostVideoFlag: Boolean
    /**
     * Percent of the course completed, 0 to 100.
     */
    val overallCourseProgress: Int
    val isCourseCompleted: Boolean
    val securedResources: CourseProgressData.SecuredResourcesData
    val hasOverviewId: Boolean

    val shouldShowOverview: Boolean
    val shouldShowCourseProgress: Boolean
    val isContentPreviewEnabled: Boolean

    override fun toOwnableSpaceFeature(): String = "course_content"

    fun getOverviewId(): Long
    fun getTinyDataForId(postId: Long): CourseContentTinyData?

    fun isCompleted(postId: Long): Boolean
    /** The member's progress on the item, a percentage; 0 when none is recorded. */
    fun getProgress(postId: Long): Int
    /**
     * Overridable. By default the children are read from courseContent, which on EMPTY is a new
     * outline on each call.
     */
    fun getPostChildren(postId: Long): List<CourseContentTinyData> = courseContent.getPostChildren(postId)
    fun isLocked(postId: Long): Boolean
    fun isPreviewEnabled(postId: Long): Boolean
    /**
     * When a locked item unlocks, or null when it has no unlock time.
     */
    fun getPostUnlockDate(postId: Long): String?
    /** Whether the item unlocks at a set time, i.e. it has an unlock date. */
    fun isPostTimeUnlock(postId: Long): Boolean = getPostUnlockDate(postId) != null

    fun getLessonSiloPart(siloPart: SiloData.SiloPart): String
    fun getQuizSiloPart(siloPart: SiloData.SiloPart): String
    fun getCourseContentSiloPart(siloPart: SiloData.SiloPart): String
    fun getPostSiloPart(promptType: String, siloPart: SiloData.SiloPart): String

    /**
     * The prompt shown after finishing an item, pointing at the next one.
     */
    fun getActionPromptTitle(card: CourseItemCard, nextPost: PostData, isQuizResults: Boolean): MNString

    fun shouldUseCourseContentReorderFeature(): Boolean
    fun updateContentExpandedState(courseContent: CourseContentTinyData)
    fun setHasNewCoursework(hasNewCoursework: Boolean)

    /**
     * Sends the member's progress on an item; status is "viewed" or "completed".
     */
    fun markProgress(
            handler: SubscriptionHandler?,
            postId: Long,
            status: String,
            onSuccess: MNConsumer<CourseProgressData>,
            onError: MNConsumer<CommandError>
    )

    /**
     * Opens the course item [postId]: a locked item that can't be previewed shows the locked dialog
     * for its [promptType] (lesson, quiz ...), any other item its screen. [onSuccess] runs once
     * either is shown, [onError] when the item can't be opened.
     */
    fun handleCourseworkNavigation(
            postId: Long,
            promptType: String,
            onSuccess: MNAction? = null,
            onError: MNConsumer<CommandError>? = null
    )
    {
        // Preview wins over the lock: a locked item with preview enabled opens its screen like an
        // unlocked one.
        if (isLocked(postId) && !isPreviewEnabled(postId))
        {
            DialogHelper.showItemLockedDialog(parentId, postId, promptType)
            // Runs as soon as the dialog is requested, so the caller sees a locked item as
            // handled; onError is never called on this path.
            onSuccess?.run()
            // Returning here keeps the locked item from being selected.
            return
        }
        // Both callbacks are handed to the selection request, so here they report its outcome.
        ContentController.selectPostId(postId).withSuccessHandler(onSuccess).withErrorHandler(onError).go()
    }

    /**
     * Loads the outline and the member's progress, which the space data does not carry.
     */
    fun fetchSupplementalCourseData(
            handler: SubscriptionHandler,
            onSuccess: MNAction,
            onError: MNConsumer<CommandError>
    )

    /**
     * Null course: disabled and empty, nothing is locked, completed or previewable, and the
     * requests report a generic error without being sent.
     */
    object EMPTY : Course<Any>, Feature<Any> by Feature.EMPTY
    {
        override val id = CourseId(-1)
        // Built on each read: CourseContent is not Serializable, and EMPTY travels in arguments.
        override val courseContent get() = CourseContent(listOf())
        override val courseContentPosts = listOf<CourseContentTinyData>()
        override val tableOfContentsDisplayStyle: TableOfContentsDisplayType? = null
        // The same -1 as the null feature ids: there is no current post.
        override val currentPostId = -1L
        override val currentPostTitle = ""
        override val currentPostContextTitle = ""
        override val currentPostImageUrl = ""
        override val currentPostLink = ""
        override val currentPostVideoFlag = false
        override val overallCourseProgress = 0
        override val isCourseCompleted = false
        // One default SecuredResourcesData, created once along with the object.
        override val securedResources = CourseProgressData.SecuredResourcesData()
        override val hasOverviewId = false
        override val shouldShowOverview = false
        override val shouldShowCourseProgress = false
        override val isContentPreviewEnabled = false

        override fun toOwnableSpaceFeature(): String =
            ""

        // The same -1 sentinel, matched by hasOverviewId being false.
        override fun getOverviewId() = -1L

        // No item data exists, so every lookup returns null.
        override fun getTinyDataForId(postId: Long): CourseContentTinyData? =
            null

        override fun isCompleted(postId: Long) = false

        override fun getProgress(postId: Long) = 0

        // Never locked, so handleCourseworkNavigation on EMPTY skips the locked dialog and goes on
        // to select the post.
        override fun isLocked(postId: Long) = false

        override fun isPreviewEnabled(postId: Long) = false

        // Null, so isPostTimeUnlock is false for every item of EMPTY.
        override fun getPostUnlockDate(postId: Long): String? =
            null

        override fun getLessonSiloPart(siloPart: SiloData.SiloPart) = ""

        override fun getQuizSiloPart(siloPart: SiloData.SiloPart) = ""

        override fun getCourseContentSiloPart(siloPart: SiloData.SiloPart) = ""

        override fun getPostSiloPart(promptType: String, siloPart: SiloData.SiloPart) = ""

        // Empty text, whatever card and next post are passed.
        override fun getActionPromptTitle(card: CourseItemCard, nextPost: PostData, isQuizResults: Boolean) =
            MNString.EMPTY

        override fun shouldUseCourseContentReorderFeature() = false

        override fun updateContentExpandedState(courseContent: CourseContentTinyData) =
            Unit

        override fun setHasNewCoursework(hasNewCoursework: Boolean) =
            Unit

        // onError runs at once, on the calling thread and before this returns; onSuccess never
        // runs.
        override fun markProgress(
                handler: SubscriptionHandler?,
                postId: Long,
                status: String,
                onSuccess: MNConsumer<CourseProgressData>,
                onError: MNConsumer<CommandError>
        ) =
            onError.accept(CommandError.genericError())

        // As with markProgress, onError gets a generic error synchronously, so a caller waiting on
        // it is answered before this returns.
        override fun fetchSupplementalCourseData(
                handler: SubscriptionHandler,
                onSuccess: MNAction,
                onError: MNConsumer<CommandError>
        ) =
            onError.accept(CommandError.genericError())
    }

    /**
     * Wraps a raw Long so course ids are typed apart from other feature ids.
     */
    class CourseId(override val value: Long) : Feature.FeatureId
}
