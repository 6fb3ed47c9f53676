package com.syrino.android.features.course.components

import aboutme.ComponentEventHandler
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.features.course.constants.TableOfContentItemRoundedBorders
import com.syrino.android.features.course.constants.TableOfContentItemType
import com.syrino.android.features.course.data.CourseContent

/**
 * Fills a TableOfContentsComposite from the course of the space [spaceId]: how many rows it shows
 * and, row by row, what each TableOfContentItemComponent says about its post.
 */
class TableOfContentsDriver(private val spaceId: Long, val recyclerComponent: TableOfContentsComposite)
{
    var viewingMode: Int = TableOfContentsViewingMode.FULL
        private set

    var suppressEmptyState: Boolean = false

    var noBottomMargin: Boolean = false
        private set

    private var showCurrentProgress: Boolean = true

    // 0 = each row rounded on its own, 1 = the rows form one card (only its ends are rounded)
    private var backgroundStyle: Int = 0

    fun space(): SolmeBex = SolmeBex.get(spaceId)

    fun state(): Course<*> = space().courseFeature

    fun courseData(): Course<*> = state()

    fun tableOfContents(): CourseContent = state().courseContent

    fun setShowCurrentProgress(show: Boolean): TableOfContentsDriver
    {
        showCurrentProgress = show
        recyclerComponent.model.setShowCurrentProgress(show)
        return this
    }

    fun setViewingMode(mode: Int): TableOfContentsDriver
    {
        viewingMode = mode
        return this
    }

    fun setBackgroundStyle(style: Int): TableOfContentsDriver
    {
        backgroundStyle = style
        return this
    }

    fun setLastItemRemoveBottomMargin(remove: Boolean): TableOfContentsDriver
    {
        noBottomMargin = remove
        return this
    }

    /**
     * Counts the rows (visible items in full mode, every item otherwise, one coming-soon row for
     * an empty course) and redraws the list, back at its top when [resetScroll] is set.
     */
    @JvmOverloads
    fun populateData(resetScroll: Boolean = true)
    {
        val items = tableOfContents().flatItemsList
        val count = when {
            courseData().getCourseContentPosts().isEmpty() && !suppressEmptyState -> 1
            TableOfContentsViewingMode.isFull(viewingMode) -> items.count { it.isVisible }
            else -> items.size
        }
        recyclerComponent.model.setItemCount(count)
        recyclerComponent.itemBinder =
            ComponentEventHandler(this, ComponentEventHandler.Type.TABLE_OF_CONTENTS_ITEM_BIND)
        recyclerComponent.notifyDataSetChanged()
        if (resetScroll) recyclerComponent.scrollToTop()
        recyclerComponent.model.markDirty()
    }

    /** Shows [item] in [component]: its kind, title, thumbnail and progress state. */
    fun bindItem(item: CourseContentTinyData, component: TableOfContentItemComponent)
    {
        val course = state()
        val model = component.model
        model.type = when {
            item.isOverview() -> TableOfContentItemType.OVERVIEW
            item.isSection() -> TableOfContentItemType.SECTION
            item.isQuiz() -> TableOfContentItemType.QUIZ
            else -> TableOfContentItemType.LESSON
        }
        model.title = MNString.fromString(item.title)
        model.thumbnail = item.mainImageUrl.ifEmpty { null }
        model.isCompleted = course.isCompleted(item.id)
        model.isLocked = course.isLocked(item.id)
        model.isCurrent = showCurrentProgress && course.getCurrentPostId() == item.id
        when {
            model.isLocked -> model.setStatusIconLock()
            model.isCompleted -> model.setStatusIconComplete()
            item.isQuiz() -> model.setStatusIconQuiz()
            item.isVideo -> model.setStatusIconVideo()
            item.isLesson() -> model.setStatusIconLesson()
            else -> model.clearStatusIcon()
        }
        if (backgroundStyle == 1) {
            val last = recyclerComponent.model.getItemCount() - 1
            val position = tableOfContents().flatItemsList.filter { it.isVisible }.indexOf(item)
            model.roundedBorders = when {
                last == 0 -> TableOfContentItemRoundedBorders.BOTH
                position == 0 -> TableOfContentItemRoundedBorders.TOP
                position == last -> TableOfContentItemRoundedBorders.BOTTOM
                else -> TableOfContentItemRoundedBorders.NONE
            }
        }
        if (item.isSection() && item.hasChildren()) {
            // Tapping a section opens or closes its lessons and redraws the list where it is.
            model.expandItemClickListener = com.syrino.android.app.callbacks.MNConsumer {
                tableOfContents().toggleExpansion(item)
                populateData(false)
            }
        } else {
            model.expandItemClickListener = null
        }
        if (noBottomMargin && recyclerComponent.model.getItemCount() - 1 ==
            tableOfContents().flatItemsList.filter { it.isVisible }.indexOf(item)) {
            component.withBottomMargin(0)
        }
    }

    companion object
}
