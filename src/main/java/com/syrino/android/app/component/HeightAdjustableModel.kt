package com.syrino.android.app.component

import com.syrino.android.app.models.dimensions.MNDimen

/**
 * Interface to help manage height specifics for a range of models without the need
 * to inherit from a common base class.
 */
interface HeightAdjustableModel {
    /**
     * Requested height of the object.
     */
    var height: MNDimen

    /**
     * Requested minimum height of the object.
     */
    var minimumHeight: MNDimen

    /**
     * Changes the object's height parameter to match its parent's height.
     */
    fun setMatchParentHeight() {
        // Only height is overwritten; minimumHeight keeps whatever value it already had.
        height = MNDimen.MATCH_PARENT
    }

    /**
     * Changes the object's height parameter to match its contents' height.
     */
    fun setWrapContentHeight() {
        // Like setMatchParentHeight, this leaves minimumHeight unchanged.
        height = MNDimen.WRAP_CONTENT
    }
}
