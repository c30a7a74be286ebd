/*
 * Renders one question of a quiz result: a correct or incorrect icon beside an "x of y" label,
 * then the question's media, title, choices, a correct-answer card and a divider.
 * onSetupComponents builds and styles this tree once. onPopulateView reads the icon view and
 * containers made there, so it must run after setup; it fills them from QuizResultsItemModel. Only
 * the answer rows are rebuilt on each populate; the other children are reused and only their
 * models change.
 */
package com.syrino.android.features.quiz.components

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.paintColor
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.DividerModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.views.IconView

@StabilityInferred(parameters = 0)
class QuizResultsItemComponent(
  model: QuizResultsItemModel
) : BaseCompositeComponent<QuizResultsItemComponent, QuizResultsItemModel>(
  model
) {
  private val splitContainer = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
  private val contentContainer = ContainerComponent(ContainerModel())
  /**
   * lazy defers creating the IconView until its first access in onSetupComponents, so viewContext
   * is read then rather than while the component is being constructed.
   */
  private val iconComponent by lazy { ViewComponent(IconView(viewContext)) }
  private val positionText = TextComponent(TextModel())

  private val titleText = TextComponent(TextModel())
  private val attachmentComponent = MediaAttachmentComposite(MediaAttachmentModel())
  private val answersContainer = ContainerComponent(ContainerModel())
  private val correctAnswerContainer = ContainerComponent(ContainerModel())
  private val correctAnswerComponent = QuizAnswerComponent(QuizAnswerModel())

  override fun onSetupComponents() {
    (iconComponent.wrappedView as IconView).iconSize = 24

    splitContainer.model.setColumnWidth(4)
    splitContainer.setLeftComponent(iconComponent)

    positionText.model.setStyle(TextStyle.TEXT_STYLE_4_GREY_3_REGULAR)
    positionText.withLeftMarginRes(R.dimen.padding_16)

    splitContainer.setRightComponent(positionText)
    splitContainer.withDefaultHorizontalMargins()
    splitContainer.withTopMarginRes(R.dimen.padding_24)

    addComponent(splitContainer)

    answersContainer.clearChildren()

    contentContainer.setStyle(ContainerComponent.Style.NONE)
    contentContainer.withDefaultHorizontalMargins()
    contentContainer.withTopMarginRes(R.dimen.padding_16)

    contentContainer.addChild(attachmentComponent)
    contentContainer.addChild(titleText.withBottomMarginRes(R.dimen.padding_24))
    contentContainer.addChild(answersContainer)
    contentContainer.addChild(correctAnswerContainer)

    contentContainer.addChild(DividerComponent(DividerModel().apply {
      setHeight(R.dimen.divider_standard_grey)
      setWidth(MNDimen.fromDimensionRes(R.dimen.padding_44))
      showLine(ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder))
    }).withTopMarginRes(R.dimen.padding_40)
      .withBottomMarginRes(R.dimen.padding_20))

    addComponent(contentContainer)

    // The correct-answer block is a card holding a fixed heading followed by
    // correctAnswerComponent, whose content is set on each populate.
    correctAnswerContainer.model.setLightColor(true)
    correctAnswerContainer.setStyle(ContainerComponent.Style.CARD)
    correctAnswerContainer.withPaddingRes(R.dimen.padding_24)
    correctAnswerContainer.withTopMarginRes(R.dimen.padding_32)

    correctAnswerContainer.addChild(
      TextComponent.create(R.string.quiz_actual_correct_answer, TextStyle.TEXT_STYLE_2_GREY_1_BOLD)
        .withBottomMarginRes(R.dimen.padding_24)
    )
    correctAnswerContainer.addChild(correctAnswerComponent)
  }

  override fun onRenderLayout() {
  }

  override fun onPopulateView() {
    val explanationIcon = iconComponent.wrappedView as IconView
    // A null correctChoice counts as wrong, so the warning icon shows even though selectedChoice
    // defaults to 0; e.g. correctChoice 2 with selectedChoice 2 gives the success icon, and any
    // other pair gives the warning one.
    if (model.correctChoice == null || model.selectedChoice != model.correctChoice) {
      explanationIcon.setImageResource(R.drawable.icon_incorrect)
      explanationIcon.paintColor(ifDarkLight(MNColor.color_17, MNColor.iconWarningColor))
    } else {
      explanationIcon.setImageResource(R.drawable.icon_correct)
      explanationIcon.paintColor(ifDarkLight(MNColor.color_5, MNColor.iconSuccessColor))
    }

    // position is already 1-based in the item model, so positionIndex 2 of a 5-question quiz
    // passes 3 and 5.
    positionText.model.setText(MNString.fromStringRes(R.string.lesson_x_of_y, model.position, model.total))

    splitContainer.model.markDirty()

    val quizTitleStyle = if (model.correctChoice == null || model.selectedChoice != model.correctChoice)
      TextStyle.TEXT_STYLE_3_COLOR_17_BOLD
    else
      TextStyle.TEXT_STYLE_3_GREY_1_BOLD

    (if (model.attachment !is EmptyAttachment)
      attachmentComponent.model.apply {
        // Inside apply, bare names refer to the attachment model, so the item model has to be
        // reached through the labelled this; rounded corners apply only to videos, and the
        // full-screen click handler is set only for images.
        attachment = this@QuizResultsItemComponent.model.attachment
        hasRoundedCorners = attachment is VideoAttachment
        val imageAttachment = attachment as? ImageAttachment
        if (imageAttachment != null) {
          setOnClickHandler { imageAttachment.showFullScreen() }
        }
      }.show()
    else
      attachmentComponent.model.gone())

    titleText.model.setTextAsHtml(model.title)
    titleText.model.setStyle(quizTitleStyle)

    // Clearing first keeps repeated populates from stacking duplicate rows; one
    // QuizAnswerComponent is built per choice, and only the row whose index equals selectedChoice
    // is marked selected.
    answersContainer.clearChildren()
    model.choices.mapIndexed { idx, choice ->
      answersContainer.addChild(
        QuizAnswerComponent(QuizAnswerModel().apply {
          text = MNString.fromString(choice)
          isSelected = model.selectedChoice == idx
          isCorrect = model.correctChoice == model.selectedChoice
        })
      )
    }

    // The flag is true unless showCorrectAnswer is set and the pick differs from correctChoice;
    // e.g. showCorrectAnswer true, correctChoice 1 and selectedChoice 3 give false, and a null
    // correctChoice also gives false.
    correctAnswerContainer.model.toggleGone(
      if (model.showCorrectAnswer)
        model.correctChoice == model.selectedChoice
      else
        true
    )

    // correctChoiceTitle is empty when there is no correct choice, so the card's answer row then
    // gets empty text.
    correctAnswerComponent.model.apply {
      text = MNString.fromString(model.correctChoiceTitle)
      isSelected = true
      isCorrect = true
    }

    contentContainer.model.markDirty()
  }
}
