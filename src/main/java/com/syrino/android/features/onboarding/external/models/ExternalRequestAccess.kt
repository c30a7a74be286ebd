/*
 * Questions are replaced as a whole by setQuestions or clear. Answers are written one at a time or
 * restored in bulk. toRequestAccessBody reads both to send one answer per question.
 */
package com.syrino.android.features.onboarding.external.models

import com.syrino.android.data.json.finance.RequestAccessAnswerData
import com.syrino.android.data.json.finance.RequestAccessQuestionData
import com.syrino.android.extensions.empty
import com.syrino.android.features.onboarding.models.rest.request.RequestAccessAnswerBody
import com.syrino.android.features.onboarding.models.rest.request.RequestAccessBody

/**
 * The screening questions of the network being joined and the answers given so far, by question
 * id.
 */
class ExternalRequestAccess {

  var questions: Map<Long, RequestAccessQuestionData> = emptyMap()
  val answers: MutableMap<Long, String> = linkedMapOf()

  val hasQuestions get() = questions.isNotEmpty()
  val questionCount get() = questions.size

  fun setQuestions(profileQuestions: Collection<RequestAccessQuestionData>) {
    // associateBy keeps the input order, and when two questions share an id the later one wins.
    questions = profileQuestions.associateBy { it.id }
    // Answers whose question is gone are dropped, so only current questions are checked.
    answers.entries.removeIf { !questions.containsKey(it.key) }
  }

  fun clear() {
    answers.clear()
    questions = emptyMap()
  }

  /**
   * Restored answers are not checked against the questions; answers for unknown ids stay until the
   * next setQuestions drops them.
   */
  fun restoreAnswers(answerList: List<RequestAccessAnswerData>) {
    answers.clear()
    answerList.forEach { answerData ->
      answers[answerData.question.id] = answerData.text
    }
  }

  /**
   * Any string is stored as is. An empty answer leaves a required question unanswered, while a
   * single space counts as answered.
   */
  fun answerQuestion(questionId: Long, answer: String) {
    answers[questionId] = answer
  }

  fun getAnswer(questionId: Long): String =
    answers[questionId] ?: String.empty()

  // A required question counts as answered once it has a non-empty entry.
  val allRequiredQuestionsAnswered: Boolean
    get() = questions.filter { it.value.isRequired }.keys.all { !answers[it].isNullOrEmpty() }

  // One answer per current question, an unanswered one as empty text.
  fun toRequestAccessBody(): RequestAccessBody = RequestAccessBody().also { body ->
    questions.keys.forEach { id ->
      body.answers.add(RequestAccessAnswerBody().also {
        // Bodies follow the order of the questions map, which is the order that setQuestions
        // received them in.
        it.id = id
        it.text = getAnswer(id)
      })
    }
  }
}
