/*
 * Shows the header of the search start screen, with the model's main text and a description built
 * from a string resource that takes the model's space. Text styles and colours, the header
 * background and the icon tint all come from the model's style, worked out against themeContext
 * when the layout is rendered.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchInitialStateHeaderBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.features.search.models.SearchInitialStateHeaderModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchInitialStateHeaderComponent(
    model: SearchInitialStateHeaderModel
) : BaseComponent<SearchInitialStateHeaderComponent, SearchInitialStateHeaderModel>(model) {
    /**
     * The binding is created from the component's view, and b reads it through this delegate.
     */
    val bindingDelegate = AutoComponentViewBinding(this, ComponentSearchInitialStateHeaderBinding::bind)
    val b: ComponentSearchInitialStateHeaderBinding by bindingDelegate

    override fun getLayoutResource(): Int = R.layout.component_search_initial_state_header
    override fun onInitializeLayout(view: View) = Unit

    override fun onPopulateView() = with(model) {
        b.mainText.text = this.text
        // The description is a formatted string resource with the model's space filled in.
        b.descriptionText.text = resolveString(R.string.txt_search_results_description, this.space)
    }

    override fun onRenderLayout(): Unit = with(model) {
        val ctx = themeContext
        with(b.mainText) {
            setTextAppearance(style.computeHeaderMainTextStyle(ctx))
            setTextColor(style.computeHeaderMainTextColor(ctx))
        }
        with(b.descriptionText) {
            setTextAppearance(style.computeDescriptionTextStyle(ctx))
            setTextColor(style.computeDescriptionTextColor(ctx))
        }
        // The container colour is a computed value that has to be resolved against viewContext
        // before it can be used as a background.
        b.headerContainer.setBackgroundColor(style.computeHeaderContainerColor(ctx).get(viewContext))
        b.icon.paintColor(style.computeIconColor(ctx))
    }
}
