/*
 * Helpers that bundle common ConstraintSet calls for edges, margins, centering, default sizing and
 * visibility. They only edit the set; nothing changes on screen until the caller applies the set
 * to a ConstraintLayout. Several helpers take a fullWidth or fullHeight flag that chooses between
 * MATCH_CONSTRAINT_SPREAD and MATCH_CONSTRAINT_WRAP. That choice only matters for a view whose
 * size is set to match constraints. toRightOf builds on alignVertically, so both share the same 0,
 * 1 and 2 alignment codes.
 */
package com.syrino.android.extensions

import androidx.constraintlayout.widget.ConstraintSet

// verticalAlignment: 0 aligns tops, 2 aligns bottoms, 1 aligns both
fun ConstraintSet.alignVertically(viewId: Int, baseId: Int, verticalAlignment: Int = 0) {
    if (verticalAlignment.isEqualAny(0, 1))
        connect(viewId, ConstraintSet.TOP, baseId, ConstraintSet.TOP)

    if (verticalAlignment.isEqualAny(1, 2))
        connect(viewId, ConstraintSet.BOTTOM, baseId, ConstraintSet.BOTTOM)
}

fun ConstraintSet.centerInParent(viewId: Int, fullWidth: Boolean = false, fullHeight: Boolean = false) {
    // Centering joins both sides of each axis to the parent. SPREAD then stretches the view across
    // that whole space, while WRAP keeps its content size and places it in the middle.
    constrainDefaultWidth(viewId, if (fullWidth) ConstraintSet.MATCH_CONSTRAINT_SPREAD else ConstraintSet.MATCH_CONSTRAINT_WRAP)
    constrainDefaultHeight(viewId, if (fullHeight) ConstraintSet.MATCH_CONSTRAINT_SPREAD else ConstraintSet.MATCH_CONSTRAINT_WRAP)
    centerVertically(viewId, ConstraintSet.PARENT_ID)
    centerHorizontally(viewId, ConstraintSet.PARENT_ID)
}

fun ConstraintSet.matchHeight(viewId: Int, baseId: Int) {
    connect(viewId, ConstraintSet.TOP, baseId, ConstraintSet.TOP)
    connect(viewId, ConstraintSet.BOTTOM, baseId, ConstraintSet.BOTTOM)
}

fun ConstraintSet.matchWidth(viewId: Int, baseId: Int) {
    connect(viewId, ConstraintSet.LEFT, baseId, ConstraintSet.LEFT)
    connect(viewId, ConstraintSet.RIGHT, baseId, ConstraintSet.RIGHT)
}

/**
 * Both sides are joined to the parent by default, so the bias decides where a narrower view sits:
 * 0 puts it against the left margin and 0.5 centers it.
 */
fun ConstraintSet.setLeftRightMargins(viewId: Int, margin: Int, connectSidesToParent: Boolean = true, bias: Float = 0f) {
    if (connectSidesToParent) {
        connect(viewId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        connect(viewId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
    }

    setMargin(viewId, ConstraintSet.LEFT, margin)
    setMargin(viewId, ConstraintSet.RIGHT, margin)
    setHorizontalBias(viewId, bias)
}

/**
 * fullWidth only sets the default width; the right side is left unconstrained here.
 */
fun ConstraintSet.toBottomLeft(viewId: Int, baseId: Int, fullWidth: Boolean = false) {
    constrainDefaultWidth(viewId, if (fullWidth) ConstraintSet.MATCH_CONSTRAINT_SPREAD else ConstraintSet.MATCH_CONSTRAINT_WRAP)
    connect(viewId, ConstraintSet.LEFT, baseId, ConstraintSet.LEFT)
    connect(viewId, ConstraintSet.BOTTOM, baseId, ConstraintSet.BOTTOM)
}

fun ConstraintSet.toBottomRight(viewId: Int, baseId: Int, fullWidth: Boolean = false) {
    constrainDefaultWidth(viewId, if (fullWidth) ConstraintSet.MATCH_CONSTRAINT_SPREAD else ConstraintSet.MATCH_CONSTRAINT_WRAP)
    connect(viewId, ConstraintSet.RIGHT, baseId, ConstraintSet.RIGHT)
    connect(viewId, ConstraintSet.BOTTOM, baseId, ConstraintSet.BOTTOM)
}

/**
 * The view's left edge meets the base's right edge, and alignVertically adds the top and/or bottom
 * joins.
 */
fun ConstraintSet.toRightOf(viewId: Int, baseId: Int, verticalAlignment: Int = 0) {
    connect(viewId, ConstraintSet.LEFT, baseId, ConstraintSet.RIGHT)
    alignVertically(viewId, baseId, verticalAlignment)
}

fun ConstraintSet.toTopRight(viewId: Int, baseId: Int, fullWidth: Boolean = false) {
    constrainDefaultWidth(viewId, if (fullWidth) ConstraintSet.MATCH_CONSTRAINT_SPREAD else ConstraintSet.MATCH_CONSTRAINT_WRAP)
    connect(viewId, ConstraintSet.RIGHT, baseId, ConstraintSet.RIGHT)
    connect(viewId, ConstraintSet.TOP, baseId, ConstraintSet.TOP)
}

/**
 * Because viewIds follows visible, ids can only be passed after an explicit visible value or as a
 * named viewIds argument. GONE also removes the views from the layout.
 */
fun ConstraintSet.toggleShowGone(visible: Boolean = true, vararg viewIds: Int) {
    for (id in viewIds)
        setVisibility(id, if (visible) ConstraintSet.VISIBLE else ConstraintSet.GONE)
}

/**
 * Unlike GONE, INVISIBLE hides the views but keeps their space.
 */
fun ConstraintSet.toggleShowInvisible(visible: Boolean = true, vararg viewIds: Int) {
    for (id in viewIds)
        setVisibility(id, if (visible) ConstraintSet.VISIBLE else ConstraintSet.INVISIBLE)
}
