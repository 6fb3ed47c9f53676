/*
 * Keeps course item cards in memory, keyed by id: cards are stored through addQuizQuestion and
 * read through the index operator, and the map is emptied on session initialize, shutdown or
 * terminate.
 */
package com.syrino.android.features.quiz.data

import com.syrino.android.data.contracts.SessionModel
import com.syrino.android.features.feed.cards.post.course.CourseItemCard

object QuizQuestions : SessionModel {

    private val quizQuestionsById: MutableMap<Long, CourseItemCard> = mutableMapOf()

    fun addQuizQuestion(id: Long, quizQuestion: CourseItemCard) {
        // A repeated id replaces the earlier card.
        quizQuestionsById[id] = quizQuestion
    }

    operator fun get(id: Long): CourseItemCard? {
        return quizQuestionsById[id]
    }

    override fun onSessionInitialize() {
        quizQuestionsById.clear()
    }

    override fun onSessionShutdown() {
        quizQuestionsById.clear()
    }

    override fun onSessionTerminate() {
        quizQuestionsById.clear()
    }
}
