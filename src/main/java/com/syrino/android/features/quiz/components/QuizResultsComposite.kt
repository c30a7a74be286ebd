/*
 * Builds the quiz results as one recycler. The adapter's header holds the title, score and
 * pass-criteria texts, and its footer holds the model's optional footer component.
 * onSetupComponents wires the header and recycler once. onPopulateView copies the model into the
 * header texts, replaces the footer and makes the list redraw. The question rows are the adapter's
 * items, bound by QuizResultsComponentBinder.
 */
package com.syrino.android.features.quiz.components

import actionbar.LazyBindingProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.quiz.data.QuizQuestionAnswers
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * The results of a quiz attempt: a header with the score, one row per answered question, and the
 * model's footer under them.
 */
class QuizResultsComposite @JvmOverloads constructor(
    model: QuizResultsModel = QuizResultsModel()
) : BaseCompositeComponent<QuizResultsComposite, QuizResultsModel>(model) {

    private val recycler = RecyclerComponent(RecyclerModel())

    @Suppress("UNCHECKED_CAST")
    private val adapter: ComponentAdapter<QuizQuestionAnswers> by lazy {
        // The adapter is created on first use, which is onSetupComponents. LazyBindingProvider
        // returns it untyped, hence the unchecked cast.
        LazyBindingProvider(this, 11).invoke() as ComponentAdapter<QuizQuestionAnswers>
    }

    private val titleText = TextComponent(TextModel())
    private val scoreText = TextComponent(TextModel())
    private val passCriteriaText = TextComponent(TextModel())

    /**
     * Returns false until the recycler has a root view. After that, canScrollVertically(-1) is
     * true while the list is not at its top.
     */
    fun canScrollUp(): Boolean = recycler.hasRootView() && recycler.rootView.canScrollVertically(-1)

    /**
     * Same check downward: true while content lies below the visible area.
     */
    fun canScrollDown(): Boolean = recycler.hasRootView() && recycler.rootView.canScrollVertically(1)

    override fun onSetupComponents() {
        titleText.model.setStyle(TextStyle.TEXT_STYLE_2_GREY_1_BOLD)
        scoreText.model.setStyle(TextStyle.TEXT_STYLE_3_GREY_1_REGULAR)
        passCriteriaText.model.setStyle(TextStyle.TEXT_STYLE_4_GREY_3_REGULAR)
        // Only the title gets the padding_24 top margin. The score and criteria texts stack
        // directly beneath it with the default side margins.
        adapter.header.addChild(titleText.withDefaultHorizontalMargins().withTopMarginRes(R.dimen.padding_24))
        adapter.header.addChild(scoreText.withDefaultHorizontalMargins())
        adapter.header.addChild(passCriteriaText.withDefaultHorizontalMargins())

        // The recycler model gets this composite's adapter and a vertical linear layout manager
        // before the recycler is added as a child.
        recycler.model.apply {
            adapter = this@QuizResultsComposite.adapter
            layoutManager = LinearLayoutManager(viewContext)
        }
        addComponent(recycler)
    }

    override fun onRenderLayout() = Unit

    override fun onPopulateView() {
        titleText.model.setText(model.title)
        // The score string takes three arguments in order: correct count, total, then score. For
        // example, 7 right out of 10 passes 7, 10 and the model's score.
        scoreText.model.setText(
            MNString.fromStringRes(R.string.quiz_results_score, model.totalCorrect, model.total, model.score)
        )
        // passOrFail picks the passed or the failed text. Both take passScore as their only
        // argument.
        passCriteriaText.model.setText(
            MNString.fromStringRes(
                if (model.passOrFail) R.string.quiz_results_passed else R.string.quiz_results_failed,
                model.passScore
            )
        )
        // Gets the negated shouldShowPassCriteria flag, so the criteria line's visibility follows
        // that flag on each populate.
        passCriteriaText.model.toggleGone(!model.shouldShowPassCriteria)

        // Clearing first stops repeated populates from stacking footers. A null footer leaves the
        // footer empty.
        adapter.footer.clearChildren()
        model.footer?.let { adapter.footer.addChild(it) }

        // The recycler model is marked dirty and the adapter is told its whole data set changed,
        // so the new header text and rows are drawn again.
        recycler.model.markDirty()
        adapter.notifyDataSetChanged()
    }
}
