/*
 * Shows a BadgeWithCountModel's count and title in a badge view. The badge view is bound from the
 * component_badge_with_count layout. onPopulateView copies both model values into the badge, and
 * onShowSpinner passes the busy flag to the same badge. The layout-initialize and render hooks are
 * empty.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentBadgeWithCountBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class BadgeWithCountComponent(model: BadgeWithCountModel) :
    BaseComponent<BadgeWithCountComponent, BadgeWithCountModel>(model) {

    private val binding: ComponentBadgeWithCountBinding by AutoComponentViewBinding(this) {
        ComponentBadgeWithCountBinding.bind(it)
    }

    override fun getLayoutResource(): Int {
        return R.layout.component_badge_with_count
    }

    override fun onShowSpinner(busy: Boolean) {
        binding.badgeWithCount.showSpinner(busy)
    }

    override fun onInitializeLayout(view: View) {
    }

    override fun onPopulateView() {
        binding.badgeWithCount.apply {
            setCount(model.getCount())
            // Inside apply, context is the badge view's own context, and the MNString title is
            // resolved against it each time the view is populated.
            setTitle(model.getTitle().get(context))
        }
    }

    override fun onRenderLayout() {
    }
}
