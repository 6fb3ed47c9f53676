package com.syrino.android.features.course.data

import com.syrino.android.data.json.CourseContentTinyData

/**
 * A course's contents as a tree: the server's flat list, with each item whose parent is in the
 * list nested under that parent, in list order.
 */
class CourseContent(items: List<CourseContentTinyData>)
{
    val topLevelItems: MutableList<CourseContentTinyData> = mutableListOf()

    /**
     * Every item in reading order: each top-level item followed by its nested lessons.
     */
    val flatItemsList: List<CourseContentTinyData>
        get() = topLevelItems.flatMap { listOf(it) + it.nestedLessons }

    init {
        val byId = items.associateBy { it.id }
        items.forEach { item ->
            val parent = byId[item.parentId]
            if (parent != null && parent !== item) {
                if (!parent.nestedLessons.contains(item)) parent.nestedLessons.add(item)
            } else {
                topLevelItems.add(item)
            }
        }
    }

    fun isEmpty(): Boolean = topLevelItems.isEmpty()

    fun getPostChildren(postId: Long): MutableList<CourseContentTinyData> =
        flatItemsList.firstOrNull { it.id == postId }?.nestedLessons ?: mutableListOf()

    fun isPreviewEnabled(postId: Long): Boolean =
        flatItemsList.firstOrNull { it.id == postId }?.previewEnabled ?: false

    fun toggleExpansion(item: CourseContentTinyData) {
        item.toggleExpansion()
    }
}
