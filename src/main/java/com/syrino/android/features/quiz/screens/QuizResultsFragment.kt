/*
 * Shows the results of one quiz attempt as a popup. A title bar with a back action sits above a
 * results composite. That composite's footer is a coursework composite for the same course item,
 * flagged as quiz results and as passed or failed according to the attempt. The course, course
 * item and attempt arrive as Serializable arguments written by create. They are read lazily, so
 * they are first touched by the analytics call in onCreate and by onSetupComponents. Body
 * scrolling is off, and scroll queries go to the results composite.
 */
package com.syrino.android.features.quiz.screens

import app.quiz.handlers.QuizResultsArgumentProvider
import android.os.Bundle
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.quiz.components.QuizResultsComposite
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.services.AttemptServiceImpl
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

class QuizResultsFragment : FullComponentFragment() {

    /**
     * Each lazy argument is cast back to its type on first access. A missing key or a value of
     * another type throws at that point.
     */
    internal val course : Course<*> by lazy { requireArguments().getSerializable("course") as Course<*> }
    internal val courseItemCard : CourseItemCard by lazy { requireArguments().getSerializable("course_item") as CourseItemCard }
    internal val attemptData : QuizAttemptData by lazy { requireArguments().getSerializable("attempt_data") as QuizAttemptData }

    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    /**
     * Created on first use, either in onSetupComponents or in a scroll query, and kept for the
     * fragment's life.
     */
    private val resultsComposite by lazy { QuizResultsArgumentProvider(this, 3)() as QuizResultsComposite }

    private val courseworkComposite = CourseworkComposite(CourseworkCompositeModel(AttemptServiceImpl()))

    /**
     * Backing value for isSkipOnBack, starting as true. The property only reads and writes this
     * field.
     */
    private var skipOnBackEnabled : Boolean = true

    // Interface
    override fun isPopupNavigation(): Boolean {
        return true
    }

    override var isSkipOnBack: Boolean
        get() = skipOnBackEnabled
        set(skipOnBack) {
            skipOnBackEnabled = skipOnBack
        }

    override fun canBodyScroll() : Boolean {
        return false
    }

    /**
     * Because canBodyScroll returns false, both scroll checks come from the results composite
     * instead of the body.
     */
    override fun canScrollDown(): Boolean {
        return resultsComposite.canScrollDown()
    }

    override fun canScrollUp(): Boolean {
        return resultsComposite.canScrollUp()
    }

    // Spaces
    override val primarySpaceContext: OwnableSpace
        get() = Network.current()

    // Model
    override fun onSetupComponents() {
        val titleModel = titleComponent.model
        titleModel.toggleBottomDivider(false)
        titleModel.setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
        titleModel.setCornerStyle(0)
        titleModel.setPrimaryLeftAsBack()
        titleComponent.attachToFragment(this)

        val courseworkModel = courseworkComposite.model
        courseworkModel.courseItemCard = courseItemCard
        courseworkModel.isQuizResults = true
        // Read once at setup from the attempt. Later changes to the attempt do not reach the
        // footer.
        courseworkModel.isQuizPassed = attemptData.isPassed()

        // The coursework composite is never added to the body directly. It appears only as the
        // results composite's footer.
        resultsComposite.model.footer = courseworkComposite
        addBodyComponent(resultsComposite)
    }

    // Analytics
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading attemptData here is the first access of that lazy argument, so a missing attempt
        // fails during onCreate.
        LegacyAnalytics.sendEvent(
            "viewed quiz attempt",
            "view",
            "quiz_attempt",
            attemptData.id.toString(),
            primarySpaceContext.id
        )
    }

    // Utils
    companion object {
        /**
         * These keys must match the ones the lazy properties read. Every value must be
         * Serializable, or the cast in the loop throws.
         */
        fun create(course: Course<*>, courseItemCard: CourseItemCard, attemptedData: QuizAttemptData): QuizResultsFragment {
            val fragment = QuizResultsFragment()
            val arguments = fragment.arguments ?: Bundle()
            val values = linkedMapOf<String, Any>(
                "course_item" to courseItemCard,
                "attempt_data" to attemptedData,
                "course" to course
            )
            for ((key, value) in values) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

}
