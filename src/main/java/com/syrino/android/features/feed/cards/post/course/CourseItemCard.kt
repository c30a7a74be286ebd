package com.syrino.android.features.feed.cards.post.course

import com.syrino.android.data.constants.PostPromptType
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.ChoicesEntity
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.media.attachments.image.ImageAttachment

/**
 * Article card for a post that is part of a course (overview, section, lesson or quiz); the
 * post's prompt type tells which.
 */
open class CourseItemCard(feedData: FeedData) : ArticleCard(feedData) {

    /**
     * These four flags are read from the post's prompt type on every access.
     */
    val isCourseOverview: Boolean get() = PostPromptType.isOverview(post.promptType)

    val isCourseSection: Boolean get() = PostPromptType.isSection(post.promptType)

    val isCourseLesson: Boolean get() = PostPromptType.isLesson(post.promptType)

    val isCourseQuiz: Boolean get() = PostPromptType.isQuiz(post.promptType)

    /**
     * Course items credit the attributed user rather than the creator.
     */
    override val attributedUser: MemberData get() = post.attributedUser

    val attributedUserAvatarUrls: List<String> get() = post.attributedUserAvatarUrls

    val attributedUserCount: Int get() = post.attributedUserCount

    val quizQuestionIds: List<Long> get() = post.quizQuestionIds

    /**
     * The rule that completes this item: one of the CompletionCriteria names.
     */
    val completionCriteria: String get() = post.completionCriteria

    /**
     * This is true when completionCriteria equals any argument. For example, ("a", "b") matches
     * "b". With no arguments it is always false.
     */
    fun hasCompletionCriteria(vararg criteria: String): Boolean = completionCriteria in criteria

    /**
     * A quiz question's answer choices, read from the post each time.
     */
    val choices: ChoicesEntity get() = ChoicesEntity().apply { initialize(post.choices) }

    /**
     * Opens the post's image attachment full screen; other kinds of attachment have no viewer here.
     */
    fun showPostAttachment() {
        (postAttachment as? ImageAttachment)?.showFullScreen()
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun empty(feedData: FeedData = FeedData()): CourseItemCard = CourseItemCard(feedData)
    }
}
