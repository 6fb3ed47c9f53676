package com.syrino.android.features.profile.models

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget

/**
 * Profile-edit counterpart of ProfileScrollTargetState. onScrolled must run in a coroutine.
 */
data class ScrollTargetState(
    val scrollTarget: ProfileEditScrollTarget,
    val onScrolled: suspend () -> Unit,
)
