/*
 * Holds the request-access profile questions, keyed by id, together with the user's answers, and
 * sends those answers to the server. fetch loads saved answers first and then the questions, so
 * setQuestions can drop answers whose question is gone. Both submit calls build one answer entry
 * for each current question.
 */
package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.RequestAccessAnswerData
import com.syrino.android.data.json.finance.RequestAccessQuestionData
import com.syrino.android.extensions.empty
import com.syrino.android.features.onboarding.models.rest.request.RequestAccessAnswerBody
import com.syrino.android.features.onboarding.models.rest.request.RequestAccessBody
import com.syrino.android.presenters.utils.SubscriptionHandler

import timber.log.Timber

class ExternalRequestAccess
{
    // Question id to answer text. It is filled by restoreAnswers and answerQuestion, and it is
    // pruned whenever the questions are replaced.
    private val answersById = mutableMapOf<Long, String>()

    var questions = emptyMap<Long, RequestAccessQuestionData>()

    val answers : Map<Long, String> get() = answersById

    val hasQuestions : Boolean get() = questions.isNotEmpty()
    val questionCount : Int get() = questions.size

    // Only whether a key is present counts, so an empty string stored as an answer still satisfies
    // a required question. With no required questions this is true.
    val allRequiredQuestionsAnswered : Boolean
        get()
        {
            val requiredQuestions = questions.filterValues { it.isRequired }

            if (requiredQuestions.isNotEmpty())
            {
                requiredQuestions.forEach { entry ->
                    if (!answersById.containsKey(entry.key)) return false
                }
            }

            return true
        }

    fun fetch(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )
    {
        Timber.d("Attempting Fetch of Request Access Status for Questions and Answers...")
        NetworkPresenter.fetchRequestAccessStatus(
            handler,
            {
                // Answers are restored before the questions are set, because setQuestions then
                // removes any restored answer whose question is not in the fetched list.
                restoreAnswers(it.networkIn.answers)
                setQuestions(it.networkIn.profileQuestions)

                onSuccess.run()
            },
            {
                onError.accept(it)
            }
        )
    }

    fun setQuestions(profileQuestions: Collection<RequestAccessQuestionData>)
    {
        // If two questions share an id, the later one wins.
        questions = profileQuestions.associateBy { it.id }

        // Drop answers to questions that no longer exist
        answersById.entries.removeIf { (index, _) ->
            !questions.containsKey(index)
        }
    }

    fun restoreAnswers(answers: List<RequestAccessAnswerData>)
    {
        // Clearing first means answers from an earlier fetch do not survive; if two answers share
        // a question id, the later one wins.
        answersById.clear()

        answers.forEach { answer ->
            answersById[answer.question.id] = answer.text
        }
    }

    fun getAnswer(questionId: Long) : String
    {
        return answersById.getOrElse(questionId) { String.empty() }
    }

    fun answerQuestion(questionId: Long, answer: String)
    {
        if(answersById.containsKey(questionId) && answersById[questionId] == answer)
        {
            return
        }

        answersById[questionId] = answer
    }

    fun setQuestionsForTesting(testingMap: Map<Long, RequestAccessQuestionData>)
    {
        // Replaces the questions without pruning answers, unlike setQuestions.
        questions = testingMap.toMap()
    }

    fun submitProfileQuestionAnswers(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )
    {
        Timber.d("Submitting Answers...")
        NetworkPresenter.submitProfileQuestionAnswers(
            handler,
            buildRequestBody(),
            ExternalOnboarding.userCredentials.bundle.id,
            { onSuccess.run() },
            onError
        )
    }

    fun submit(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )
    {
        Timber.d("Submitting Answers...")
        NetworkPresenter.submitRequestAccessAnswers(
            handler,
            buildRequestBody(),
            { onSuccess.run() },
            onError
        )
    }

    fun clear()
    {
        answersById.clear()
        questions = emptyMap()
    }

    private fun buildRequestBody() : RequestAccessBody
    {
        return RequestAccessBody().apply {
            // Inside apply, answers refers to the request body's list, not this class's map.
            // Questions without an answer are sent with empty text, and answers to unknown ids are
            // left out.
            questions.forEach { (id, _) ->
                answers.add(
                    RequestAccessAnswerBody().also {
                        it.id = id
                        it.text = answersById.getOrElse(id) { String.empty() }
                    }
                )
            }
        }
    }
}
