/*
 * Shows the coursework box under a lesson in the feed: an optional pass-criteria row, a spinner
 * and a content box holding an action card, a divider and a card for the next post.
 * onSetupComponents marks the model busy, builds the layout and asks the model to refresh the
 * lesson's completion status; on success it calls onPopulateView. onPopulateView, and each event
 * from the current fragment's event bus while it is resumed, choose between an error card,
 * fetching the next lesson or populateCards. populateCards sets the action card from the model's
 * flags and, for quizzes, from the latest attempt loaded in a coroutine. The next-post card is
 * then filled from model.nextPost.
 */
package com.syrino.android.features.feed.components.coursework

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.coursework.CourseworkResultConsumer
import app.coursework.QuizAttemptLoader
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.app.component.spinner.SpinnerModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.getEventBus
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.detail.components.ActionCardComponent
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.detail.components.PostNavigationCardComponent
import com.syrino.android.features.detail.components.PostNavigationCardModel
import com.syrino.android.features.detail.constants.PostNavigationCardStyle
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Composite whose child components are created once as fields and then reconfigured in place
 * through their models, with markDirty after each change to render it again.
 */
@StabilityInferred(parameters = 0)
class CourseworkComposite(
  model: CourseworkCompositeModel
) : BaseCompositeComponent<CourseworkComposite, CourseworkCompositeModel>(model) {

  /**
   * Holds the separators and the passing-criteria row; it is added to the composite only when
   * model.shouldShowPassCriteria is true.
   */
  private val passCriteriaContainer = ContainerComponent.create()
  /**
   * Normally holds the action card, divider and next-post card in that order; showErrorCard swaps
   * these for the error card, and its retry handler restores them.
   */
  private val contentContainer = ContainerComponent.createBox()
  internal val primaryActionCard = ActionCardComponent(ActionCardModel())
  /**
   * Reaches the screen only through showErrorCard, which adds it to contentContainer;
   * onRenderLayout hides it on each layout pass.
   */
  private val errorActionCard = ActionCardComponent(ActionCardModel())
  /**
   * Its height is set to padding_10 in onRenderLayout only when model.shouldShowDivider is true.
   */
  private val divider = DividerComponent.spaceDivider10dp()
  internal val postNavigationCard = PostNavigationCardComponent(PostNavigationCardModel())
  /**
   * Size 24; onShowSpinner keeps it visible exactly when the content box is hidden.
   */
  private val spinner = SpinnerComponent(SpinnerModel().apply { size = 24 })

  /**
   * The model is busy until the status update finishes; on failure it only goes idle and the cards
   * stay unfilled until the next onPopulateView, for example from a resume event.
   */
  override fun onSetupComponents() {
    model.markBusy()

    model.updatePostCompletionStatus(
      FragmentNavigator.getSubscriptionHandler(),
      false,
      {
        model.markIdle()
        onPopulateView()
      },
      {
        model.markIdle()
      }
    )

    passCriteriaContainer.withTopMarginRes(R.dimen.padding_10)
      .withDefaultHorizontalMargins()

    contentContainer.withTopMarginRes(R.dimen.padding_10)
      .withTopPaddingRes(R.dimen.padding_10)
      .withBottomPaddingRes(R.dimen.padding_10)
      .withLeftPaddingRes(R.dimen.padding_5)
      .withRightPaddingRes(R.dimen.padding_5)
    contentContainer.model.setLightColor(false)

    // This order must match the order the error card's retry handler adds these children back in
    // showErrorCard.
    contentContainer.addChild(primaryActionCard)
    contentContainer.addChild(divider)
    contentContainer.addChild(postNavigationCard)

    // When post pass criteria is enable, the follow box should be shown
    if (model.shouldShowPassCriteria) {
      val passingCriteriaComponent = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
      passingCriteriaComponent.withVerticalMarginRes(R.dimen.padding_15)

      passingCriteriaComponent.leftComponent = TextComponent(
        TextModel()
          .setText(MNString.fromStringRes(R.string.passing_criteria_title))
          .setStyle(TextStyle.TEXT_STYLE_4_GREY_3_REGULAR)
      )
      // The minimum percentage is rounded before formatting, so 79.6 shows as 80 and 79.4 as 79.
      passingCriteriaComponent.rightComponent = TextComponent(
        TextModel()
          .setText(
            MNString.fromStringRes(
              R.string.passing_criteria_description,
              model.courseItemCard.post.minimumCorrectPercentage.roundToInt()
            ),
          )
          .setStyle(TextStyle.TEXT_STYLE_4_GREY_1_BOLD)
      ).setHorizontalAlignment(2)

      // The row gets a separator above it and another below it.
      passCriteriaContainer.addChild(
        DividerComponent.separator(
          MNColor.grey_6.ifDarkLight(MNColor.borderColor),
          true
        )
      )

      passCriteriaContainer.addChild(passingCriteriaComponent)

      passCriteriaContainer.addChild(
        DividerComponent.separator(
          MNColor.grey_6.ifDarkLight(MNColor.borderColor),
          true
        )
      )

      addComponent(passCriteriaContainer)
    }

    // The spinner comes before the content box, and onShowSpinner shows only one of the two at a
    // time.
    addComponent(spinner)
    addComponent(contentContainer)

    // With no current fragment nothing is subscribed. The lambda ignores the event itself, so
    // every event collected at RESUMED reruns onPopulateView.
    FragmentNavigator.getCurrentFragment()?.let { fragment ->
      val eventBus = fragment.getEventBus()
      with(eventBus.subscribe()) {
        fragment.collectOnLifecycle(
          this,
          Lifecycle.State.RESUMED,
          { onPopulateView() }
        )
      }
    }
  }

  /**
   * Showing the spinner hides the content box and the reverse; both models are marked dirty so
   * both changes render.
   */
  override fun onShowSpinner(show: Boolean) {
    spinner.model.toggleVisible(show)
    spinner.model.markDirty()
    contentContainer.model.toggleVisible(!show)
    contentContainer.model.markDirty()
  }

  /**
   * Branch order matters: a watched video on an incomplete lesson shows the error card before any
   * next-lesson fetch or card filling.
   */
  override fun onPopulateView() {
    when {
      model.isVideoCompleted && !model.isCompleted -> {
        // The listener clears itself before populateCards, because populateCards shows the error
        // card again while pendingErrorClickListener is set.
        model.pendingErrorClickListener = MNAction {
          model.pendingErrorClickListener = null
          populateCards()
        }
        showErrorCard()
      }
      model.shouldFetchNextLesson -> {
        // The flag is cleared before the fetch starts, so a later onPopulateView, such as one from
        // a resume event, does not fetch again.
        model.shouldFetchNextLesson = false
        model.fetchNextLesson(
          FragmentNavigator.getSubscriptionHandler(),
          { populateCards() }, { model.markIdle() }
        )
      }
      else -> populateCards()
    }
  }

  override fun onRenderLayout() {
    errorActionCard.model.toggleVisible(false)
    errorActionCard.model.markDirty()

    if (model.shouldShowDivider) {
      divider.model.setHeight(R.dimen.padding_10)
      divider.model.markDirty()
    }
  }

  /**
   * Three cases: a completed attempt offers its results, a force-canceled one offers a new quiz,
   * and any other attempt offers resume or start. Only the completed case marks the card dirty
   * itself; for the others populateCards does it after this returns.
   */
  internal fun populateWithAttempt(attempt: QuizAttemptThinData) {
    val actionCardModel = primaryActionCard.model
    actionCardModel.markIdle()
    if (attempt.isCompleted) {
      val attemptId = attempt.id
      with(primaryActionCard.model) {
        this.titleText = MNString.EMPTY
        this.buttonText = MNString.fromStringRes(R.string.coursework_view_results)
        this.onClickHandler = MNConsumer {
          // The card goes busy, and the loader receives this composite, the attempt id and this
          // card model.
          markBusy()
          lifecycleScope.launch(block = QuizAttemptLoader(this@CourseworkComposite, attemptId, this))
        }
        markDirty()
      }
    } else if (attempt.isForceCanceled()) {
      // The quiz changed since this attempt was started, so tell the user once and reload the lesson
      if (!model.quizUpdatedAlertViewed) {
        // The flag is set before the dialog is shown, so later repopulates for the same model do
        // not show the dialog or refresh the lesson again.
        model.quizUpdatedAlertViewed = true
        val dialog = SmallDialog()
        dialog.addOnDismissListener { }
        val builder = SmallDialogBuilder(dialog)
        builder.withTitle(MNString.fromStringRes(R.string.coursework_submitted_title, model.space.hostSiloName, model.siloName))
        builder.withSubtitle(MNString.fromStringRes(R.string.coursework_submitted_message, model.siloName))
        builder.withGutter(ActionWithTitle(R.string.action_ok))
        builder.show()
        val currentFragment = FragmentNavigator.getCurrentFragment()
        // Without a current fragment the main activity is used; the empty action and consumer
        // ignore the refresh result.
        model.courseItemCard.refresh(
          currentFragment ?: MBApplication.mainActivity,
          RxUtil.getEmptyAction(),
          RxUtil.getEmptyConsumer()
        )
      }
      actionCardModel.buttonText = MNString.fromStringRes(R.string.coursework_start_quiz)
      actionCardModel.onClickHandler = MNConsumer { model.startQuiz() }
    } else {
      // With no question ids the card is disabled, but its text and handler are still set below.
      if (model.courseItemCard.quizQuestionIds.isEmpty()) {
        actionCardModel.markDisabled()
      }
      actionCardModel.buttonText = MNString.fromStringRes(
        if (!attempt.isEmpty() && !attempt.isForceCanceled()) R.string.coursework_resume else R.string.coursework_start_quiz
      )
      actionCardModel.onClickHandler = MNConsumer { model.resumeQuiz(attempt) }
    }
  }

  /**
   * Used when the latest attempt could not be loaded or there is none; populateCards marks the
   * card dirty afterwards.
   */
  internal fun populateWithoutAttempt() {
    val actionCardModel = primaryActionCard.model
    actionCardModel.markIdle()
    actionCardModel.buttonText = MNString.fromStringRes(R.string.coursework_start_quiz)
    actionCardModel.onClickHandler = MNConsumer { model.startQuiz() }
  }

  /**
   * The action card is set up only when model.shouldPopulateActionCard is true; otherwise the
   * loading dialog is closed. The next-post card is refreshed in both cases.
   */
  internal fun populateCards() {
    if (model.shouldPopulateActionCard) {
      with(primaryActionCard.model) {
        this.titleText = model.course.getActionPromptTitle(
          model.courseItemCard,
          model.nextPost,
          model.isQuizResults
        )
        this.showDivider = model.shouldShowDivider
        setThemeContext(model.space)
        markIdle()

        // The first matching case wins: a pending error, then host, quiz results, quiz, completed
        // lesson and finally the lesson's completion criteria.
        when {
          model.pendingErrorClickListener != null -> showErrorCard()
          model.isHost -> this.subTitleText = MNString.fromStringRes(R.string.action_card_host_lesson_subtitle)
          model.isQuizResults -> {
            markIdle()
            // A passed quiz gets the greyed button and a failed one the default style; both open
            // the quiz results.
            this.buttonStyle = if (model.isQuizPassed) {
              ActionCardModel.ButtonStyle.GREYED
            } else {
              ActionCardModel.ButtonStyle.DEFAULT
            }
            this.buttonText = MNString.fromStringRes(R.string.view_quiz_results)
            this.onClickHandler = MNConsumer { model.showQuizResults() }
            markDirty()
          }
          model.isQuiz -> {
            // The card stays busy until the coroutine finishes. Any result that is not a Success
            // with data, including an error, falls back to populateWithoutAttempt.
            primaryActionCard.model.markBusy()
            lifecycleScope.launch {
              val latestAttempt = (model.fetchLatestQuizAttempt() as? SimpleResult.Success)?.data
              if (latestAttempt != null) {
                populateWithAttempt(latestAttempt)
              } else {
                populateWithoutAttempt()
              }
              // The button was set after the card rendered busy: render it again to show it.
              primaryActionCard.model.markDirty()
            }
          }
          model.isCompleted -> {
            // A completed lesson with no next post is disabled before the completed state is
            // applied.
            if (model.nextPost.isEmpty()) {
              markDisabled()
            }
            setStateLessonCompleted(
              model.courseId,
              model.courseItemCard,
              model.nextPost
            )
          }
          else -> {
            val labelText = MNString.fromStringRes(R.string.mark_lesson_complete)
            val completionCriteria = model.courseItemCard.completionCriteria
            // "visited" requests completion as soon as the cards are filled, with no tap, and
            // refills them on success; "video" shows a small play picture instead of a button;
            // "button" and any other value show the mark-complete label.
            when (completionCriteria) {
              "visited" -> {
                model.updatePostCompletionStatus(
                  FragmentNavigator.getSubscriptionHandler(),
                  true,
                  { populateCards() },
                  { model.markIdle() }
                )
              }
              "button" -> this.buttonText = labelText
              "video" -> {
                this.pictureResId = R.drawable.play_text_active
                this.removeButton()
                this.pictureSize = ActionCardModel.PictureSize.SMALL
              }
              else -> this.buttonText = labelText
            }
          }
        }

        when {
          // Completed lessons and quizzes keep the handler already set above, if any; any other
          // lesson completes on tap and refills the cards on success.
          model.isCompleted -> { }
          model.isQuiz -> { /* Listeners already attached if applicable */ }
          else -> this.onClickHandler = MNConsumer {
            model.updatePostCompletionStatus(
              FragmentNavigator.getSubscriptionHandler(),
              true,
              { populateCards() },
              { model.markIdle() }
            )
          }
        }

        // A host lesson with a blank title still shows because its subtitle is set, and a quiz
        // card shows even when both texts are blank.
        this.toggleVisible(titleText.isNotBlank() || subTitleText.isNotBlank() || model.isQuiz)
      }
    } else {
      LoadingDialog.close()
    }

    // With no next post the card shows the course-complete message in the LAST style; otherwise it
    // shows the next post's title, unlock time and locked state.
    if (model.nextPost.isEmpty()) {
      val nextPost = MNString.fromStringRes(R.string.coursework_next_post_complete)
      postNavigationCard.model.style = PostNavigationCardStyle.LAST
      postNavigationCard.model.message = nextPost
      postNavigationCard.model.markDirty()
    } else {
      postNavigationCard.model.setPostTitle(model.nextPost.title)
      postNavigationCard.model.setTimeUnlockedAsSubtitle(model.course.getPostUnlockDate(model.nextPost.id))
      // The message is cleared so text from an earlier LAST state does not stay on the reused
      // card.
      postNavigationCard.model.message = MNString.EMPTY
      if (model.course.isLocked(model.nextPost.id)) {
        postNavigationCard.model.style = PostNavigationCardStyle.LOCKED
      } else {
        postNavigationCard.model.style = PostNavigationCardStyle.UNLOCKED
      }
      postNavigationCard.model.onClickHandler = MNConsumer { CourseworkResultConsumer(this, 2).accept(it) }
      postNavigationCard.model.markDirty()
    }
  }

  /**
   * Does nothing beyond marking the model idle unless pendingErrorClickListener is set. The retry
   * handler keeps the listener as it was when this method ran.
   */
  internal fun showErrorCard() {
    this.model.markIdle()

    model.pendingErrorClickListener?.let { errorClickListener ->
      contentContainer.clearChildren()
      with(errorActionCard.model) {
        this.onClickHandler = MNConsumer {
          // The card goes busy and the content cards are put back before the retry runs.
          markBusy()
          contentContainer.clearChildren()
          contentContainer.addChild(primaryActionCard)
          contentContainer.addChild(divider)
          contentContainer.addChild(postNavigationCard)
          errorClickListener.run()
        }
        this.titleText = MNString.fromStringRes(R.string.error_action_card_title_menu)
        this.subTitleText = MNString.fromStringRes(R.string.error_action_card_description)
        this.showDivider = false
        markIdle()
        toggleVisible()
        markDirty()
      }

      contentContainer.addChild(errorActionCard)
    }
  }
}
