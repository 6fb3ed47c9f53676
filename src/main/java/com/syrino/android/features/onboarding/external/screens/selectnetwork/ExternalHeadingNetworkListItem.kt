/*
 * List entry that holds just the label text for a heading row.
 */
package com.syrino.android.features.onboarding.external.screens.selectnetwork

import com.syrino.android.app.models.strings.MNString

data class ExternalHeadingNetworkListItem(
    val label: MNString
) : ExternalNetworkListItem
