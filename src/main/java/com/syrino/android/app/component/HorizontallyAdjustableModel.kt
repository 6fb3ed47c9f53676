package com.syrino.android.app.component

/**
 * A model whose view can be placed horizontally within its parent (left, center, right), besides
 * having a requested width.
 */
interface HorizontallyAdjustableModel : WidthAdjustableModel {
    /**
     * Where the object sits horizontally within its parent.
     */
    var horizontalAnchor: HorizontalAlignment
}
