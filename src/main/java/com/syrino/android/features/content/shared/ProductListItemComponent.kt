/*
 * Shows one product row: an avatar with a purchased badge, a context title, a main title, a
 * description and a connector line, each driven by the model's checks. Layout setup turns off
 * child and padding clipping on the parent view, so row content can draw past the parent's bounds.
 * The parent is read right away if the view is attached; otherwise it is read from a one-shot
 * attach listener.
 */
package com.syrino.android.features.content.shared

import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.databinding.ComponentProductListItemBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ProductListItemComponent(
    model: ProductListItemModel
) : BaseComponent<ProductListItemComponent, ProductListItemModel>(model) {

    private val binding: ComponentProductListItemBinding by AutoComponentViewBinding(this) {
        ComponentProductListItemBinding.bind(it)
    }

    override fun getLayoutResource(): Int = R.layout.component_product_list_item

    override fun onInitializeLayout(view: View) {
        if(view.isAttachedToWindow) {
            // Let content draw outside the parent's bounds.
            val container = view.parent as ViewGroup
            container.clipChildren = false
            container.clipToPadding = false
            return
        }

        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Only needed once, on the first attach
                view.removeOnAttachStateChangeListener(this)
                // The cast throws if the parent is not a ViewGroup.
                val container = v.parent as ViewGroup
                container.clipChildren = false
                container.clipToPadding = false
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        with(model) {
            // With no avatar URL, the avatar and purchased icon are not updated in this pass.
            if (hasAvatar()) {
                binding.avatar.shape = getAvatarShape()
                binding.avatar.load(getAvatarUrl())
                binding.purchasedIcon.visible(isAlreadyPurchased())
            }
            // Each text view is hidden when its text is blank, and its text is set only when it is
            // shown.
            binding.contextTitle.visible(hasContextTitle())
            if(hasContextTitle()) {
                binding.contextTitle.setText(getContextTitle())
            }
            binding.mainTitle.visible(hasMainTitle())
            if(hasMainTitle()) {
                binding.mainTitle.setText(getMainTitle())
            }
            binding.description.visible(hasDescription())
            if(hasDescription()) {
                binding.description.setText(getDescription())
            }
            binding.connectorLine.visible(getHasLine())
        }
    }
}
