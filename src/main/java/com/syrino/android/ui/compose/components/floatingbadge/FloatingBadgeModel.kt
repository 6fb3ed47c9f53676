/*
 * Content for a floating badge: localizable text, an optional icon and whether a spinner shows
 * before them.
 */
package com.syrino.android.ui.compose.components.floatingbadge

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.icon.IconModel

data class FloatingBadgeModel(
    val text: MNString,
    val icon: IconModel? = null,
    val showSpinner: Boolean = false,
)
