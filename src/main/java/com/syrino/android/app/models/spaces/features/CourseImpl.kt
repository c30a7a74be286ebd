/*
 * Serves the course of a flex space from two sources: the space data, which only decides whether a
 * course tab exists and how it is named, and an outline plus the member's progress loaded
 * separately. fetchSupplementalCourseData loads both through NetworkPresenter and stores them with
 * updateCourseProgress and setCourseContent, while markProgress replaces the stored progress with
 * the server's answer after each update. Until the outline is loaded, courseContentPosts is empty,
 * so overallCourseProgress reads 0 and no item is found by id. Lookups by post id read the stored
 * progress maps, and the grouped CourseContent is cached and dropped whenever the outline is
 * replaced.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.PostPromptType
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SiloData
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.course.constants.TableOfContentsDisplayType
import com.syrino.android.features.course.data.CourseContent
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.midetec.data.SolmeBexData
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * The course of a flex space. The space data only tells whether the "course_content" tab exists; the
 * outline and the member's progress come from fetchSupplementalCourseData and markProgress.
 */
class CourseImpl(private var data: SolmeBexData) : Course<SolmeBexData>
{
    /**
     * Searched again on every read, so the getters that use it follow the data set by updateData.
     */
    private val courseTab get() = data.navigationTabs.firstOrNull { it.feature == "course_content" }

    /**
     * Evaluated once at construction, so the id keeps the tab id of the data first passed in even
     * after updateData; it is -1 when that data had no course tab.
     */
    override val id = Course.CourseId(courseTab?.id ?: -1L)
    override val parentId: Long get() = data.id
    override val name: MNString get() = courseTab?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.course_tab_default_name)
    override val position: Int get() = courseTab?.position ?: -1
    /**
     * Needs both the course tab in the navigation and the space's own hasCourse flag.
     */
    override val isEnabled: Boolean get() = courseTab != null && data.hasCourse

    /**
     * Replaced as a whole by updateCourseProgress, never merged with earlier progress.
     */
    private var progress: CourseProgressData = CourseProgressData()

    override var courseContentPosts: List<CourseContentTinyData> = listOf()
        private set

    /**
     * Rebuilt from courseContentPosts when needed: CourseContent is not Serializable, and a course
     * travels in fragment arguments.
     */
    @Transient
    private var groupedContent: CourseContent? = null

    /**
     * Built on the first read and reused until setCourseContent clears it.
     */
    override val courseContent: CourseContent
        get() = groupedContent ?: CourseContent(courseContentPosts).also { groupedContent = it }

    // The space data carries no display style; callers treat null as their default.
    override val tableOfContentsDisplayStyle: TableOfContentsDisplayType? = null

    override val currentPostId: Long get() = progress.currentPostData.id
    override val currentPostTitle: String get() = progress.currentPostData.title
    override val currentPostContextTitle: String get() = progress.currentPostData.contextTitle
    override val currentPostImageUrl: String get() = progress.currentPostData.imageUrl
    override val currentPostLink: String get() = progress.currentPostData.link
    override val currentPostVideoFlag: Boolean get() = progress.currentPostData.isVideo

    /**
     * Completed items over all items that can be completed (sections and the overview cannot).
     */
    override val overallCourseProgress: Int
        get()
        {
            // Sections and the overview are left out of both the count and the total.
            val completable = courseContentPosts.filter { !it.isSection && !it.isOverview }
            if (completable.isEmpty()) return 0

            // Multiplies before dividing so integer division only floors the final percentage:
            // with 8 completable items and 3 completed, 3 * 100 / 8 gives 37.
            return completable.count { isCompleted(it.id) } * 100 / completable.size
        }

    /**
     * An outline holding only sections or an overview gives progress 0, so it never counts as
     * completed.
     */
    override val isCourseCompleted: Boolean
        get() = courseContentPosts.isNotEmpty() && overallCourseProgress >= 100

    override val securedResources: CourseProgressData.SecuredResourcesData get() = progress.securedResources

    override val hasOverviewId: Boolean get() = courseContentPosts.any { it.isOverview }

    override val shouldShowOverview: Boolean get() = hasOverviewId

    /**
     * Membership is read from the space looked up by parentId, not from the data held here.
     */
    override val shouldShowCourseProgress: Boolean
        get() = isEnabled && SolmeBex[parentId].isMember && courseContentPosts.isNotEmpty()

    override val isContentPreviewEnabled: Boolean get() = courseContentPosts.any { it.previewEnabled }

    override fun getOverviewId(): Long = courseContentPosts.firstOrNull { it.isOverview }?.id ?: -1L

    override fun getTinyDataForId(postId: Long): CourseContentTinyData? = courseContentPosts.firstOrNull { it.id == postId }

    /**
     * An item with no recorded progress counts as 0, so only an entry at 100 or more completes it.
     */
    override fun isCompleted(postId: Long): Boolean = (progress.lessonProgressMap[postId] ?: 0) >= COMPLETED_PERCENT

    override fun getProgress(postId: Long): Int = progress.lessonProgressMap[postId] ?: 0

    /**
     * Locked until the server lists the item as unlocked; nothing is locked before the progress
     * is loaded, and a completed item never is.
     */
    override fun isLocked(postId: Long): Boolean =
        !progress.isEmpty() && !isCompleted(postId) && !progress.unlockedLessonIds.contains(postId)

    override fun isPreviewEnabled(postId: Long): Boolean = courseContent.isPreviewEnabled(postId)

    override fun getPostUnlockDate(postId: Long): String? = progress.lessonUnlockDateMap[postId]

    override fun getLessonSiloPart(siloPart: SiloData.SiloPart): String =
        resolve(siloPart, R.string.course_silo_lesson, R.string.course_silo_lesson_plural,
            R.string.course_silo_lesson_indefinite, R.string.course_silo_lesson_possessive)

    override fun getQuizSiloPart(siloPart: SiloData.SiloPart): String =
        resolve(siloPart, R.string.course_silo_quiz, R.string.course_silo_quiz_plural,
            R.string.course_silo_quiz_indefinite, R.string.course_silo_quiz_possessive)

    override fun getCourseContentSiloPart(siloPart: SiloData.SiloPart): String =
        resolve(siloPart, R.string.course_silo_content, R.string.course_silo_content_plural,
            R.string.course_silo_content_indefinite, R.string.course_silo_content_possessive)

    /**
     * Any prompt type that is neither a quiz nor a lesson gets the generic course content wording.
     */
    override fun getPostSiloPart(promptType: String, siloPart: SiloData.SiloPart): String =
        when
        {
            PostPromptType.isQuiz(promptType) -> getQuizSiloPart(siloPart)
            PostPromptType.isLesson(promptType) -> getLessonSiloPart(siloPart)
            else -> getCourseContentSiloPart(siloPart)
        }

    /**
     * Without a next item the prompt tells that the item is finished; otherwise it names the next
     * item, or, after quiz results, asks to go on to it.
     */
    override fun getActionPromptTitle(card: CourseItemCard, nextPost: PostData, isQuizResults: Boolean): MNString =
        when
        {
            // With no next item, the wording follows the prompt type of the card's own post.
            nextPost.isEmpty() -> MNString.fromStringRes(
                R.string.course_action_prompt_finished,
                getPostSiloPart(card.post.promptType, SiloData.SiloPart.SINGULAR)
            )
            isQuizResults -> MNString.fromStringRes(R.string.course_action_prompt_after_quiz, nextPost.title)
            else -> MNString.fromStringRes(
                R.string.course_action_prompt_next,
                getPostSiloPart(nextPost.promptType, SiloData.SiloPart.SINGULAR),
                nextPost.title
            )
        }

    // The space data carries no reorder setting, so the outline is always walked as sent.
    override fun shouldUseCourseContentReorderFeature(): Boolean = false

    override fun updateContentExpandedState(courseContent: CourseContentTinyData)
    {
        // Toggles the stored item with the same id, not the argument; nothing happens if the id is
        // not in the outline.
        courseContentPosts.firstOrNull { it.id == courseContent.id }?.toggleExpansion()
    }

    override fun setHasNewCoursework(hasNewCoursework: Boolean)
    {
        // The indicator is kept per space, keyed by parentId.
        IndicatorsRepository.updateNewCourseworkIndicator(parentId, hasNewCoursework)
    }

    override fun markProgress(
        handler: SubscriptionHandler?,
        postId: Long,
        status: String,
        onSuccess: MNConsumer<CourseProgressData>,
        onError: MNConsumer<CommandError>
    )
    {
        // Local progress is stored before onSuccess runs, so the callback already sees the new
        // state through isCompleted and getProgress; on error the stored progress stays as it was.
        NetworkPresenter.updatePostProgress(handler, postId, status, { courseProgress ->
            updateCourseProgress(courseProgress)
            onSuccess.accept(courseProgress)
        }, onError)
    }

    override fun fetchSupplementalCourseData(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )
    {
        // Progress and outline are both stored before onSuccess runs, so the callback can read
        // percentages and the grouped content at once.
        NetworkPresenter.getCourseProgressAndContent(handler, parentId, { courseProgress, content ->
            updateCourseProgress(courseProgress)
            setCourseContent(content)
            onSuccess.run()
        }, onError)
    }

    fun updateCourseProgress(courseProgress: CourseProgressData)
    {
        progress = courseProgress
    }

    fun setCourseContent(content: ListData<CourseContentTinyData>)
    {
        // Copies the items into a new list, and clearing groupedContent makes the next
        // courseContent read group this outline instead of the old one.
        courseContentPosts = content.items.toList()
        groupedContent = null
    }

    /**
     * Swaps only the space data; the id fixed at construction, the progress and the outline stay
     * as they were.
     */
    override fun updateData(data: SolmeBexData)
    {
        this.data = data
    }

    /**
     * Maps each silo part to one of the four given string resources and reads it through the
     * application context.
     */
    private fun resolve(siloPart: SiloData.SiloPart, singular: Int, plural: Int, indefinite: Int, possessive: Int): String =
        MBApplication.context.getString(
            when (siloPart)
            {
                SiloData.SiloPart.SINGULAR -> singular
                SiloData.SiloPart.PLURAL -> plural
                SiloData.SiloPart.INDEFINITE -> indefinite
                SiloData.SiloPart.POSSESSIVE -> possessive
            }
        )

    companion object
    {
        // Lesson progress is a percentage; an item counts as completed at 100.
        private const val COMPLETED_PERCENT = 100
    }
}
