package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A tappable row: title (with an optional title badge), subtitle, a left badge, icon or stacked
 * avatars, an unread indicator and a chevron on the right.
 */
class NavigationButtonModel : BaseComponentModel<NavigationButtonModel>()
{
    var title: String = ""
    var titleMaxLines: Int = 1
    var subtitle: MNString = MNString.EMPTY
    var subtitleMaxLines: Int = 1
    var badge: BadgeModel? = null
    var titleBadge: BadgeModel? = null
    var avatars: List<AvatarItem> = ArrayList()
    @DrawableRes
    var leftIcon: Int = 0
    var showChevron: Boolean = true
    var showDivider: Boolean = false
    var indicatorCount: Int = 0

    /** A left icon shows only when one is set and no badge takes its place. */
    val showLeftIcon: Boolean
        get() = leftIcon != 0 && badge == null

    val hasIndicator: Boolean
        get() = indicatorCount > 0

    fun hasAvatars(): Boolean = avatars.isNotEmpty()

    fun hasBadge(): Boolean = badge != null

    fun hasTitleBadge(): Boolean = titleBadge != null

    fun hasSubtitle(): Boolean = subtitle.isNotBlank()

    fun setTitle(title: String): NavigationButtonModel
    {
        this.title = title
        return this
    }

    fun setSubtitle(subtitle: String): NavigationButtonModel
    {
        this.subtitle = MNString.fromString(subtitle)
        return this
    }

    fun setBadge(badge: BadgeModel?): NavigationButtonModel
    {
        this.badge = badge
        return this
    }

    fun clearBadge(): NavigationButtonModel
    {
        this.badge = null
        return this
    }

    fun setShowChevron(showChevron: Boolean): NavigationButtonModel
    {
        this.showChevron = showChevron
        return this
    }

    fun setIndicatorCount(count: Int): NavigationButtonModel
    {
        this.indicatorCount = count
        markDirty()
        return this
    }
}
