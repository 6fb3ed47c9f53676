package com.syrino.android.ui.compose.components.attribution

/**
 * Space information for the subtitle row.
 *
 * @property name Display name of the space
 * @property avatarUrl Avatar URL for the space
 */
data class SpaceInfo(
    val name: String,
    val avatarUrl: String = "",
)
