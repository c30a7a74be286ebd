/*
 * Turns the realtime "quiz_questions_updated" event into a QuizUpdatedEvent on the app event bus.
 * The events property names the one event handled, and parseAndProcess deserializes the JSON
 * payload, takes its quiz id and sends the event from a coroutine in the given scope.
 */
package com.syrino.android.features.quiz.realtime

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class QuizQuestionsUpdatedEventListener(private val eventBus: Message.Bus<Event>, private val scope: CoroutineScope) :
    RealtimeEvent() {
    override val events: Array<String>
        get() = arrayOf("quiz_questions_updated")

    override fun parseAndProcess(eventName: String, json: String) {
        if(eventName == "quiz_questions_updated") {
            val updatedQuizData = JsonConverter.deserializeQuizUpdateData(json)
            // Deserialization runs on the caller's thread, and only the bus send is launched, so a
            // payload that fails to parse sends nothing.
            scope.launch {
                eventBus.send(QuizUpdatedEvent(updatedQuizData.quizId))
            }
        }
    }
}
