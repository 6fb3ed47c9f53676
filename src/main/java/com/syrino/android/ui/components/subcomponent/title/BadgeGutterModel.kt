/*
 * Keeps the ordered list of badges for BadgeGutterItem, plus one optional click handler that
 * receives the model and the tapped badge.
 */
package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.models.view.BadgeModel

class BadgeGutterModel : BaseGutterModel<BadgeGutterModel>() {

    //region Properties
    private var onBadgeClickListener: MNBiConsumer<BadgeGutterModel, BadgeModel>? = null

    val badges = mutableListOf<BadgeModel>()
    //endregion

    //region Operations
    fun addBadge(badge: BadgeModel) = apply {
        badges.add(badge)
    }

    fun hasBadges() = badges.isNotEmpty()

    fun setBadge(badge: BadgeModel) = apply {
        badges.clear()
        addBadge(badge)
    }

    fun setBadges(badges: List<BadgeModel>) = apply {
        // The qualified this picks the property list, because the parameter shadows it.
        this@BadgeGutterModel.badges.apply {
            clear()
            addAll(badges)
        }
    }

    fun setOnBadgeClickListener(
        handler: MNBiConsumer<BadgeGutterModel, BadgeModel>
    ) = apply {
        onBadgeClickListener = handler
    }

    fun signalBadgeClick(badge: BadgeModel) {
        // Clicks for a badge no longer in the list are dropped, such as one removed after its view
        // was built. contains compares badges with equals.
        if (!badges.contains(badge)) {
            return
        }
        MNCallback.safeInvoke(onBadgeClickListener, this, badge)
    }
    //endregion
}
