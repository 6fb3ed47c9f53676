/*
 * Event that carries the id of a quiz whose questions were updated.
 */
package com.syrino.android.features.quiz.realtime

import com.syrino.android.app.events.Event

data class QuizUpdatedEvent(val quizId: Long) : Event
