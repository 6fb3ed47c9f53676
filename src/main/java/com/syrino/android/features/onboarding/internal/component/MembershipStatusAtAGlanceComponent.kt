/*
 * Shows the membership status summary row. Layout setup tints the chevron grey once. Each populate
 * pass shows the status label with the model's text only when that text is non-blank, and hides it
 * otherwise. Views are reached through a binding that AutoComponentViewBinding builds from the
 * inflated layout.
 */
package com.syrino.android.features.onboarding.internal.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentMembershipStatusAtAGlanceBinding
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class MembershipStatusAtAGlanceComponent(
    model: MembershipStatusAtAGlanceModel
) : BaseComponent<MembershipStatusAtAGlanceComponent, MembershipStatusAtAGlanceModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_membership_status_at_a_glance

    private val b by AutoComponentViewBinding(this) { ComponentMembershipStatusAtAGlanceBinding.bind(it) }

    override fun onInitializeLayout(view: View) {
        b.chevron.paint(R.color.medium_grey)
    }

    override fun onPopulateView() {
        // Visibility follows hasStatusText, so blank text hides the label instead of showing an
        // empty one.
        b.statusLabel.toggleVisibilityWithAction(model.hasStatusText, {
            it.setText(model.statusText)
        })
    }

    override fun onRenderLayout() {}
}
