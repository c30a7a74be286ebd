/*
 * Checks course rules one unit at a time: checklist progress, lesson locking from server progress,
 * quiz results built from attempt JSON, the table of contents' reset handlers, and the progress
 * button's layout after a style change. Robolectric provides the Android context, and the last
 * test inflates real views with it.
 */
package com.syrino.android.courses

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.syrino.android.R
import com.google.gson.Gson
import com.syrino.android.app.models.spaces.features.CourseImpl
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.course.components.TableOfContentsModel
import com.syrino.android.features.course.services.CourseProgressService
import com.syrino.android.features.midetec.data.SolmeBexData
import com.syrino.android.features.quiz.components.QuizResultsModel
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.talrinor.models.data.TalriNor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.ProgressButtonComponent.Companion.Style
import com.syrino.android.ui.components.ProgressButtonModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The rules the course jobs rest on: checklist progress, lesson locking, quiz scoring as the results show it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CourseRulesTest {

    @Test
    fun checklistProgressIsTruncatedAndStaysOnceComplete() {
        val checklist = TalriNor.create()
        assertTrue(checklist.isEmpty)
        // 1 of 3 done: 100 × 1 / 3 = 33.33, which is kept as 33.
        checklist.updateProgress(3, 1)
        assertEquals(33, checklist.progress)
        assertFalse(checklist.isComplete)
        checklist.updateProgress(3, 3)
        assertTrue(checklist.isComplete)
        // Once complete, later totals no longer move the progress back.
        checklist.updateProgress(3, 0)
        assertEquals(100, checklist.progress)
    }

    @Test
    fun aLessonIsLockedUntilTheServerUnlocksItOrItIsCompleted() {
        // A course from a default SolmeBexData, with no progress yet.
        val course = CourseImpl(SolmeBexData())
        // Before the progress is in, nothing is locked.
        assertFalse(course.isLocked(506))
        // 503 at 100 counts as completed; 504 at 50 does not, but the server lists it as unlocked;
        // 506 has neither.
        course.updateCourseProgress(CourseProgressData().apply {
            lessonProgressMap[503L] = 100
            lessonProgressMap[504L] = 50
            unlockedLessonIds.add(504L)
        })
        assertTrue(course.isCompleted(503))
        assertFalse(course.isLocked(503))
        assertFalse(course.isCompleted(504))
        assertFalse(course.isLocked(504))
        // Once progress is in, a lesson that is neither completed nor unlocked, like 506, is
        // locked.
        assertTrue(course.isLocked(506))
    }

    @Test
    fun quizResultsCountOnlyTheChosenRightAnswersAndShowPassOrFail() {
        // Question 1 is answered with its correct choice, question 2 with a wrong one, and
        // question 3 not at all.
        val json = """{"status":"failed","correct_percentage":33.5,"minimum_correct_percentage":50,
            "answers":[{"post_id":1,"choice_id":"1a"},{"post_id":2,"choice_id":"2a"}],
            "questions":[
              {"id":1,"title":"One","choices":[{"id":"1a","text":"A","is_correct":true},{"id":"1b","text":"B"}]},
              {"id":2,"title":"Two","choices":[{"id":"2a","text":"A"},{"id":"2b","text":"B","is_correct":true}]},
              {"id":3,"title":"Three","choices":[{"id":"3a","text":"A","is_correct":true}]}]}"""
        val results = QuizResultsModel.createFromData(Gson().fromJson(json, QuizAttemptData::class.java), Course.EMPTY, true)
        // Only question 1's chosen answer is correct, so 1 is right out of all 3 questions.
        assertEquals(1, results.totalCorrect)
        assertEquals(3, results.total)
        // The unanswered third question is left out of the rows.
        assertEquals(2, results.data.size)
        // The server's correct_percentage of 33.5 shows as 34, and minimum_correct_percentage 50
        // becomes the pass score.
        assertEquals(34, results.score)
        assertEquals(50, results.passScore)
        assertTrue(results.shouldShowPassCriteria)
        // 34 is under 50 and the status is "failed", so the result shows as a fail.
        assertFalse(results.passOrFail)
    }

    @Test
    fun aProgressResetEndsBusyAndTellsTheResetOrTheErrorHandler() {
        // Runs one reset against a fake service that returns the given answer, and returns what
        // the handlers were told, in order.
        fun reset(answer: SimpleResult<Unit, CommandError>): List<String> {
            val told = mutableListOf<String>()
            val service = object : CourseProgressService {
                override suspend fun deleteProgress(courseId: Long) = answer
            }
            // Dispatchers.Unconfined starts work on the calling thread, so with a fake that
            // answers without suspending, the handlers run before deleteCourseProgress returns and
            // the asserts can see them.
            val model = TableOfContentsModel(service, CoroutineScope(Dispatchers.Unconfined))
                .setOnResetContentHandler { told += "reset" }
                .setOnResetContentErrorHandler { told += it.message.toString() }
            model.deleteCourseProgress(501)
            // Busy must end on both outcomes.
            assertFalse(model.isBusy())
            return told
        }
        assertEquals(listOf("reset"), reset(SimpleResult.Success(Unit)))
        // A failure reaches only the error handler, with the CommandError's message.
        assertEquals(listOf("Course not found"), reset(SimpleResult.Failure(CommandError(ErrorCode.GENERIC_SERVER_ERROR, "Course not found"))))
    }

    @Test
    fun theProgressButtonOfACourseThatGotContentIsLaidOutAsAFreshOne() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        // Builds a fresh button, then applies the given styles one after another.
        fun rendered(vararg styles: Int): View {
            val button = ProgressButtonComponent(ProgressButtonModel())
            val view = button.createView(LayoutInflater.from(context), FrameLayout(context))
            styles.forEach { button.setStyle(it, true) }
            return view
        }
        // Collects the layout values a style change could leave behind: the text block's centring
        // rule, the view's padding and margins, and the title's bottom margin.
        fun layoutOf(view: View): List<Any> {
            val margins = view.layoutParams as ViewGroup.MarginLayoutParams
            val title = view.findViewById<View>(R.id.title_textview).layoutParams as ViewGroup.MarginLayoutParams
            val textLayout = view.findViewById<View>(R.id.text_layout).layoutParams as RelativeLayout.LayoutParams
            return listOf(textLayout.getRule(RelativeLayout.CENTER_IN_PARENT), view.paddingLeft, view.paddingTop, view.paddingRight,
                view.paddingBottom, margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin, title.bottomMargin)
        }
        // A course without content (NO_CONTENT) that got its lessons (REGULAR) or was completed (COMPLETE).
        assertEquals(layoutOf(rendered(Style.REGULAR)), layoutOf(rendered(Style.NO_CONTENT, Style.REGULAR)))
        // Going from NO_CONTENT to COMPLETE must give the same layout as a button styled COMPLETE
        // from the start, just as for REGULAR.
        assertEquals(layoutOf(rendered(Style.COMPLETE)), layoutOf(rendered(Style.NO_CONTENT, Style.COMPLETE)))
    }
}
