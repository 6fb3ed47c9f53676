/*
 * Describes one event location row: its type, a title with an optional subtitle, an optional icon
 * from a drawable or a URL, icon tinting, and an optional click action.
 */
package com.syrino.android.features.events.components.eventheader

import androidx.annotation.DrawableRes
import com.syrino.android.app.models.strings.MNString

data class EventLocationModel(
    val type: EventLocationType,
    val title: MNString,
    val subtitle: MNString? = null,
    @param:DrawableRes val iconRes: Int? = null,
    val iconUrl: String? = null,
    val tintIcon: Boolean = true,
    val onClick: (() -> Unit)? = null,
)
