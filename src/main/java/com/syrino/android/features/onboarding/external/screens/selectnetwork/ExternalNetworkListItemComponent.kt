/*
 * Shows one network as a tappable list row: a square avatar loaded from the network's light avatar
 * URL, and the network's name, with the action area hidden. A tap forwards the network id to the
 * host through triggerEventForHost. A row whose model has no network sends nothing.
 */
package com.syrino.android.features.onboarding.external.screens.selectnetwork

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentNetworkListItemBinding
import com.syrino.android.extensions.gone
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape

class ExternalNetworkListItemComponent(
    model: ExternalNavigateToNetworkListItem
) : BaseComponent<ExternalNetworkListItemComponent, ExternalNavigateToNetworkListItem>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentNetworkListItemBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_network_list_item

    override fun onInitializeLayout(view: View) {
        view.setOnClickListener {
            model.getNetworkId()?.let { triggerEventForHost(it) }
        }
    }

    override fun onRenderLayout() {
    }

    override fun onPopulateView() {
        binding.networkIcon.apply {
            this.shape = SingleAvatarShape.SQUARE
            load(model.getAvatarUrl())
        }
        // The shared layout also serves the add-a-network row, which uses this action area; this
        // row hides it.
        binding.actionLayout.gone()
        binding.networkTextview.text = model.getName()
    }
}
