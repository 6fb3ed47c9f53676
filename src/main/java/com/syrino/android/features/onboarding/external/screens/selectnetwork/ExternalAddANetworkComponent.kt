/*
 * Draws the add-a-network row by reusing the network list item layout. At render, the model's
 * image resource goes into the action icon, the icon is then tinted, and the model's label is
 * resolved against the view context and set as the row text.
 */
package com.syrino.android.features.onboarding.external.screens.selectnetwork

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentNetworkListItemBinding
import com.syrino.android.extensions.paint
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ExternalAddANetworkComponent(
    model: ExternalAddANetworkModel
) : BaseComponent<ExternalAddANetworkComponent, ExternalAddANetworkModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentNetworkListItemBinding.bind(it) }

    /**
     * Shares this layout with the navigate-to-network row, so both bind through the same binding
     * class.
     */
    override fun getLayoutResource(): Int = R.layout.component_network_list_item

    override fun onInitializeLayout(view: View) {
    }

    override fun onRenderLayout() {
        binding.actionIcon.setImageResource(model.imageResId)
        binding.actionIcon.paint(2131099946)
        binding.networkTextview.text = model.label.get(viewContext)
    }

    override fun onPopulateView() {}
}
