/*
 * Renders a see-more tile for a product list from a layout whose root view is a CustomTextView.
 * Only the render step does work, setting the primary text color and painting the fill background;
 * the populate and initialize hooks do nothing.
 */
package com.syrino.android.features.content.shared

import android.view.View
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.paintBackground
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView

class ProductListItemSeeMoreComponent(
  model: ProductListItemSeeMoreModel
) : BaseComponent<ProductListItemSeeMoreComponent, ProductListItemSeeMoreModel>(
  model
) {
  override fun getLayoutResource(): Int = com.syrino.android.R.layout.v_see_more_tile_product_list_item

  override fun onPopulateView() {}
  override fun onInitializeLayout(view: View) {}
  override fun onRenderLayout() {
    // The cast throws ClassCastException if the layout's root view is not a CustomTextView.
    val textView = rootView as CustomTextView

    textView.setTextColor(MNColor.textPrimaryColor)
    textView.paintBackground(com.syrino.android.R.color.fill)
  }
}
