/*
 * Presents a quiz as a vertical pager of question pages that cannot be swiped, with two footer
 * buttons moving between pages through QuizNavigationClickHandler. The quiz card and any earlier
 * attempt arrive as serializable arguments. onSetupComponents loads them into the activity-scoped
 * QuizViewModel, restores the saved answers and jumps to the first unanswered question.
 * updateButtons recomputes the button text and enabled state whenever canContinue changes or an
 * answer is picked, and each picked answer is saved through QuizAnswerSaveTask. While the fragment
 * is resumed, any QuizUpdatedEvent from the event bus goes to QuizUpdatedEventHandler.
 */
package com.syrino.android.features.quiz.screens

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.theme.preview.ThemeLocalDefaults
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.quiz.handlers.QuizAnswerSaveTask
import app.quiz.handlers.QuizNavigationClickHandler
import app.quiz.handlers.QuizUpdatedEventHandler
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.fill.SecondaryButtonStyle
import com.syrino.android.app.component.viewpager.ViewPagerComponent
import com.syrino.android.app.component.viewpager.ViewPagerModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.eventBus
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.quiz.realtime.QuizUpdatedEvent
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import java.util.LinkedHashMap
import kotlinx.coroutines.launch

class QuizFragment() : FullComponentFragment() {

    companion object {
        /**
         * A new fragment has no arguments, so a fresh Bundle is used. Both values are stored under
         * the keys that quizData and onSetupComponents read back. Each value is cast to
         * Serializable, so a value that is not Serializable throws ClassCastException here.
         */
        fun create(quizData: CourseItemCard, attemptData: QuizAttemptThinData = QuizAttemptThinData()): QuizFragment {
            val fragment = QuizFragment()
            val arguments = fragment.arguments ?: Bundle()
            val args = LinkedHashMap<String, Any>()
            args["quiz_questions"] = quizData
            args["attempt_data"] = attemptData
            for ((key, value) in args) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Read from the arguments on first use, and a missing entry falls back to
     * CourseItemCard.empty().
     */
    private val quizData: CourseItemCard by lazy {
        getArgumentSafe("quiz_questions", CourseItemCard.empty())
    }

    override val primarySpaceContext: OwnableSpace
        get() = Network.current()

    /**
     * Scoped to the activity, so the model outlives this fragment and is the same instance that
     * any fragment of that activity gets through activityViewModels.
     */
    val viewModel by activityViewModels<QuizViewModel> {
        ThemeLocalDefaults(17).invoke() as ViewModelProvider.Factory
    }

    /**
     * Set in onSetupComponents, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var attemptData: QuizAttemptThinData

    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    internal val viewPagerComponent = ViewPagerComponent(ViewPagerModel())

    val nextButton = ButtonComponent(ButtonModel())

    private val previousButton = ButtonComponent(ButtonModel())

    private val buttonSplitContainer = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())

    override var isSkipOnBack: Boolean = true

    /**
     * The zero-based index of the shown question page, which onResume applies to the pager again.
     */
    internal var currentPage = 0

    /**
     * True on the final index or beyond. With 5 questions, page 4 gives 4 >= 4. With 0 questions,
     * page 0 already counts as last.
     */
    internal fun isLastQuestion(): Boolean = currentPage >= viewModel.quizQuestionCount - 1

    /**
     * The next button is enabled only when canContinue holds exactly true, so a null value keeps
     * it disabled. The previous button is enabled on every page after the first.
     */
    internal fun updateButtons() {
        nextButton.model.apply {
            buttonText = MNString.fromStringRes(
                when {
                    isLastQuestion() -> R.string.quiz_question_submit
                    else -> R.string.lbl_next
                }
            )

            markEnabled(viewModel.canContinue.value == true)
            markDirty()
        }

        previousButton.model.apply {
            markEnabled(currentPage > 0)
            markDirty()
        }
    }

    /**
     * Reapplies the saved page without animation. The setup call on viewPagerLayout is a safe call
     * that does nothing while the layout is null, and page 0 needs no call.
     */
    override fun onResume() {
        super.onResume()
        if (currentPage > 0) {
            viewPagerComponent.viewPagerLayout?.setCurrentItem(currentPage, false)
        }
    }

    override fun onSetupComponents() {
        // Reset runs before this setup writes any state into the activity-scoped model.
        viewModel.reset()
        attemptData = getArgumentSafe("attempt_data", QuizAttemptThinData())

        viewModel.apply {
            // The answer is stored by the question page before this runs; it is sent at once.
            onAnswerSelectedHandler = MNAction {
                updateButtons()
                // The save runs in the fragment's lifecycleScope, after the buttons have been
                // refreshed for the new answer.
                lifecycleScope.launch { QuizAnswerSaveTask(this@QuizFragment, this@apply).save() }
            }
        }

        // Assigned before the adapter and the resume block below read quizQuestionIds.
        viewModel.quizData = quizData

        // Observed with the view lifecycle, so updates stop once the view is destroyed.
        viewModel.canContinue.observe(viewLifecycleOwner) {
            updateButtons()
        }

        addBodyComponent(viewPagerComponent)

        addFooterComponent(DividerComponent.separator(MNColor.grey_6))
        addFooterComponent(buttonSplitContainer)

        // Prefills the answers keyed by post id. If two saved answers share a post id, the later
        // one wins.
        if (attemptData.isNotEmpty()) {
            attemptData.answers.forEach { answerData ->
                viewModel.localAnswers[answerData.postId] = answerData.choiceId
            }
        }

        titleComponent.model.apply {
            toggleBottomDivider(false)
            colorStyle = TitleColorStyle.DEFAULT_LIGHT
            setCornerStyle(0)
            setPrimaryLeftAsBack { requireActivity().onBackPressed(); true }
        }
        titleComponent.attachToFragment(this)

        viewPagerComponent.model.apply {
            // The page count is read from quizQuestionIds on each call, and each page is built
            // from its position alone.
            adapter = object : FragmentStateAdapter(this@QuizFragment) {
                override fun getItemCount(): Int {
                    return viewModel.quizQuestionIds.size
                }

                override fun createFragment(position: Int): QuizQuestionFragment {
                    return QuizQuestionFragment.create(position)
                }
            }

            // With swiping off, the footer buttons are the only way to change pages.
            canSwipePages = false
            orientation = ViewPager2.ORIENTATION_VERTICAL
        }

        if (attemptData.isNotEmpty()) {
            // Resume at the first question without a saved answer, or at the last question
            val firstUnanswered = viewModel.quizQuestionIds.indexOfFirst { questionId ->
                questionId !in attemptData.answers.map { it.postId }
            }.let { init ->
                when (init) {
                    -1 -> null
                    else -> init
                }
            }

            // Example: ids [10, 20, 30] with saved answers for 10 and 20 give index 2. Answers for
            // all three make indexOfFirst return -1, which becomes null and falls back to the last
            // index, 2.
            val page = firstUnanswered ?: (viewModel.quizQuestionIds.size - 1)

            viewPagerComponent.viewPagerLayout?.setCurrentItem(page, false)
            // Stored as well as applied, so onResume can apply it again when the layout was not
            // ready here.
            currentPage = page
        }

        viewPagerComponent.model.markDirty()

        buttonSplitContainer.withPaddingRes(R.dimen.space_ml, R.dimen.space_ml, R.dimen.space_s, R.dimen.space_s)

        previousButton.withRightMarginRes(R.dimen.text_line_spacing_extra)
        previousButton.model.apply {
            componentStyle = SecondaryButtonStyle()
            buttonText = MNString.fromStringRes(R.string.report_member_action)
            onClickHandler = QuizNavigationClickHandler(this@QuizFragment, 0)
        }

        nextButton.withLeftMarginRes(R.dimen.text_line_spacing_extra)
        nextButton.model.apply {
            componentStyle = FillButtonStyle()
            buttonText = MNString.fromStringRes(
                when {
                    isLastQuestion() -> R.string.quiz_question_submit
                    else -> R.string.lbl_next
                }
            )

            // On the last page the button asks to submit instead of moving, so currentPage never
            // passes the last index.
            onClickHandler = QuizNavigationClickHandler(this@QuizFragment, 1)
        }

        with(buttonSplitContainer) {
            setLeftComponent(previousButton)
            setRightComponent(nextButton)
        }

        buttonSplitContainer.model.markDirty()
        // Runs after both buttons are configured, so their enabled state reflects the page chosen
        // above.
        updateButtons()

        // Only QuizUpdatedEvent instances, such as those sent by
        // QuizQuestionsUpdatedEventListener, reach the handler, and other bus events are ignored
        // here.
        collectOnLifecycle(eventBus.subscribe(), Lifecycle.State.RESUMED) { event ->
            if (event is QuizUpdatedEvent) {
                QuizUpdatedEventHandler(this@QuizFragment)(event)
            }
        }
    }

    /**
     * The body does not scroll. The pager fills it, and pages change only through the buttons.
     */
    override fun canBodyScroll(): Boolean {
        return false
    }

    override fun canScrollUp(): Boolean {
        return true
    }

    override fun canScrollDown(): Boolean {
        return true
    }

    override fun isPopupNavigation(): Boolean {
        return true
    }
}
