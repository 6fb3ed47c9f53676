/*
 * Renders one results entry as child components: the title always sits at index 0, and the answer
 * rows after it are rebuilt on each populate pass.
 */
package com.syrino.android.features.quiz.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * The question title and its choices, the chosen one marked; with shouldShowCorrectAnswer a wrong
 * pick shows as not correct.
 */
class QuizResultsItemComponent(
    model: QuizResultsItemModel
) : BaseCompositeComponent<QuizResultsItemComponent, QuizResultsItemModel>(model) {
    private val titleComponent = TextComponent(TextModel())

    override fun onSetupComponents() {
        addComponent(titleComponent)
    }

    override fun onPopulateView() {
        val item = model.item ?: return
        // positionIndex is zero-based, so index 2 of 10 questions reads "3/10 " followed by the
        // title.
        titleComponent.model.text = MNString.fromString("${item.question.positionIndex + 1}/${model.numberOfQuestions} ${item.question.title}")
        titleComponent.model.markDirty()
        // Removes the answer rows of an earlier pass but keeps the title; a null item returns
        // before this and leaves the old rows in place.
        while (size() > 1) removeComponent(1)
        item.question.choices.forEachIndexed { index, choice ->
            addComponent(QuizAnswerComponent(QuizAnswerModel().apply {
                text = MNString.fromString(choice)
                selected = index == item.answer
                // Every row of the question gets the same value: false only when correct answers
                // are shown and a known correctChoice differs from the answer.
                correct = !model.shouldShowCorrectAnswer || item.question.correctChoice == null ||
                    item.question.correctChoice == item.answer
            }))
        }
    }

    override fun onRenderLayout() {}
}
