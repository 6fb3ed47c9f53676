package com.syrino.android.features.course.compose.models

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.course.constants.TableOfContentItemRoundedBorders
import com.syrino.android.features.course.constants.TableOfContentItemType

/**
 * One row of the compose table of contents. The view model fills it positionally from the course
 * content; the screen copies it with the expansion state, the click callbacks, the rounded borders
 * and the fill colour.
 */
data class TableOfContentsItemModel(
    val id: Long,
    val name: MNString,
    val type: TableOfContentItemType,
    val thumbnailUrl: String? = null,
    @DrawableRes val iconRes: Int? = null,
    val previewBadge: MNString? = null,
    val isCurrent: Boolean = false,
    val isCompleted: Boolean = false,
    val isLocked: Boolean = false,
    val isVideo: Boolean = false,
    val isExpandable: Boolean = false,
    val isExpanded: Boolean = false,
    val isGridView: Boolean = false,
    val nestingLevel: Int = 0,
    val childIds: List<Long> = emptyList(),
    val isInProgress: Boolean = false,
    val roundedBorders: TableOfContentItemRoundedBorders = TableOfContentItemRoundedBorders.BOTH,
    val onExpandClick: ((TableOfContentsItemModel) -> Unit)? = null,
    val onClick: () -> Unit = {},
    val fillColor: Color = Color.Transparent,
    val textMaxLines: Int = 2,
    val showBottomFadeOut: Boolean = false,
)
{
    val title: MNString
        get() = name

    val itemType: TableOfContentItemType
        get() = type

    @get:DrawableRes
    val statusIcon: Int?
        get() = iconRes

    val previewButtonText: MNString?
        get() = previewBadge

    val showExpandIcon: Boolean
        get() = isExpandable

    val indentLevel: Int
        get() = nestingLevel

    val childItemIds: List<Long>
        get() = childIds

    val onItemClick: () -> Unit
        get() = onClick

    val onExpandIconClick: ((TableOfContentsItemModel) -> Unit)?
        get() = onExpandClick

    val cardBackgroundColor: Color
        get() = fillColor
}
