/*
 * Renders one quiz answer row from a QuizAnswerModel, styling text, icon and container from the
 * model's selected and correct flags. Layout setup applies the fixed text color once, and
 * onPopulateView restyles everything else on each call.
 */
package com.syrino.android.features.quiz.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.databinding.ComponentQuizAnswerBinding
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class QuizAnswerComponent(
    model: QuizAnswerModel
) : BaseComponent<QuizAnswerComponent, QuizAnswerModel>(model) {
    private val binding by AutoComponentViewBinding(this, ComponentQuizAnswerBinding::bind)
    override fun getLayoutResource(): Int = R.layout.component_quiz_answer

    override fun onInitializeLayout(view: View) {
        // The text color never depends on the model, so it is set once here and not again on each
        // populate.
        binding.checkboxText.setTextColor(MNColor.textPrimaryColor)
    }

    override fun onPopulateView() {
        binding.checkboxText.setTextAsHtml(model.text)
        binding.checkboxText.setFont(if(model.selected) FontWeights.Bold else FontWeights.Regular)
        binding.checkboxIcon.setImageResource(if(model.selected) 2131232013 else 2131232014)
        // The tint is chosen in three cases: selected and correct gives success, selected but
        // wrong gives the plain icon color, and unselected gives emphasis whatever its
        // correctness.
        binding.checkboxIcon.paintColor(when {
            model.selected && model.correct -> MNColor.iconSuccessColor
            model.selected -> MNColor.iconColor
            else -> MNColor.iconEmphasisColor
        })
        if(model.selected) {
            // The drawable is assigned first so that paintBackground has a background to tint.
            binding.checkboxContainer.background = resolveDrawable(2131232046)
            binding.checkboxContainer.paintBackground(when {
                model.correct -> MNColor.fillSuccessSubtleColor
                else -> MNColor.fillSelectedColor
            })
        } else {
            // Clearing to null removes any tinted background left by an earlier populate in which
            // the answer was selected.
            binding.checkboxContainer.background = null
        }
    }

    override fun onRenderLayout() {}
}
