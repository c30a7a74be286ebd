/*
 * Shows one quiz question. The screen has a numbered header and a content container. The container
 * holds an optional media attachment, the question title and one checkbox per choice. The question
 * index comes from the arguments written by create. Quiz state lives in a view model shared with
 * the host activity, so an answer chosen here is found again when the same position is rendered
 * later. On resume the card is loaded once through the view model's suspend loadQuestion and kept
 * in courseItemCard, and later resumes reuse it. Each render rebuilds the container from scratch
 * and reports again whether the user can continue.
 */
package com.syrino.android.features.quiz.screens

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.theme.preview.ThemeLocalDefaults
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.RadioGroupItem
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isNull
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import kotlinx.coroutines.launch

class QuizQuestionFragment : FullComponentFragment() {

    // Delegates
    internal val questionPosition : Int by lazy { requireArguments().getInt("position") }
    /**
     * Scoped to the activity, so every question fragment of the quiz reads and writes the same
     * answers, question count and question ids.
     */
    internal val quizViewModel: QuizViewModel by activityViewModels(
        factoryProducer = { ThemeLocalDefaults(18).invoke() as ViewModelProvider.Factory }
    )

    // Components
    private val questionNumberText = TextComponent(TextModel())

    private val contentContainer = ContainerComponent(ContainerModel())

    private val attachmentComposite = MediaAttachmentComposite(MediaAttachmentModel())

    // Properties
    var courseItemCard : CourseItemCard? = null

    // Spaces
    override val primarySpaceContext: OwnableSpace
        get() = Network.current()

    // Model
    override fun onSetupComponents() {
        questionNumberText.withTopMarginRes(R.dimen.large_margin)
        questionNumberText.withLeftMarginRes(R.dimen.default_margin)
        contentContainer.model.setWhiteColor()
        contentContainer.setStyle(ContainerComponent.Style.NONE)
        contentContainer.withDefaultHorizontalMargins()
        addBodyComponent(questionNumberText)
        addBodyComponent(contentContainer)
    }

    // Lifecycle
    override fun onResume() {
        super.onResume()

        // The card stays in the field after the first load, so later resumes take the else branch
        // and render without calling loadQuestion again.
        if( courseItemCard.isNull ){
            // The question card is not loaded yet
            lifecycleScope.launch{
                // The steps after this line read courseItemCard, so they run inside the same
                // coroutine once the load returns. Because of lifecycleScope, they stop if the
                // fragment is destroyed first.
                courseItemCard = getQuizViewModel().loadQuestion(getQuestionPosition())
                // Continue is enabled only when an answer is already stored for this card's post
                // id. While the card is null, the id passed is null.
                getQuizViewModel().toggleUserCanContinue(getQuizViewModel().hasAnswer(courseItemCard?.postId))
                updateQuestionNumber()
                renderQuestion()
            }
        }
        else{
            quizViewModel.toggleUserCanContinue(quizViewModel.hasAnswer(courseItemCard?.postId))
            updateQuestionNumber()
            renderQuestion()
        }
    }

    internal fun updateQuestionNumber() {
        // Position is zero-based. For example, position 0 in a 5-question quiz formats the string
        // with 1 and 5.
        questionNumberText.model.setText(MNString.fromStringRes(R.string.quiz_question_number, getQuestionPosition() + 1, getQuizViewModel().quizQuestionCount))
        questionNumberText.model.markDirty()
    }

    internal fun renderQuestion(){
        // Every render adds all children again, so clearing first keeps repeated resumes from
        // stacking duplicates.
        contentContainer.clearChildren()
        courseItemCard?.let { card ->
            if (card.post?.hasAttachment == true) {
                courseItemCard?.let { attachmentCard ->
                    attachmentComposite.withTopMarginRes(R.dimen.content_spacing_default)
                    val model = attachmentComposite.model
                    val postAttachment = attachmentCard.postAttachment
                    // Only video attachments get rounded corners. Only image attachments get a tap
                    // handler, which opens the attachment through the card.
                    model.hasRoundedCorners = postAttachment is VideoAttachment

                    if( postAttachment is ImageAttachment )
                        model.setOnClickHandler { attachmentCard.showPostAttachment() }
                    model.attachment = postAttachment
                }
                // The same composite instance is added on each render, with its model fields
                // reassigned above.
                contentContainer.addChild(attachmentComposite)
            }
        }

        val postTitle = courseItemCard?.postTitle ?: String.empty()
        // The stored answer is looked up by position, while hasAnswer uses the post id. The answer
        // is compared with each choice id to pre-check the matching box.
        val answer = getQuizViewModel().getAnswer(getQuestionPosition())
        // A card with no choices gives an empty list, so only the title header is shown.
        val choices = courseItemCard?.choices?.rawDataList?.map {
            RadioGroupItem(it.id, it.text)
        } ?: listOf()

        // Called by the group on a toggle. It stores the group's active tag as this position's
        // answer and enables continue.
        val toggleHandler: (CheckboxGroup) -> Unit = { data ->
            getQuizViewModel().updateAnswer(getQuestionPosition(), data.activeRadioBoxDataTag)
            getQuizViewModel().toggleUserCanContinue(true)
        }

        // Each choice id becomes the box's data tag. toggleChecked pre-checks the box whose id
        // equals the stored answer.
        val checkBoxes = choices.map {
            CheckBoxComponent(CheckBoxModel()
                .setThemeContext(getQuizViewModel().space)
                .setTextAsHtml(it.title.get(this), true)
                .setDescription(it.description.get(this))
                .setDataTag(it.id)
                .toggleChecked(it.id == answer)
                .setStyle(1)
                .setColorStyle(CheckBoxModel.ColorStyle.QUIZ)
                .setTextStyle(R.style.TextAppearance_App_Style2_Medium)
                .setTextColorStyle(ifDarkLight(CheckBoxModel.TextColorStyle.GREY_1, CheckBoxModel.TextColorStyle.PRIMARY_TEXT))
                .setTextStyleDisabled(false))
        }

        val checkBoxGroup = CheckboxGroup(checkBoxes).setToggleHandler(toggleHandler)

        val header = TextComponent.create(postTitle, TextStyle.TEXT_STYLE_3_BLACK_BOLD)
            .withBottomMarginRes(R.dimen.medium_margin)
        contentContainer.addChild(header)
        checkBoxGroup.allCheckboxes.forEach { checkBox ->
            contentContainer.addChild(checkBox)
        }

        // Marked dirty only after the header and all boxes are added, so the container redraws
        // with the complete new content.
        contentContainer.model.markDirty()
    }

    // Analytics
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in onCreate, before any question load, and indexes quizQuestionIds by position. The
        // view model must already hold an id for this position, or the lookup throws.
        LegacyAnalytics.sendEvent(
            "viewed post",
            "read",
            "post",
            getQuizViewModel().quizQuestionIds[getQuestionPosition()].toString(),
            getQuizViewModel().quizData.postId,
            SpaceContext.getPrimaryNonDialogSpace().id
        )
    }

    // Utils
    companion object {
        /**
         * Stores the position under the key that questionPosition later reads with getInt.
         */
        fun create(position: Int): QuizQuestionFragment {
            val fragment = QuizQuestionFragment()
            val arguments = fragment.arguments ?: Bundle()
            val values = linkedMapOf<String, Any>("position" to position)
            for ((key, value) in values) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    // Helpers
    private fun getQuizViewModel() : QuizViewModel {
        return quizViewModel
    }

    private fun getQuestionPosition() : Int = questionPosition
}
