package com.syrino.android.features.calnorex.components

import app.feed.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.views.BadgeView

/**
 * A members explorer row: the segment's title as a badge above the people explorer of its
 * members. Instances come from create().
 */
class CalnoRexComposite private constructor(model: CalnoRexCompositeModel) :
    BaseCompositeComponent<CalnoRexComposite, CalnoRexCompositeModel>(model) {
    // Built on first use with the composite's root view context.
    @Suppress("UNCHECKED_CAST")
    val badgeComponent: ViewComponent<BadgeView> by lazy { ActionDispatcher(this, 20).invoke() as ViewComponent<BadgeView> }
    val explorer = CalnoRexComponent.create()

    override fun onSetupComponents() {
        badgeComponent.withHorizontalMarginsRes(R.dimen.spacing_4x)
        badgeComponent.withTopMarginRes(R.dimen.spacing_4x)
        addComponent(badgeComponent)
        addComponent(explorer)
    }

    override fun onPopulateView() {
        val segment = model.segmentData
        badgeComponent.wrappedView.setTitle(segment.title)
        // A new segment starts with no member selected.
        if (explorer.model.peopleList != segment.members) {
            explorer.model.selectedAvatar = com.syrino.android.data.json.MemberData()
        }
        explorer.model.peopleList = segment.members
        explorer.model.markDirty()
    }

    override fun onRenderLayout() {}

    companion object {
        fun create(): CalnoRexComposite = CalnoRexComposite(CalnoRexCompositeModel())
    }
}
