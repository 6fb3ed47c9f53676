/*
 * Model for a row that leads to one network; each accessor returns null while no network is set,
 * and a click on that row then sends no event.
 */
package com.syrino.android.features.onboarding.external.screens.selectnetwork

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ExternalNavigateToNetworkListItem(
    var network: Network? = null
): BaseComponentModel<ExternalNavigateToNetworkListItem>(), ExternalNetworkListItem {
    fun getNetworkId(): Long? = network?.id
    fun getName(): String? = network?.name
    fun getAvatarUrl(): String? = network?.lightAvatarUrl
}
