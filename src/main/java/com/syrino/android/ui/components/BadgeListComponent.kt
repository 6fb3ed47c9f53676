/*
 * Rebuilds a row of badge views from BadgeListModel each time the view is populated, with a spacer
 * after each badge; layout setup and rendering do nothing.
 */
package com.syrino.android.ui.components

import android.view.View
import android.widget.Space
import com.syrino.android.R
import com.syrino.android.databinding.ComponentBadgeListBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.BadgeView

class BadgeListComponent(private val model: BadgeListModel) : BaseComponent<BadgeListComponent, BadgeListModel>(model)
{
    private val b: ComponentBadgeListBinding by AutoComponentViewBinding(this) { ComponentBadgeListBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_badge_list
    override fun onInitializeLayout(view: View) = Unit

    override fun onPopulateView()
    {
        // Removing all children first stops repeated populates from piling up copies of earlier
        // badges.
        b.badgeContainer.removeAllViews()
        model.badges.forEach { badge ->
            val badgeView = BadgeView(b.badgeContainer.context)
                .apply {
                    id = badge.viewId
                    badgeModel = badge
                    // The handler is read when the badge is tapped, so a handler set after
                    // population still receives clicks.
                    setOnClickListener { this@BadgeListComponent.model.onBadgeClickHandler?.accept(badge) }
                }
            b.badgeContainer.addView(badgeView)
            // A spacer also follows the last badge, so the row ends with trailing space.
            val space = Space(b.badgeContainer.context)
                .apply {
                    minimumWidth = resolveDimen(R.dimen.default_size_quarter)
                }
            b.badgeContainer.addView(space)
        }
    }

    override fun onRenderLayout() = Unit

    companion object
}
