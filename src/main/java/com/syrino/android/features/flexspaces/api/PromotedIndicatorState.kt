/*
 * Immutable value holding one indicator color, compared by that color alone.
 */
package com.syrino.android.features.flexspaces.api

import com.syrino.android.app.models.colors.MNColor

data class PromotedIndicatorState(
    val indicatorColor: MNColor
)
