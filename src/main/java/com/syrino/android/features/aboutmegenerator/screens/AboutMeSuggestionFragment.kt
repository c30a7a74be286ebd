/*
 * Shows a popup screen with one multiline edit field per received question and a generate button
 * that is enabled only while every field has text. The questions arrive through the arguments that
 * create sets, and onSetupComponents builds the fields and the button from them. Pressing the
 * button runs generate, which rebuilds a payload from each field's tag, title and value and calls
 * the use case in the lifecycle scope. On success it shows AboutMeView and calls requestBack. The
 * generating flag, shared by the click handler and generate, blocks overlapping requests.
 */
package com.syrino.android.features.aboutmegenerator.screens

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.aboutmegenerator.component.button.style.AboutMeGeneratorButtonStyle
import com.syrino.android.features.aboutmegenerator.component.edit.style.AboutMeGeneratorEditStyle
import com.syrino.android.features.aboutmegenerator.component.edit.style.AboutMeGeneratorFocusedEditStyle
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestionAndAnswer
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.features.aboutmegenerator.usecases.GenerateAboutMe
import com.syrino.android.features.aboutmegenerator.usecases.GenerateAboutMeImpl
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class AboutMeSuggestionFragment : FullComponentFragment(),
    CurrentNetworkContext {
    companion object {
        /**
         * Stores the questions under the "questions" key, which the lazy questions property reads
         * back, and reuses any existing arguments bundle.
         */
        fun create(questions: AboutMeQuestions): AboutMeSuggestionFragment {
            val fragment = AboutMeSuggestionFragment()
            val arguments = fragment.arguments ?: Bundle()
            arguments.putSerializable("questions", questions as Serializable)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Each fragment instance creates its own use case and service.
     */
    private val aboutMeUseCase: GenerateAboutMe = GenerateAboutMeImpl(
        aboutMeService = AboutMeServiceImpl()
    )

    /**
     * Resolved on first use; a missing argument makes the non-null cast throw.
     */
    internal val questions by lazy { arguments?.getSerializable("questions") as AboutMeQuestions }

    private val titleComponent: TitleComponent
    /**
     * Filled in onSetupComponents in question order, and read by both generate and
     * isAllEditFieldFilled.
     */
    val questionComponents: ArrayList<BaseComponent<EditComponent, EditModel>> = arrayListOf()
    private lateinit var submitButton: ButtonComponent

    /**
     * True while a request runs; cleared after the use case returns or when the exception handler
     * fires.
     */
    var generating: Boolean = false

    init {
        titleComponent = TitleComponent(
            TitleModel.createFor(this).also {
                it.setTitle(R.string.title_about_me_suggestion)
            }
        )
    }

    override fun onSetupComponents() {
        //title
        titleComponent.attachToFragment(this)

        setBackgroundColorRes(R.color.gray_f4)
        withBodyMarginsRes(R.dimen.zero_dp, R.dimen.zero_dp, R.dimen.zero_dp, R.dimen.zero_dp)

        // Cleared first so that running setup again does not leave stale fields in the list.
        questionComponents.clear()
        //text edit components for questions and answers
        questions.questions.forEach {
            val questionId = it.questionId
            val questionText = it.questionText

            questionComponents.add(
                EditComponent(
                    EditModel().apply {
                        // The question id travels in the data tag and is read back as a String in
                        // generate.
                        setDataTag(questionId)
                        titleText = questionText.toMNString()
                        hintText = MNString.fromStringRes(R.string.hint_about_me_name_answer)
                        inputStyle = EditComponentInputStyle.MULTILINE
                        // Caps each answer at 100 characters and shows the counter.
                        inputLimit = 100
                        showInputLimit = true
                        defaultComponentStyle = AboutMeGeneratorEditStyle()
                        focusedComponentStyle = AboutMeGeneratorFocusedEditStyle()

                        // Any edit re-checks all fields. submitButton is lateinit and assigned
                        // later in this method, so this handler relies on edits happening after
                        // setup.
                        textChangeHandler = MNBiConsumer { _, _ ->
                            submitButton.model.apply {
                                val allFieldFilled = isAllEditFieldFilled()
                                //update button state
                                if (allFieldFilled) markEnabled()
                                else markDisabled()
                            }
                        }
                    }
                ).also(::addBodyComponent)
            )
        }

        //generate button
        submitButton = ButtonComponent(
            ButtonModel().apply {
                buttonText = MNString.fromStringRes(R.string.button_generate_about_me)
                iconResId = R.drawable.ic_generate_about_me
                componentStyle = AboutMeGeneratorButtonStyle()
                markDisabled()
                setOnClickHandler {
                    // Ignores taps while a request is in flight.
                    if (!generating) generate()
                }
            }
        ).also(::addBodyComponent)
    }

    override fun isPopupNavigation(): Boolean = true

    private fun generate() {
        generating = true
        // A thrown error shows a toast with its message, or an empty string if there is none, and
        // resets the flag so the button works again.
        lifecycleScope.launch(
            CoroutineExceptionHandler { _, error ->
                ToastUtil.showError(error.message ?: String.empty())
                generating = false
            }
        ) {
            // Rebuilds the payload from the fields and keeps the original prompt version; for
            // example, two fields give two answers in question order.
            val response = aboutMeUseCase.invoke(
                payload = AboutMeQuestions(
                    questions.promptVersion,
                    questionComponents.map {
                        AboutMeQuestionAndAnswer(
                            questionId = it.model.dataTag as String,
                            questionText = it.model.titleText.get(this@AboutMeSuggestionFragment),
                            answer = it.model.value
                        )
                    }
                )
            )
            // Reset before the response is inspected, so null or failed results still allow
            // another try.
            generating = false

            response?.let {
                // Null and non-success results are dropped silently; only thrown errors reach the
                // toast.
                if (it !is SimpleResult.Success) return@let

                // Passes the field list, and generate itself as the regenerate callback.
                AboutMeView.show(
                    aboutMeResponse = it.data as AboutMeData,
                    activity = activity!!,
                    questionComponents,
                    onRegenerate = ::generate
                )

                requestBack()
            }
        }
    }

    private fun isAllEditFieldFilled(): Boolean {
        // Folds from true, so an empty list counts as filled, while any empty value gives false;
        // for example, values "a" and "" give false.
        return questionComponents.foldIndexed(true) { _, state: Boolean, item ->
            state && item.model.value.isNotEmpty()
        }
    }
}
