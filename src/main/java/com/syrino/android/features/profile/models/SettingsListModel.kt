/*
 * Bundles the values a settings list needs into one immutable object. Defaults of null, zero,
 * false and an empty string let callers set only the fields they have.
 */
package com.syrino.android.features.profile.models

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.presenters.utils.SubscriptionHandler

data class SettingsListModel(
    val handler: SubscriptionHandler? = null,
    val helpCenterIndicatorCount: Int = 0,
    val isHostOrModerator: Boolean = false,
    val groupManagementTitle: MNString = MNString.EMPTY
)
