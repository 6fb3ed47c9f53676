/*
 * Holds the request-access questions keyed by id together with the user's answers, and submits
 * them. setQuestions, setQuestionsForTesting and restoreAnswers load state, answerQuestion and
 * getAnswer read and write single answers, and allRequiredQuestionsAnswered reports whether every
 * required question has an answer. Submission sends one entry per known question against the
 * bundle held in the shared payment info.
 */
package com.syrino.android.features.onboarding.internal.models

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

class InternalRequestAccess {

    var questions = mapOf<Long, RequestAccessQuestionData>()
    /**
     * Answers can exist only for ids in questions after setQuestions, but restoreAnswers can add
     * ids that are not there.
     */
    private val answersByQuestionId = mutableMapOf<Long, String>()

    val hasQuestions: Boolean
        get() = questions.isNotEmpty()

    val questionCount: Int
        get() = questions.size

    /**
     * Exposes the live mutable map under a read-only type, so callers see later changes.
     */
    val answers: Map<Long, String>
        get() = answersByQuestionId

    val allRequiredQuestionsAnswered: Boolean
        get() {
            val requiredQuestions = questions.filterValues { it.isRequired }
            // Any stored answer counts, including an empty string. With no required questions the
            // result is true.
            return requiredQuestions.isEmpty() || requiredQuestions.all { answersByQuestionId.containsKey(it.key) }
        }

    fun setQuestions(profileQuestions: Collection<RequestAccessQuestionData>) {
        // associateBy keeps the last question for a duplicated id, and answers to questions that
        // no longer exist are then dropped.
        questions = profileQuestions.associateBy { it.id }
        answersByQuestionId.entries.removeIf { !questions.containsKey(it.key) }
    }

    fun answerQuestion(questionId: Long, answer: String) {
        // An equal answer returns early; any other answer overwrites the old one.
        if (answersByQuestionId.containsKey(questionId) && answersByQuestionId[questionId] == answer) return
        answersByQuestionId[questionId] = answer
    }

    fun getAnswer(questionId: Long): String {
        return answersByQuestionId[questionId] ?: String.empty()
    }

    fun restoreAnswers(answers: List<RequestAccessAnswerData>) {
        // Replaces all answers. Ids are not checked against questions, so stale ones stay until
        // the next setQuestions.
        answersByQuestionId.clear()
        answers.forEach { answer ->
            answersByQuestionId[answer.question.id] = answer.text
        }
    }

    fun clear() {
        answersByQuestionId.clear()
        questions = mapOf()
    }

    fun setQuestionsForTesting(testingMap: Map<Long, RequestAccessQuestionData>) {
        // Copies the map and leaves existing answers untouched.
        questions = testingMap.toMap()
    }

    fun submitProfileQuestionAnswers(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        Timber.d("Submitting Answers...")

        // Builds one entry per question, not per answer. Unanswered questions are sent with empty
        // text, and answers for unknown ids are left out.
        val bodyAnswers: MutableList<RequestAccessAnswerBody> = questions.map { entry ->
            RequestAccessAnswerBody().also { answerBody ->
                answerBody.id = entry.key
                answerBody.text = answersByQuestionId[entry.key] ?: String.empty()
            }
        }.toMutableList()

        val requestBody = RequestAccessBody().also { it.answers.addAll(bodyAnswers) }

        NetworkPresenter.submitProfileQuestionAnswers(
            handler,
            requestBody,
            InternalOnboarding.paymentInfo.bundle.id,
            { onSuccess.run() },
            onError
        )
    }
}
