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
    /** The view model's form, which names the indent level nestingLevel and the children childIds. */
    constructor(
        id: Long,
        title: MNString,
        itemType: TableOfContentItemType,
        thumbnailUrl: String?,
        @DrawableRes statusIcon: Int?,
        previewButtonText: MNString?,
        isCurrent: Boolean,
        isCompleted: Boolean,
        isLocked: Boolean,
        isVideo: Boolean,
        showExpandIcon: Boolean,
        isExpanded: Boolean,
        isGridView: Boolean,
        nestingLevel: Int,
        childIds: List<Long>,
    ) : this(
        id, title, itemType, thumbnailUrl, statusIcon, previewButtonText, isCurrent, isCompleted, isLocked,
        isVideo, showExpandIcon, isExpanded, isGridView, indentLevel = nestingLevel, childItemIds = childIds,
    )

    val onItemClick: () -> Unit
        get() = onClick

    val onExpandIconClick: ((TableOfContentsItemModel) -> Unit)?
        get() = onExpandClick

    val cardBackgroundColor: Color
        get() = fillColor

    companion object {
        /** The screen's form, which names the current item isHighlighted and the thumbnail imageUrl. */
        operator fun invoke(
            id: Long,
            title: MNString,
            itemType: TableOfContentItemType,
            imageUrl: String? = null,
            @DrawableRes fallbackImageId: Int? = null,
            isCompleted: Boolean = false,
            isHighlighted: Boolean,
            isLocked: Boolean = false,
            showExpandIcon: Boolean = false,
            isExpanded: Boolean = false,
            isGridView: Boolean = false,
            indentLevel: Int = 0,
            onExpandClick: ((TableOfContentsItemModel) -> Unit)? = null,
            onClick: () -> Unit = {},
            childItemIds: List<Long> = emptyList(),
        ): TableOfContentsItemModel = TableOfContentsItemModel(
            id = id, title = title, itemType = itemType, thumbnailUrl = imageUrl, fallbackImageId = fallbackImageId,
            isCompleted = isCompleted, isCurrent = isHighlighted, isLocked = isLocked, showExpandIcon = showExpandIcon,
            isExpanded = isExpanded, isGridView = isGridView, indentLevel = indentLevel, onExpandClick = onExpandClick,
            onClick = onClick, childItemIds = childItemIds,
        )
    }
}
