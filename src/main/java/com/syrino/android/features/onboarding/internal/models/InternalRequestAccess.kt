/*
 * Holds request-access questions keyed by id together with the user's answers, and turns them into
 * a submission body. Questions are set first. Answers are then recorded by id, pruned whenever the
 * question set changes, and checked against the required questions. submitProfileQuestionAnswers
 * then sends one answer per current question along with the selected bundle id.
 */
package com.syrino.android.features.onboarding.internal.models

import androidx.annotation.VisibleForTesting

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.RequestAccessAnswerData
import com.syrino.android.data.json.finance.RequestAccessQuestionData
import com.syrino.android.extensions.empty
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.models.rest.request.RequestAccessAnswerBody
import com.syrino.android.features.onboarding.models.rest.request.RequestAccessBody
import com.syrino.android.presenters.utils.SubscriptionHandler

import timber.log.Timber

internal class InternalRequestAccess {

  var questions: Map<Long, RequestAccessQuestionData> = emptyMap()
  /**
   * The linked map keeps answers in insertion order; keys are question ids.
   */
  private val answersByQuestionId: LinkedHashMap<Long, String> = linkedMapOf()

  val hasQuestions get() = questions.isNotEmpty()
  val questionCount get() = questions.size

  fun setQuestions(profileQuestions: Collection<RequestAccessQuestionData>) {
    // With duplicate ids the last question wins; answers for ids no longer present are then
    // dropped.
    questions = profileQuestions.associateBy { it.id }
    answersByQuestionId.entries.removeIf { !questions.containsKey(it.key) }
  }

  fun clear() {
    answersByQuestionId.clear()
    questions = emptyMap()
  }

  fun restoreAnswers(answers: List<RequestAccessAnswerData>) {
    // Replaces every stored answer without checking against questions; a repeated question id
    // keeps its last text.
    answersByQuestionId.clear()
    answers.forEach { answerData ->
      answersByQuestionId[answerData.question.id] = answerData.text
    }
  }

  @VisibleForTesting
  fun setQuestionsForTesting(testingMap: Map<Long, RequestAccessQuestionData>) {
    // Copies the map but, unlike setQuestions, keeps existing answers.
    questions = testingMap.toMap()
  }

  fun answerQuestion(questionId: Long, answer: String) {
    if (!answersByQuestionId.containsKey(questionId) || answersByQuestionId[questionId] != answer)
      answersByQuestionId[questionId] = answer
  }

  fun getAnswer(questionId: Long): String =
    answersByQuestionId[questionId] ?: String.empty()

  val allRequiredQuestionsAnswered: Boolean get() {
    val filteredQuestionIds = questions.filter { it.value.isRequired }
    // Example: with question 1 required and question 2 optional, only id 1 needs a non-empty
    // answer; with no required questions this returns true.
    if (filteredQuestionIds.isEmpty()) return true

    // An empty string stored as an answer does not count as answered.
    val containsAllRequiredQuestions = filteredQuestionIds.keys.all { id ->
      !answersByQuestionId[id].isNullOrEmpty()
    }

    return containsAllRequiredQuestions
  }

  fun submitProfileQuestionAnswers(
    handler: SubscriptionHandler,
    onSuccess: MNAction,
    onError: MNConsumer<CommandError>
  ) {
    Timber.d("Submitting Answers...")
    NetworkPresenter.submitProfileQuestionAnswers(
      handler = handler,
      answers = RequestAccessBody().also { body ->
        questions.forEach { (id, _) ->
          body.answers.add(RequestAccessAnswerBody().also {
            it.id = id
            it.text = answersByQuestionId[id] ?: String.empty()
          })
        }
      },
      bundleId = InternalOnboarding.paymentInfo.bundle.id,
      onSuccess = { onSuccess.run() },
      onError = onError
    )
  }

  @VisibleForTesting
  val answers: Map<Long, String> get() = answersByQuestionId
}
