package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNavigateToNetworkListItem
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItem
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItemComponent
import com.syrino.android.ui.components.recycler.ComponentBinder

/**
 * Draws the sign-back-in list's saved-network rows (avatar and name); the row's component sends
 * the tapped network's id to its host.
 */
class ExternalNavigateToNetworkBinder : ComponentBinder<ExternalNetworkListItem, ExternalNetworkListItemComponent>
{
    override fun canBind(data: ExternalNetworkListItem): Boolean = data is ExternalNavigateToNetworkListItem

    override fun createComponent(): ExternalNetworkListItemComponent =
        ExternalNetworkListItemComponent(ExternalNavigateToNetworkListItem())

    override fun populateComponent(component: ExternalNetworkListItemComponent, data: ExternalNetworkListItem)
    {
        // The row's model is fixed when the component is built, so the item's network is copied in.
        component.model.network = (data as ExternalNavigateToNetworkListItem).network
        component.model.markDirty()
    }
}
