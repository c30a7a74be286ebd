/*
 * Binds one quiz answer model to its inflated row. onPopulateView sets the text and decides
 * whether the icon appears, and with which mark and tint. The layout and render hooks do nothing,
 * so every model change reaches the views only through onPopulateView.
 */
package com.syrino.android.features.quiz.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentQuizAnswerBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A choice of a quiz question in the results. The choice the member picked carries a mark: a
 * tick when the answer was right, a cross when it was wrong.
 */
class QuizAnswerComponent(model: QuizAnswerModel) : BaseComponent<QuizAnswerComponent, QuizAnswerModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentQuizAnswerBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_quiz_answer

    override fun onInitializeLayout(view: View) = Unit

    override fun onRenderLayout() = Unit

    override fun onPopulateView() {
        binding.answerText.setText(model.text)
        // An unselected choice hides the icon and does not touch its image or tint. Only a
        // selected choice is repainted below.
        binding.answerIcon.visible(model.isSelected)
        if (model.isSelected) {
            // isCorrect matters only for the selected choice. Selected and right gives
            // icon_correct with a success tint, and selected and wrong gives icon_incorrect with a
            // warning tint.
            if (model.isCorrect) {
                binding.answerIcon.setImageResource(R.drawable.icon_correct)
                binding.answerIcon.paintColor(ifDarkLight(MNColor.color_5, MNColor.iconSuccessColor))
            } else {
                binding.answerIcon.setImageResource(R.drawable.icon_incorrect)
                binding.answerIcon.paintColor(ifDarkLight(MNColor.color_17, MNColor.iconWarningColor))
            }
        }
    }
}
