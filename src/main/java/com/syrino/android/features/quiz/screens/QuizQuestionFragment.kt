/*
 * Shows one question of the quiz pager and records the tapped choice. The page index comes from
 * its arguments, the question card from courseItem once that is set, and the chosen answer from
 * the shared view model's localAnswers, keyed by post id. refreshContent rebuilds the page, and
 * each tap runs the selection handler first and then that rebuild.
 */
package com.syrino.android.features.quiz.screens

import aboutme.ComponentEventHandler
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.quiz.LoadQuizQuestionLambda
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.content.posts.services.PostServiceImpl
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.components.QuizAnswerComponent
import com.syrino.android.features.quiz.components.QuizAnswerModel
import com.syrino.android.features.quiz.services.AnswerServiceImpl
import com.syrino.android.features.quiz.services.AttemptServiceImpl
import com.syrino.android.features.quiz.usecases.GetQuestionDataUseCaseImpl
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlinx.coroutines.launch

/**
 * One page of the quiz pager: the question at "position" with its choices. The answers live in
 * the activity-scoped QuizViewModel that the host QuizFragment shares.
 */
class QuizQuestionFragment : FullComponentFragment() {
    companion object {
        /**
         * The position travels in the arguments, so it survives the pager recreating the fragment.
         */
        fun create(position: Int): QuizQuestionFragment = QuizQuestionFragment().apply {
            arguments = Bundle().apply { putInt("position", position) }
        }
    }

    /**
     * The factory is used only when the activity has no QuizViewModel yet; later pages get the
     * existing one.
     */
    val viewModel: QuizViewModel by activityViewModels {
        QuizViewModel.Factory(GetQuestionDataUseCaseImpl(PostServiceImpl()), AnswerServiceImpl(), AttemptServiceImpl())
    }

    /**
     * Falls back to 0 when no arguments are set.
     */
    val questionIndex: Int get() = arguments?.getInt("position") ?: 0
    var courseItem: CourseItemCard? = null
    val postCard: CourseItemCard? get() = courseItem

    private val titleComponent = TextComponent(TextModel())


    fun quizHost(): QuizViewModel = viewModel

    /** Text of the choice picked for this question, or "" when none is. */
    fun answerLabel(): String {
        val card = courseItem ?: return ""
        val choiceId = viewModel.localAnswers[card.postId] ?: return ""
        return card.post.choices.firstOrNull { it.id == choiceId }?.text ?: ""
    }

    override fun onResume() {
        super.onResume()
        // The pager resumes only its current page, so this fires when the page becomes the visible
        // one.
        MBApplication.eventBus.post(QuizUpdatedEvent(questionIndex))
    }

    override fun onSetupComponents() {
        addBodyComponent(titleComponent)
        // Runs in lifecycleScope, so the load is cancelled along with the fragment.
        lifecycleScope.launch { LoadQuizQuestionLambda(this@QuizQuestionFragment)() }
    }

    /** Rebuilds the question text and one answer row per choice, marking the chosen one. */
    fun refreshContent() {
        val card = courseItem ?: return
        titleComponent.model.text = MNString.fromString(card.post.title)
        titleComponent.model.markDirty()
        // Clearing removes the title as well, so the title is added back before the answer rows.
        clearBodyComponents()
        addBodyComponent(titleComponent)
        val selectedId = viewModel.localAnswers[card.postId]
        val onSelected = ComponentEventHandler(this, ComponentEventHandler.Type.QUIZ_ANSWER_SELECTED)
        card.post.choices.forEach { choice ->
            val answer = QuizAnswerComponent(QuizAnswerModel().apply {
                text = MNString.fromString(choice.text)
                selected = choice.id == selectedId
            })
            // After the handler runs, the page is rebuilt, so the selected mark follows what
            // localAnswers now holds.
            answer.model.onClickHandler = { model ->
                onSelected.accept(model, choice.id)
                refreshContent()
            }
            addBodyComponent(answer)
            answer.renderAndPopulate()
        }
    }

    /**
     * Does nothing unless the parent fragment is a QuizFragment.
     */
    fun updateButtons() {
        (parentFragment as? QuizFragment)?.updateButtons()
    }
}
