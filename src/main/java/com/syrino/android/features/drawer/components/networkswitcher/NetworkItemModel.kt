/*
 * Data for one network row in the network switcher: its id, name, avatar, selection and busy
 * state, optional indicator count, and tap and long-press callbacks.
 */
package com.syrino.android.features.drawer.components.networkswitcher

import com.syrino.android.app.models.strings.MNString

data class NetworkItemModel(
    val networkId: Long,
    val name: MNString,
    val avatarUrl: MNString,
    val isSelected: Boolean,
    val isBusy: Boolean = false,
    val indicatorCount: Int? = null,
    val onTap: () -> Unit,
    val onLongPress: () -> Unit
)
