package com.syrino.android.data.constants

import androidx.annotation.StringDef

@StringDef(
    PostPromptType.COURSE_OVERVIEW,
    PostPromptType.COURSE_SECTION,
    PostPromptType.COURSE_LESSON,
    PostPromptType.COURSE_QUIZ
)
/**
 * The prompt types of the posts that make up a course; values are compared as exact strings.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PostPromptType
{
    companion object
    {
        // isCourseItem checks these four values, so a new course type must be added there as well.
        const val COURSE_OVERVIEW = "course_overview"
        const val COURSE_SECTION = "course_section"
        const val COURSE_LESSON = "course_lesson"
        const val COURSE_QUIZ = "course_quiz"

        @JvmStatic
        fun isOverview(promptType: String?) = promptType == COURSE_OVERVIEW

        @JvmStatic
        fun isSection(promptType: String?) = promptType == COURSE_SECTION

        @JvmStatic
        fun isLesson(promptType: String?) = promptType == COURSE_LESSON

        // Each check is an exact, case-sensitive match, and null gives false.
        @JvmStatic
        fun isQuiz(promptType: String?) = promptType == COURSE_QUIZ

        /**
         * Any of the course prompt types; other posts are not part of a course.
         */
        @JvmStatic
        fun isCourseItem(promptType: String?) =
            isOverview(promptType) || isSection(promptType) || isLesson(promptType) || isQuiz(promptType)
    }
}
