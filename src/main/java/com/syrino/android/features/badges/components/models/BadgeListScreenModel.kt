/*
 * Holds the badge list screen state, which starts as loading with an empty first name and tracks
 * user and badge load failures separately.
 */
package com.syrino.android.features.badges.components.models

import com.syrino.android.extensions.empty

data class BadgeListScreenModel(
    val badgeListModel: BadgeListModel,
    val usersFirstName: String = String.empty(),
    val isLoading: Boolean = true,
    val failedToLoadUser: Boolean = false,
    val failedToLoadBadges: Boolean = false
)
