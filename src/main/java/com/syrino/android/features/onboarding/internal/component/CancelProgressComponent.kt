/*
 * Renders a cancel-progress row whose label and action colors come from the model's
 * CancelProgressStyle, resolved against the current theme. Layout setup and view population do
 * nothing, so all of its behavior is in onRenderLayout.
 */
package com.syrino.android.features.onboarding.internal.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentCancelProgressBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class CancelProgressComponent(
        val model: CancelProgressModel
) : BaseComponent<CancelProgressComponent, CancelProgressModel>(model) {
    private val b by AutoComponentViewBinding(this) { ComponentCancelProgressBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_cancel_progress

    override fun onInitializeLayout(view: View) {
    }

    override fun onPopulateView() {
    }

    override fun onRenderLayout() {
        b.label.setTextColor(model.componentStyle.computeLabelTextColor(getThemeContext()).get(this))

        // Computed once and applied to both the action text and the right arrow, so the two always
        // match.
        val actionColor = model.componentStyle.computeActionColor(getThemeContext()).get(this)
        b.action.setTextColor(actionColor)
        b.rightArrow.setTextColor(actionColor)
    }
}
