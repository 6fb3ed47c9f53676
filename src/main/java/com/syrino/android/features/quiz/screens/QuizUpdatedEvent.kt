package com.syrino.android.features.quiz.screens

import com.syrino.android.app.events.Event

/**
 * Posted when a question page of the quiz pager becomes the visible one; carries its index.
 */
data class QuizUpdatedEvent(val currentIndex: Int) : Event
