package com.syrino.android.app.component.indicators

import android.content.Context
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.views.BadgeView

/**
 * One badge shown on its own as a tile (outside a component list): [with] builds its view.
 */
class BadgeTileComponent(
    private val model: BadgeModel,
    private val context: Context
) {
    /** A badge view drawn from the model, in the given context (the tile's own when none). */
    fun with(context: Context = this.context): BadgeView = BadgeView(context).apply { setBadgeModel(model) }
}
