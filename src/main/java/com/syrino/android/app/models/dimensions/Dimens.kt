package com.syrino.android.app.models.dimensions

import androidx.annotation.DimenRes

/**
 * Four edge dimensions (padding or margins); MNDimen.EMPTY leaves that edge unchanged.
 */
data class Dimens(
    val left: MNDimen = MNDimen.EMPTY,
    val top: MNDimen = MNDimen.EMPTY,
    val right: MNDimen = MNDimen.EMPTY,
    val bottom: MNDimen = MNDimen.EMPTY
)
{
    companion object
    {
        /** All four edges from one dimension resource. */
        fun singleRes(@DimenRes dimenRes: Int): Dimens
        {
            val dimen = MNDimen.fromDimensionRes(dimenRes)
            return Dimens(dimen, dimen, dimen, dimen)
        }
    }
}
