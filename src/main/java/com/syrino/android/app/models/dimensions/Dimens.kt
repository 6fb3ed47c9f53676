package com.syrino.android.app.models.dimensions

/**
 * Four edge dimensions (padding or margins); MNDimen.EMPTY leaves that edge unchanged.
 */
data class Dimens(
    val left: MNDimen = MNDimen.EMPTY,
    val top: MNDimen = MNDimen.EMPTY,
    val right: MNDimen = MNDimen.EMPTY,
    val bottom: MNDimen = MNDimen.EMPTY
)
