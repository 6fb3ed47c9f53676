/*
 * Builds one clickable BadgeView per badge in BadgeGutterModel. Taps on a badge or on its right
 * icon go back to the model, which forwards them to its click listener. The binding comes from
 * rootView through AutoComponentViewBinding.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.TitleGutterBadgeBinding
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.views.BadgeView

class BadgeGutterItem
constructor(
    model: BadgeGutterModel
) : BaseSubComponent<BadgeGutterItem, BadgeGutterModel>(model) {

    //region Properties
    private val b: TitleGutterBadgeBinding by AutoComponentViewBinding(this) {
        TitleGutterBadgeBinding.bind(rootView)
    }
    //endregion

    //region Implementation
    override fun getLayoutResource(): Int {
        return R.layout.title_gutter_badge
    }

    override fun onPopulateView() {
        with(b) {
            // The container is cleared on each populate, so repeated calls don't stack duplicate
            // badges. With no badges, it stays empty.
            badgeContainer.removeAllViews()
            if (!model.hasBadges()) {
                return
            }

            model.badges.forEach { badge ->
                val view = BadgeView(badgeContainer.context).apply {
                    setBadgeModel(badge)
                    tag = badge
                }
                // The tag holds this same badge, so clickedBadge is the badge captured by this
                // view's listener.
                val clickedBadge = view.tag as BadgeModel
                val clickListener = View.OnClickListener {
                    model.signalBadgeClick(clickedBadge)
                }
                view.setRightIconClickListener(clickListener)
                view.setOnClickListener(clickListener)
                badgeContainer.addView(view)
                // Margins are set after addView, when the container has already given the view its
                // layout params.
                view.setMarginsRes(right = R.dimen.double_margin)
            }
        }
    }

    override fun onRenderLayout() {

    }
    //endregion
}
