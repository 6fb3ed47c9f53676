/*
 * Carries a badge's count, title and spinner flag; count defaults to -1.
 */
package com.syrino.android.ui.compose.components.badge

import com.syrino.android.app.models.strings.MNString

data class BadgeWithCountModel(
    val count: Int = -1,
    val title: MNString = MNString.EMPTY,
    val showSpinner: Boolean = false
)
