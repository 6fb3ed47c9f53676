package com.syrino.android.features.content.shared

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * State of the legacy presence bar: one item per member (avatar and first name), optionally
 * followed by a "more" item.
 */
class LegacyAvatarBarModel : BaseComponentModel<LegacyAvatarBarModel>()
{
    /**
     * One avatar of the bar. dataTag holds what the item was built from (a MemberData for
     * syncFromMembersList) and is handed back to the click listeners.
     */
    class Item(
        @JvmField val title: String,
        @JvmField val imageUrl: String,
        @JvmField val dataTag: Any?)

    val items: MutableList<Item> = mutableListOf()

    /** Start margin of the first item; 0 leaves it flush with the bar. */
    @DimenRes
    var firstItemMarginRes: Int = 0

    @DrawableRes
    var moreIconRes: Int = 0

    var isMoreIconShown: Boolean = false

    fun setFirstItemMarginDefault(): LegacyAvatarBarModel = apply { firstItemMarginRes = R.dimen.spacing_left_right }

    /** Replaces the items with one per member, in list order. */
    fun syncFromMembersList(members: List<MemberData>): LegacyAvatarBarModel = apply {
        items.clear()
        members.forEach { member ->
            val title = member.firstName.ifBlank { member.name }
            items.add(Item(title, member.avatarUrl, member))
        }
    }

    fun setMoreIconChevron(): LegacyAvatarBarModel = apply { moreIconRes = R.drawable.ic_chevron_right }

    fun setShowMoreIcon(show: Boolean): LegacyAvatarBarModel = apply { isMoreIconShown = show }

    /** The more item is shown only when it was asked for and has an icon. */
    val hasMoreItem: Boolean
        get() = isMoreIconShown && moreIconRes != 0
}
