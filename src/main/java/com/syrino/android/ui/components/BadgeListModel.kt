/*
 * Keeps badges in a private list exposed read-only through badges, with add, clear and replace
 * operations; none of them calls markDirty.
 */
package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.extensions.setAll
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class BadgeListModel : BaseComponentModel<BadgeListModel>()
{
    var onBadgeClickHandler: MNConsumer<BadgeModel>? = null

    private val badgeList = ArrayList<BadgeModel>()
    /**
     * Returns the backing list itself, not a copy, so it reflects later edits.
     */
    val badges: List<BadgeModel> get() = badgeList

    fun addBadge(badge: BadgeModel)
    {
        badgeList.add(badge)
    }

    fun clearBadges()
    {
        badgeList.clear()
    }

    fun hasBadges(): Boolean
    {
        return badgeList.isNotEmpty()
    }

    fun setBadges(newBadges: List<BadgeModel>)
    {
        badgeList.setAll(newBadges)
    }
}
