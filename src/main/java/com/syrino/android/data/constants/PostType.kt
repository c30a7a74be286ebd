/*
 * Maps the server's post-type strings to localized singular and plural labels. The constants name
 * the accepted values, the @StringDef lets lint check String parameters marked @PostType, and the
 * two companion functions turn a type into an MNString resource. Both functions group the types
 * the same way: EVENT and EVENT_PAGE share the event label, SPACE_PAGE gets the page label, and
 * any other value, TIP included, gets the post label.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.MNString.Companion.fromStringRes
import kotlin.annotation.AnnotationRetention

/**
 * With SOURCE retention the check exists only at compile time, so at runtime any String from the
 * server can still reach the functions below.
 */
@StringDef(
    PostType.TIP,
    PostType.ARTICLE,
    PostType.POLL,
    PostType.EVENT,
    PostType.INTRODUCTION,
    PostType.QUIZ,
    PostType.EVENT_PAGE,
    PostType.SPACE_PAGE
)
/**
 * A post's type as the server names it; a "tip" is a plain post.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PostType
{
    companion object
    {
        // TIP has no branch of its own in either function and reaches the post label through else.
        const val TIP = "tip"
        const val ARTICLE = "article"
        const val POLL = "poll"
        const val EVENT = "event"
        const val INTRODUCTION = "introduction"
        const val QUIZ = "quiz"
        const val EVENT_PAGE = "event_page"
        const val SPACE_PAGE = "space_page"

        // Unknown types read as a plain post.
        fun getDisplayString(@PostType postType: String): MNString =
            when (postType)
            {
                ARTICLE -> fromStringRes(R.string.post_type_article)
                POLL -> fromStringRes(R.string.post_type_poll)
                EVENT, EVENT_PAGE -> fromStringRes(R.string.post_type_event)
                INTRODUCTION -> fromStringRes(R.string.post_type_introduction)
                QUIZ -> fromStringRes(R.string.post_type_quiz)
                SPACE_PAGE -> fromStringRes(R.string.post_type_page)
                else -> fromStringRes(R.string.post_type_post)
            }

        // Keep these branches in step with getDisplayString so that a type's singular and plural
        // labels name the same thing.
        fun getPluralDisplayString(@PostType postType: String): MNString =
            when (postType)
            {
                ARTICLE -> fromStringRes(R.string.post_type_article_plural)
                POLL -> fromStringRes(R.string.post_type_poll_plural)
                EVENT, EVENT_PAGE -> fromStringRes(R.string.post_type_event_plural)
                INTRODUCTION -> fromStringRes(R.string.post_type_introduction_plural)
                QUIZ -> fromStringRes(R.string.post_type_quiz_plural)
                SPACE_PAGE -> fromStringRes(R.string.post_type_page_plural)
                else -> fromStringRes(R.string.post_type_post_plural)
            }
    }
}
