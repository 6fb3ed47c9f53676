/*
 * List entry that carries only the label for an add-a-network row.
 */
package com.syrino.android.features.onboarding.external.screens.selectnetwork

import com.syrino.android.app.models.strings.MNString

data class ExternalAddANetworkListItem(
    val label: MNString
) : ExternalNetworkListItem
