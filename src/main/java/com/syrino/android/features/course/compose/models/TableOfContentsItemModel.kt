package com.syrino.android.features.course.compose.models

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.course.constants.TableOfContentItemRoundedBorders
import com.syrino.android.features.course.constants.TableOfContentItemType

/**
 * One row of the compose table of contents. The view model fills it from the course content; the
 * screen copies it with the expansion state, the click callbacks, the rounded borders and the fill
 * colour. Nested items sit one indent level deeper and are listed in their section's childItemIds.
 */
data class TableOfContentsItemModel(
    val id: Long,
    val title: MNString,
    val itemType: TableOfContentItemType,
    val thumbnailUrl: String? = null,
    @DrawableRes val statusIcon: Int? = null,
    val previewButtonText: MNString? = null,
    val isCurrent: Boolean = false,
    val isCompleted: Boolean = false,
    val isLocked: Boolean = false,
    val isVideo: Boolean = false,
    val showExpandIcon: Boolean = false,
    val isExpanded: Boolean = false,
    val isGridView: Boolean = false,
    val indentLevel: Int = 0,
    val childItemIds: List<Long> = emptyList(),
    val roundedBorders: TableOfContentItemRoundedBorders = TableOfContentItemRoundedBorders.BOTH,
    val onExpandClick: ((TableOfContentsItemModel) -> Unit)? = null,
    val onClick: () -> Unit = {},
    val fillColor: Color = Color.Transparent,
    @DrawableRes val fallbackImageId: Int? = null,
    val textMaxLines: Int = 2,
    val showBottomFadeOut: Boolean = false,
) {
    val onItemClick: () -> Unit
        get() = onClick

    val onExpandIconClick: ((TableOfContentsItemModel) -> Unit)?
        get() = onExpandClick

    val cardBackgroundColor: Color
        get() = fillColor
}
