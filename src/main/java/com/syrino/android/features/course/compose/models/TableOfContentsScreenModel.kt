package com.syrino.android.features.course.compose.models

/**
 * State of the compose table of contents screen: the flat item list, which sections are open, the
 * progress and empty-state cards, and the callbacks (keyed by item id).
 */
data class TableOfContentsScreenModel(
    val items: List<TableOfContentsItemModel> = emptyList(),
    val expandedSectionIds: Set<Long> = emptySet(),
    val courseProgressModel: CourseProgressModel? = null,
    val courseNoContentModel: CourseNoContentModel? = null,
    val isLoading: Boolean = false,
    val onItemClick: (Long) -> Unit = {},
    val onExpandClick: (Long) -> Unit = {},
    val onRefresh: () -> Unit = {},
) {
    val allItems: List<TableOfContentsItemModel>
        get() = items

    val onItemClicked: (Long) -> Unit
        get() = onItemClick

    val onExpandItemClicked: (Long) -> Unit
        get() = onExpandClick
}
