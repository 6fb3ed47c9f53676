/*
 * Pairs a profile scroll target with a suspending onScrolled callback for it.
 */
package com.syrino.android.features.profile.models

import com.syrino.android.features.profile.constants.ProfileScrollTarget

data class ProfileScrollTargetState(
    val scrollTarget: ProfileScrollTarget,
    val onScrolled: suspend () -> Unit,
)
