/*
 * Subscribes to the quiz-questions-updated realtime event, parses its JSON payload into
 * QuizUpdatedData and posts a QuizUpdatedEvent carrying the quiz id onto the event bus. getEvents
 * names the one event it handles, and parseAndProcess ignores any other event name.
 */
package com.syrino.android.features.quiz.realtime

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.features.quiz.data.QuizUpdatedData
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class QuizQuestionsUpdatedEventListener(
        private val eventBus: Message.Bus<Event>,
        private val scope: CoroutineScope
) : RealtimeEvent() {
    companion object {
        const val EVENT_FLAG_UPDATED = "quiz_questions_updated"
    }

    override fun getEvents(): Array<String> {
        return arrayOf(
            EVENT_FLAG_UPDATED
        )
    }

    override fun parseAndProcess(eventName: String, json: String) {
        when (eventName) {
            EVENT_FLAG_UPDATED -> {
                val quizUpdatedData: QuizUpdatedData? =  JsonConverter.deserializeInto(json, QuizUpdatedData::class.java)
                // A null deserialization result means no event is posted.
                if (quizUpdatedData != null) {
                    // Forward the update to listeners on the event bus
                    scope.launch {
                        // The post runs in a coroutine in the given scope, so it can happen after
                        // parseAndProcess has returned.
                        eventBus.post(QuizUpdatedEvent(quizUpdatedData.quizId))
                    }
                }
            }
        }
    }
}
