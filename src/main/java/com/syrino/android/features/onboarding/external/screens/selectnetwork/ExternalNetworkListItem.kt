package com.syrino.android.features.onboarding.external.screens.selectnetwork

/**
 * An entry of the external network list: a heading, a network to go to, or the add-a-network row.
 */
interface ExternalNetworkListItem
