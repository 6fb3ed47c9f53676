/*
 * Mutable state for the add-a-network row, read by its component at render; it starts with image
 * id 0 and an empty label.
 */
package com.syrino.android.features.onboarding.external.screens.selectnetwork

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ExternalAddANetworkModel : BaseComponentModel<ExternalAddANetworkModel>() {
    var imageResId: Int = 0
    var label: MNString = MNString.EMPTY
}
