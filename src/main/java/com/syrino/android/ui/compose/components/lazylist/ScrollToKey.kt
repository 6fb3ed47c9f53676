package com.syrino.android.ui.compose.components.lazylist

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState

/**
 * Only laid-out visible items are searched, so an off-screen key yields null.
 */
private fun findItemByKey(state: LazyListState, key: Any?): LazyListItemInfo? =
	state.layoutInfo.visibleItemsInfo.firstOrNull { it.key == key }

private suspend fun positionItem(
	state: LazyListState,
	itemInfo: LazyListItemInfo,
	anchor: ScrollAnchor,
	topInsetPx: Int,
	animated: Boolean
) {
	// Uses the viewport span, not the list's full height.
	val viewportHeight = state.layoutInfo.viewportEndOffset - state.layoutInfo.viewportStartOffset
	val offset = computeOffset(
		anchor = anchor,
		headroomPx = topInsetPx,
		viewportHeight = viewportHeight,
		itemSize = itemInfo.size,
		reverseLayout = state.layoutInfo.reverseLayout
	)

	if (animated) {
		state.animateScrollToItem(itemInfo.index, offset)
	} else {
		state.scrollToItem(itemInfo.index, offset)
	}
}

/**
 * Computes the scroll offset that places an item of [itemSize] at [anchor] within a viewport of
 * [viewportHeight], pushed [headroomPx] away from the anchor edge. In a reversed layout the
 * top and bottom anchors are swapped.
 */
fun computeOffset(
	anchor: ScrollAnchor,
	headroomPx: Int,
	viewportHeight: Int,
	itemSize: Int,
	reverseLayout: Boolean
): Int {
	// Swapped so the anchor names keep their on-screen meaning when the list is reversed.
	val effectiveAnchor = if (reverseLayout) {
		when (anchor) {
			ScrollAnchor.Top -> ScrollAnchor.Bottom
			ScrollAnchor.Center -> ScrollAnchor.Center
			ScrollAnchor.Bottom -> ScrollAnchor.Top
		}
	} else {
		anchor
	}

	return when (effectiveAnchor) {
		ScrollAnchor.Top -> -headroomPx
		// Centers the item, e.g. viewport 1000, item 200 gives -400; an odd gap loses its half
		// pixel to integer division.
		ScrollAnchor.Center -> -((viewportHeight - itemSize) / 2)
		// Puts the item's far edge on the viewport end, e.g. viewport 1000, item 200, headroom 16
		// gives -784.
		ScrollAnchor.Bottom -> -(viewportHeight - itemSize) + headroomPx
	}
}

/**
 * Scrolls to a [key] and positions the item according to [anchor] and [headroomPx].
 *
 * **Algorithm:**
 * 1. Check if the key is already in the visible items — if so, position directly.
 * 2. If not visible and [indexHint] is provided, jump there, then re-lookup the key.
 * 3. If the key is still not found, return [ScrollToKeyResult.KeyNotFound].
 *
 * The reverse layout offset sign is auto-detected via [LazyListState.layoutInfo].
 *
 * @param key The `key` value of the target item in the `LazyColumn`.
 * @param anchor Where within the viewport to position the item.
 * @param headroomPx Pixel offset to push the item from the anchor edge.
 * @param indexHint Optional index to jump to if [key] is not currently visible.
 * @param animate Whether to animate the scroll.
 */
suspend fun LazyListState.scrollToKey(
	key: Any,
	anchor: ScrollAnchor = ScrollAnchor.Top,
	headroomPx: Int = 0,
	indexHint: Int? = null,
	animate: Boolean = true
): ScrollToKeyResult {
	// Fast path: key already visible
	val itemInfo = findItemByKey(this, key)
	if (itemInfo != null) {
		positionItem(this, itemInfo, anchor, headroomPx, animate)
		return ScrollToKeyResult.Scrolled
	}

	// Slow path: use index hint to force-materialize, then re-lookup
	if (indexHint == null) return ScrollToKeyResult.KeyNotFound

	if (animate) {
		animateScrollToItem(indexHint, scrollOffset = 0)
	} else {
		scrollToItem(indexHint, scrollOffset = 0)
	}

	// Re-read after the jump. If the key is not near indexHint, the list stays at the hint and
	// KeyNotFound is returned.
	val materializedItem = findItemByKey(this, key)
	if (materializedItem != null) {
		positionItem(this, materializedItem, anchor, headroomPx, animate)
		return ScrollToKeyResult.Scrolled
	}

	return ScrollToKeyResult.KeyNotFound
}
