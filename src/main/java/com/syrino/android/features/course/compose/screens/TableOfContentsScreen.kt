package com.syrino.android.features.course.compose.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed as gridItemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.course.compose.components.TableOfContentsItemComponent
import com.syrino.android.features.course.compose.models.CourseProgressModel
import com.syrino.android.features.course.compose.models.TableOfContentsItemModel
import com.syrino.android.features.course.compose.models.TableOfContentsScreenModel
import com.syrino.android.features.course.constants.TableOfContentItemRoundedBorders
import com.syrino.android.features.course.constants.TableOfContentItemType


/**
 * Table of Contents Screen Composable
 *
 * Displays a scrollable list or grid of course items.
 *
 * @param model The screen model with the items, the expanded sections and the callbacks
 */
@Composable
fun TableOfContentsScreen(
  model: TableOfContentsScreenModel,
  modifier: Modifier = Modifier
) {
  val spacing = MNTheme.spaces.spacing050
  // An empty list has no first item, so it falls back to the list view. The first item decides the
  // layout for the whole screen, so every item is expected to carry the same isGridView.
  val isGridView = model.allItems.firstOrNull()?.isGridView ?: false
  // The grid paints the theme background behind its items. The list stays transparent and relies
  // on each item's fill colour instead.
  val background = if (isGridView) MNTheme.colors.background else Color.Transparent
  // The callbacks are part of the key so that new lambdas on the model replace the ones captured
  // in the copied items. Without them, clicks would still call a stale model.
  val visibleItems = remember(model.allItems, model.expandedSectionIds, model.onItemClicked, model.onExpandItemClicked) {
    fun isVisible(item: TableOfContentsItemModel): Boolean {
      // Top-level items (indentLevel 0) are always visible
      if (item.indentLevel == 0) return true

      // Find parent section and check if it's expanded and visible itself, so a collapsed outer
      // section also hides the items of the sections nested in it
      val parentSection = model.allItems.lastOrNull { potentialParent ->
        potentialParent.itemType == TableOfContentItemType.SECTION &&
          potentialParent.indentLevel < item.indentLevel &&
          potentialParent.childItemIds.contains(item.id)
      }
      return when {
        // A nested item that no section lists in childItemIds is never shown. This matters
        // because lastOrNull scans the whole list, not just the items above.
        parentSection == null -> false
        else -> parentSection.id in model.expandedSectionIds && isVisible(parentSection)
      }
    }
    // The input order is kept. Each item's isExpanded is overwritten from expandedSectionIds, so
    // any value set on the incoming models is ignored here.
    model.allItems
      .filter { item -> isVisible(item) }
      .map { item ->
        item.copy(
          isExpanded = item.id in model.expandedSectionIds,
          onExpandClick = if (item.itemType == TableOfContentItemType.SECTION && item.showExpandIcon) ({ model.onExpandItemClicked(item.id) }) else null,
          onClick = { model.onItemClicked(item.id) }
        )
      }
  }

  PullToRefreshLayout(
    isRefreshing = model.isLoading,
    onRefresh = model.onRefresh,
    modifier = modifier.background(background)
  ) {
    // The same visibleItems list feeds both views, so expansion state survives a switch between
    // grid and list.
    when (isGridView) {
      true -> TableOfContentsGridView(model, visibleItems, spacing, background)
      false -> TableOfContentsListView(model, visibleItems, spacing, background)
    }
  }
}

/**
 * Pull to refresh wrapper component.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun PullToRefreshLayout(
  isRefreshing: Boolean,
  onRefresh: () -> Unit,
  modifier: Modifier,
  content: @Composable BoxScope.() -> Unit
) {
  // The indicator shows whenever model.isLoading is true, including loads that were not started by
  // a pull.
  val pullRefreshState = rememberPullRefreshState(
    refreshing = isRefreshing,
    onRefresh = onRefresh
  )

  // The indicator is emitted after content, so it draws on top of the list. TopCenter alignment
  // overrides the box's TopStart for it alone.
  Box(
    modifier = modifier
      .pullRefresh(pullRefreshState)
      .testTag("Table of Contents Pull to Refresh"),
    contentAlignment = Alignment.TopStart,
    content = {
      content()

      PullRefreshIndicator(
        refreshing = isRefreshing,
        state = pullRefreshState,
        modifier = Modifier.align(Alignment.TopCenter),
        backgroundColor = MNTheme.colors.surface,
        contentColor = MNTheme.colors.primary,
        scale = false
      )
    }
  )
}


/**
 * Grid view implementation of the Table of Contents.
 *
 * @param screenModel Screen model the items belong to
 * @param visibleItems Pre-filtered items to display (based on expansion state)
 * @param spacing Spacing between items
 * @param background Background color for the grid
 */
@Composable
@JvmName("TableOfContentsGridView")
fun TableOfContentsGridView(
  screenModel: TableOfContentsScreenModel,
  visibleItems: List<TableOfContentsItemModel>,
  spacing: Dp,
  background: Color
) {
  // A single fixed column means horizontalArrangement never spaces anything. Only
  // verticalArrangement adds gaps.
  LazyVerticalGrid(
    columns = GridCells.Fixed(1),
    modifier = Modifier
      .fillMaxSize()
      .background(background)
      .testTag("Table of Contents List"),
    state = rememberLazyGridState(),
    contentPadding = PaddingValues(horizontal = MNTheme.spaces.spacing200, vertical = 0.dp),
    verticalArrangement = Arrangement.spacedBy(spacing),
    horizontalArrangement = Arrangement.spacedBy(spacing),
    content = {
      gridItemsIndexed(items = visibleItems, key = { _, item -> item.id }) { index, item ->
        val decorations = calculateItemDecorations(
          item = item,
          index = index,
          visibleItems = visibleItems,
          allItems = screenModel.allItems,
          hasCourseProgress = screenModel.courseProgressModel != null
        )

        // The grid uses verticalArrangement for gaps, so only the rounded borders from the
        // decorations are used here. Items are filled with the screen background, while the list
        // uses the theme fill.
        TableOfContentsItemComponent(
          model = item.copy(
            roundedBorders = decorations.roundedBorders,
            fillColor = background
          ),
          modifier = Modifier.animateItem()
        )
      }
    }
  )
}

/**
 * List view implementation of the Table of Contents.
 *
 * @param screenModel Screen model the items belong to
 * @param visibleItems Pre-filtered items to display (based on expansion state)
 * @param spacing Spacing between items
 * @param background Background color for the list
 */
@Composable
@JvmName("TableOfContentsListView")
fun TableOfContentsListView(
  screenModel: TableOfContentsScreenModel,
  visibleItems: List<TableOfContentsItemModel>,
  spacing: Dp,
  background: Color
) {
  // Padding is applied on all four sides, so the first item starts one spacing step below the top
  // edge even when it gets no top spacing of its own.
  LazyColumn(
    modifier = Modifier
      .fillMaxSize()
      .background(background)
      .testTag("Table of Contents List"),
    state = rememberLazyListState(),
    contentPadding = PaddingValues(MNTheme.spaces.spacing050),
    content = {
      itemsIndexed(items = visibleItems, key = { _, item -> item.id }) { index, item ->
        val decorations = calculateItemDecorations(
          item = item,
          index = index,
          visibleItems = visibleItems,
          allItems = screenModel.allItems,
          hasCourseProgress = screenModel.courseProgressModel != null
        )

        // Clean container for animation (no padding to avoid visual discontinuity)
        val cleanItemModifier = Modifier.animateItem()

        // Vertical spacing comes from per-item padding instead of an arrangement. Items inside an
        // expanded section then touch each other, and gaps appear only above a block that starts
        // with TOP or BOTH corners.
        TableOfContentsItemComponent(
          model = item.copy(
            roundedBorders = decorations.roundedBorders,
            fillColor = MNTheme.colors.fill
          ),
          modifier = if (decorations.shouldShowSpacing) {
            // The padding sits after animateItem in the chain, so the gap moves with the item
            // during placement animations instead of jumping.
            cleanItemModifier.padding(top = spacing)
          } else {
            cleanItemModifier
          }
        )
      }
    }
  )
}

// ============================================================================
// Helper Functions
// ============================================================================

/**
 * Rounded corners of an item and whether it gets spacing above it.
 */
private data class ItemDecorations(
  val roundedBorders: TableOfContentItemRoundedBorders,
  val shouldShowSpacing: Boolean
)

/**
 * Determines the rounded borders and the top spacing of the item at [index] in [visibleItems].
 */
private fun calculateItemDecorations(
  item: TableOfContentsItemModel,
  index: Int,
  visibleItems: List<TableOfContentsItemModel>,
  allItems: List<TableOfContentsItemModel>,
  hasCourseProgress: Boolean
): ItemDecorations {
  /**
   * getOrNull makes the first item's previous and the last item's next null. A nested last item
   * therefore falls through to BOTTOM corners.
   */
  val previousItem = visibleItems.getOrNull(index - 1)
  val nextItem = visibleItems.getOrNull(index + 1)
  /**
   * Sections are matched before the indent-0 rule, so a nested section still gets BOTH or TOP
   * corners instead of NONE or BOTTOM.
   */
  val isFirstItem = index == 0

  // Determine rounded borders based on item type and indent level
  val roundedBorders = when {
    // Section items: both corners when collapsed
    item.itemType == TableOfContentItemType.SECTION && !item.isExpanded -> TableOfContentItemRoundedBorders.BOTH
    // Section items: top corners when expanded
    item.itemType == TableOfContentItemType.SECTION && item.isExpanded -> TableOfContentItemRoundedBorders.TOP
    // Top-level items (indentLevel 0): always round both corners
    (item.indentLevel == 0) -> TableOfContentItemRoundedBorders.BOTH
    // Nested items: no rounding if the next item is at the same or a deeper indent, bottom rounding otherwise
    nextItem != null && nextItem.indentLevel >= item.indentLevel -> TableOfContentItemRoundedBorders.NONE
    else -> TableOfContentItemRoundedBorders.BOTTOM
  }

  // Determine spacing based on position in list and section relationships
  val shouldShowSpacing = when {
    // The first item gets spacing above it only when a course progress model is present
    isFirstItem && hasCourseProgress -> true

    // Items that start a rounded block need spacing above
    !isFirstItem &&
      (roundedBorders == TableOfContentItemRoundedBorders.TOP || roundedBorders == TableOfContentItemRoundedBorders.BOTH) -> {
      // previousItem can only be null at index 0, and that case is excluded above, so the fallback
      // to true is never reached through this branch.
      previousItem?.let { prev ->

        // Check if current item belongs to the previous section (to avoid spacing)
        val currentItemBelongsToPreviousSection = item.indentLevel > 0 &&
          prev.itemType == TableOfContentItemType.SECTION &&
          prev.isExpanded &&
          allItems.find { it.id == prev.id }?.childItemIds?.contains(item.id) == true

        // Check if both items belong to the same parent section (to avoid spacing between siblings)
        val bothItemsBelongToSameParentSection = item.indentLevel > 0 &&
          prev.indentLevel == item.indentLevel &&
          findParentSection(item, allItems)?.id == findParentSection(prev, allItems)?.id

        // Show spacing if we should NOT avoid it
        !(currentItemBelongsToPreviousSection || bothItemsBelongToSameParentSection)
      } ?: true
    }

    else -> false
  }

  /**
   * Example: an expanded section followed by two nested lessons, then a collapsed section, gives
   * TOP with spacing, NONE, BOTTOM, then BOTH with spacing. The nested run has no gaps, so it
   * reads as one card under its section.
   */
  return ItemDecorations(roundedBorders, shouldShowSpacing)
}

/**
 * Finds the parent section of an item by checking which section's childItemIds contains this item's ID.
 * Returns the closest such section above the item with a lower indent than the item.
 */
private fun findParentSection(
  item: TableOfContentsItemModel,
  allItems: List<TableOfContentsItemModel>
): TableOfContentsItemModel? {
  // Indent 0 means top level, so no section can contain the item.
  if (item.indentLevel == 0) return null // Root items have no parent

  // Position of the item in the full list
  val indexOfItem = allItems.indexOfFirst { it.id == item.id }
  // -1 (not in allItems) and 0 (nothing above it) both mean there is no candidate to search.
  if (indexOfItem <= 0) return null

  // Search backwards to find the most recent section that contains this item
  for (index in (indexOfItem - 1) downTo 0) {
    // The search walks upward and returns the nearest match. A section listed below the item is
    // never considered, which is unlike the visibility filter.
    val candidate = allItems[index]
    if (candidate.itemType == TableOfContentItemType.SECTION &&
      candidate.indentLevel < item.indentLevel &&
      item.id in candidate.childItemIds
    ) {
      return candidate
    }
  }

  // Nested items that no section above them lists end up here. Two such items at the same indent
  // then compare equal parents (both null) and get no spacing between them.
  return null
}


// ============================================================================
// Preview Data
// ============================================================================

/**
 * Creates a sample course progress model for preview testing.
 */
fun sampleCourseProgressModel(): CourseProgressModel = CourseProgressModel(
  MNString.fromString("Current Lesson: Introduction to Composing"),
  MNString.fromString("Section 1"),
  null,
  0.5f,
  true,
  false,
  false,
  true,
  false,
  {},
  MNString.fromString("Reset Progress?"),
  MNString.fromString("Are you sure you want to reset your progress? This cannot be undone."),
  true,
  {},
)

/**
 * Creates sample items for preview testing.
 * The [withImages] parameter controls whether items have image URLs and are shown as a grid.
 */
fun createSampleItems(withImages: Boolean): List<TableOfContentsItemModel> = listOf(
  // Top-level course overview
  TableOfContentsItemModel(
    id = 1L,
    title = MNString.fromString("Course Overview"),
    itemType = TableOfContentItemType.OVERVIEW,
    fallbackImageId = R.drawable.img_course_default,
    isCompleted = false,
    isHighlighted = true,
    isLocked = false,
    isGridView = withImages,
    indentLevel = 0,
    onClick = {},
  ),

  // Section 1 with children
  TableOfContentsItemModel(
    id = 2L,
    title = MNString.fromString("Section 1: Getting Started"),
    itemType = TableOfContentItemType.SECTION,
    isCompleted = false,
    isHighlighted = false,
    isLocked = false,
    showExpandIcon = true,
    isExpanded = true,
    isGridView = withImages,
    indentLevel = 0,
    onExpandClick = {},
    onClick = {},
    childItemIds = listOf(3L, 4L),
  ),

  // Child lessons in Section 1
  TableOfContentsItemModel(
    id = 3L,
    title = MNString.fromString("Lesson 1.1: Introduction to Compose"),
    itemType = TableOfContentItemType.LESSON,
    imageUrl = if (withImages) "https://picsum.photos/seed/lesson1/300/200" else null,
    fallbackImageId = 2131232101,
    isCompleted = true,
    isHighlighted = false,
    isLocked = false,
    isGridView = withImages,
    indentLevel = 1,
    onClick = {},
  ),

  TableOfContentsItemModel(
    id = 4L,
    title = MNString.fromString("Lesson 1.2: Basic Composables"),
    itemType = TableOfContentItemType.LESSON,
    imageUrl = if (withImages) "https://picsum.photos/seed/lesson2/300/200" else null,
    fallbackImageId = 2131232101,
    isCompleted = false,
    isHighlighted = false,
    isLocked = false,
    isGridView = withImages,
    indentLevel = 1,
    onClick = {},
  ),

  // Section 2 with children
  TableOfContentsItemModel(
    id = 5L,
    title = MNString.fromString("Section 2: Advanced Topics"),
    itemType = TableOfContentItemType.SECTION,
    fallbackImageId = R.drawable.img_course_section,
    isCompleted = false,
    isHighlighted = false,
    isLocked = true,
    showExpandIcon = true,
    isExpanded = false,
    isGridView = withImages,
    indentLevel = 0,
    onExpandClick = {},
    onClick = {},
    childItemIds = listOf(6L),
  ),

  // Child lesson in Section 2
  TableOfContentsItemModel(
    id = 6L,
    title = MNString.fromString("Lesson 2.1: State Management"),
    itemType = TableOfContentItemType.LESSON,
    fallbackImageId = R.drawable.img_course_section,
    isCompleted = false,
    isHighlighted = false,
    isLocked = true,
    isGridView = withImages,
    indentLevel = 1,
    onClick = {},
  ),

  // Quiz item
  TableOfContentsItemModel(
    id = 7L,
    title = MNString.fromString("Quiz 1: Check Your Knowledge"),
    itemType = TableOfContentItemType.QUIZ,
    imageUrl = if (withImages) "https://picsum.photos/seed/quiz1/300/200" else null,
    fallbackImageId = R.drawable.img_course_quiz,
    isCompleted = false,
    isHighlighted = false,
    isLocked = false,
    isGridView = withImages,
    indentLevel = 0,
    onClick = {},
  ),

  // Highlighted lesson
  TableOfContentsItemModel(
    id = 8L,
    title = MNString.fromString("Lesson 1.3: Modifiers"),
    itemType = TableOfContentItemType.LESSON,
    imageUrl = if (withImages) "https://picsum.photos/seed/lesson3/300/200" else null,
    fallbackImageId = R.drawable.img_course_lesson,
    isCompleted = false,
    isHighlighted = true,
    isLocked = false,
    isGridView = withImages,
    indentLevel = 1,
    onClick = {},
  ),

  // Standalone top-level lesson
  TableOfContentsItemModel(
    id = 9L,
    title = MNString.fromString("Standalone Lesson after Section 2"),
    itemType = TableOfContentItemType.LESSON,
    fallbackImageId = 2131232101,
    isCompleted = false,
    isHighlighted = false,
    isLocked = false,
    isGridView = withImages,
    indentLevel = 0,
    onClick = {},
  ),

  // Empty section (no children)
  TableOfContentsItemModel(
    id = 10L,
    title = MNString.fromString("Section 3: Empty Section (No Children)"),
    itemType = TableOfContentItemType.SECTION,
    isCompleted = false,
    isHighlighted = false,
    isLocked = false,
    showExpandIcon = true, // Has icon but no children
    isExpanded = false,
    isGridView = withImages,
    indentLevel = 0,
    onExpandClick = {},
    onClick = {},
    childItemIds = emptyList(), // No children
  )
)
