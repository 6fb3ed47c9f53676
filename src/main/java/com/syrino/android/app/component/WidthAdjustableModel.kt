package com.syrino.android.app.component

import com.syrino.android.app.models.dimensions.MNDimen

/**
 * Interface to help manage width specifics for a range of models without the need
 * to inherit from a common base class.
 */
interface WidthAdjustableModel {
    /**
     * Requested width of the object.
     */
    var width : MNDimen

    /**
     * Requested minimum width of the object.
     */
    var minimumWidth : MNDimen

    /**
     * Changes the object's width parameter to match its parent's width.
     */
    fun setMatchParentWidth() {
        // Only width is overwritten; minimumWidth keeps whatever value it already had.
        width = MNDimen.MATCH_PARENT
    }

    /**
     * Changes the object's width parameter to match its contents' width.
     */
    fun setWrapContentWidth() {
        // Like setMatchParentWidth, this leaves minimumWidth unchanged.
        width = MNDimen.WRAP_CONTENT
    }
}
