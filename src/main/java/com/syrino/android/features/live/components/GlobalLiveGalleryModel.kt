package com.syrino.android.features.live.components

import com.syrino.android.R
import com.syrino.android.app.component.HeightAdjustableModel
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The feed's row of live spaces. It owns the collapsed state that every item copies; by default a
 * toggle from any item flips it for the whole row.
 */
class GlobalLiveGalleryModel : BaseComponentModel<GlobalLiveGalleryModel>(), HeightAdjustableModel {
    // The row's height follows its collapsed state (toggleCollapsed's callers read it after the toggle): its
    // recycler's SwipeRefreshLayout takes all the height it is offered, so it can't wrap its items.
    override var height: MNDimen
        get() = MNDimen.fromDimensionRes(if (isCollapsed) R.dimen.live_gallery_collapsed_height else R.dimen.live_gallery_expanded_height)
        set(value) {}
    override var minimumHeight: MNDimen = MNDimen.EMPTY

    var isCollapsed: Boolean = false

    var onToggleCollapsedHandler: (Unit) -> Unit = {
        isCollapsed = !isCollapsed
        markDirty()
    }

    /** Sets the row's collapsed state (the gallery's height then follows it). */
    fun toggleCollapsed(collapsed: Boolean) {
        isCollapsed = collapsed
        markDirty()
    }
}
