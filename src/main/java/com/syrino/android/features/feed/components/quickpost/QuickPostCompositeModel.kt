/*
 * Works out the quick post card's height and minimum height from the card model and the host's
 * detail mode instead of storing them; both setters ignore what is assigned.
 */
package com.syrino.android.features.feed.components.quickpost

import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.QuickPostCard

class QuickPostCompositeModel: PostCardCompositeModel<QuickPostCompositeModel, QuickPostCard>()
{
    /**
     * A fixed card height applies only to a single uncropped main image outside detail mode.
     * Cropped or multi-image cards, and detail mode, wrap their content.
     */
    override var height: MNDimen
        get() = if(cardModel.hasMainImage()
            && !cardModel.hasCroppedImage
            && !cardModel.hasMultipleImages
            && !feedHost.isHostDetailMode()) MNDimen.fromDimensionRes(R.dimen.questCardHeight)
        else MNDimen.WRAP_CONTENT
        set(_) {}

    /**
     * Same image conditions, but only in detail mode, where the card gets at least the lowest grid
     * unit; otherwise the minimum is zero.
     */
    override var minimumHeight: MNDimen
        get() = if(cardModel.hasMainImage()
            && !cardModel.hasCroppedImage
            && !cardModel.hasMultipleImages
            && feedHost.isHostDetailMode()) MNDimen.fromDimensionRes(R.dimen.lowest_grid_unit)
        else MNDimen.ZERO
        set(_) {}
}
