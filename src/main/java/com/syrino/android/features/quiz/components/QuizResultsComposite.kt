/*
 * Builds a scrolling quiz results list on one recycler component: a composed score header, an
 * optional footer that wraps a view component, and one row per question. onSetupComponents wires
 * the header, footer and row binder into the recycler model, loads this composite's data, and then
 * adds the recycler as a child. The scroll checks only forward to that recycler model.
 */
package com.syrino.android.features.quiz.components

import com.syrino.android.features.quiz.data.QuizQuestionAnswers
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.SimpleComposeRecyclerComponent
import com.syrino.android.ui.components.recycler.SimpleComposeRecyclerModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.compose.components.wrappers.ViewComponentWrapper

class QuizResultsComposite(
    model: QuizResultsModel
) : BaseCompositeComponent<QuizResultsComposite, QuizResultsModel>(model) {
    /**
     * Created when the composite is constructed but configured later, in onSetupComponents.
     */
    private val recyclerComponent = SimpleComposeRecyclerComponent(SimpleComposeRecyclerModel<QuizQuestionAnswers>())
    override fun onPopulateView() {}

    override fun onRenderLayout() {}

    fun canScrollDown(): Boolean { return recyclerComponent.model.canScrollDown() }
    fun canScrollUp(): Boolean { return recyclerComponent.model.canScrollUp() }

    override fun onSetupComponents() {
        recyclerComponent.model.apply {
            header = { item {
                // Inside apply, a bare model would mean the recycler's model, so the composite's
                // own model is named explicitly.
                val quizModel = this@QuizResultsComposite.model
                QuizResultsHeader(
                    title = quizModel.title,
                    score = quizModel.score,
                    correctCount = quizModel.correctCount,
                    totalCount = quizModel.totalCount,
                    remainingCount = quizModel.remainingCount,
                    isPassing = quizModel.isPassing,
                    showRetry = quizModel.showRetry
                )
            } }
            // The recycler's footer is set only when the composite model has a footer component.
            this@QuizResultsComposite.model.footer?.let { footerComponent -> footer = { item { ViewComponentWrapper(footerComponent) } } }
            componentBinders.register(object : ComponentBinder<QuizQuestionAnswers, QuizResultsItemComponent> {
                // This binder accepts every item, so every row uses QuizResultsItemComponent.
                override fun canBind(data: QuizQuestionAnswers): Boolean = true
                override fun createComponent() = QuizResultsItemComponent(QuizResultsItemModel())
                override fun populateComponent(component: QuizResultsItemComponent, data: QuizQuestionAnswers) {
                    // numberOfQuestions is the full size of the data list, read each time a row is
                    // bound.
                    component.model.updateFromData(
                        item = data,
                        numberOfQuestions = this@QuizResultsComposite.model.data.size,
                        shouldShowCorrectAnswer = this@QuizResultsComposite.model.shouldShowCorrectAnswer
                    )
                }
            })

            addItems(this@QuizResultsComposite.model.data)
        }

        // The recycler becomes a child only after its header, footer, binder and items are
        // configured.
        addComponent(recyclerComponent)
    }
}
