/*
 * Loads the questions from a request response into an ExternalRequestAccess, then runs onComplete.
 * Index 0 expects a status that carries questions with answers, and it also seeds the answers map.
 * Any other index expects a bare question list and leaves answers untouched. In both cases a fresh
 * map replaces the previous questions, in arrival order.
 */
package app.dispatch3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.RequestAccessQuestionData
import com.syrino.android.features.onboarding.external.models.ExternalRequestAccess
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import java.io.Serializable
import timber.log.Timber

class RequestAccessMapper : MNConsumer<Any>, Serializable {
    val caseIndex: Int
    val access: ExternalRequestAccess
    val onComplete: MNAction

    constructor(access: ExternalRequestAccess, onComplete: MNAction, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.access = access
        this.onComplete = onComplete
    }

    override fun acceptThrows(result: Any) {
        var requestStatus: RequestAccessStatusData?
        var questions: List<RequestAccessQuestionData>
        when (this.caseIndex) {
            0 -> {
                Timber.d("Mapping Questions and Answers...")
                requestStatus = result as RequestAccessStatusData
                // LinkedHashMap keeps arrival order; a repeated question id keeps its first
                // position but takes the later question object.
                val questionsMap = LinkedHashMap<Long, RequestAccessQuestionData>()
                for (answer in requestStatus.questionsAndAnswers) {
                    questionsMap[answer.question.id] = answer.question
                    // Answers already entered are kept; only missing or blank ones are filled in
                    val existing = this.access.answers[answer.question.id]
                    // For example, two entries with id 7 and texts "a" then "b" leave the answer
                    // as "a", because the second entry finds a non-blank value already there.
                    if (existing == null || existing.isBlank()) {
                        this.access.answers[answer.question.id] = answer.text
                    }
                }
                // The map is assigned before onComplete runs, so the callback sees the new
                // questions.
                this.access.questions = questionsMap
                this.onComplete.run()
            }
            else -> {
                Timber.d("Mapping Questions Only...")
                questions = result as List<RequestAccessQuestionData>
                val questionsMap = LinkedHashMap<Long, RequestAccessQuestionData>()
                for (question in questions) {
                    questionsMap[question.id] = question
                }
                this.access.questions = questionsMap
                this.onComplete.run()
            }
        }
    }
}
