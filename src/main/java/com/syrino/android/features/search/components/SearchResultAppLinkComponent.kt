/*
 * Shows one app-link search result as its title with the HTML stripped out and a right arrow
 * tinted with the icon colour. A click anywhere on the row is passed to a ClickRouter built from
 * this component and the id 12.
 */
package com.syrino.android.features.search.components

import android.view.View
import bravenex.ClickRouter
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentSearchResultAppLinkBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.features.search.models.SearchResultAppLinkModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultAppLinkComponent(
    model: SearchResultAppLinkModel
) : BaseComponent<SearchResultAppLinkComponent, SearchResultAppLinkModel>(model) {
    val bindingDelegate = AutoComponentViewBinding(this, ComponentSearchResultAppLinkBinding::bind)
    private val b: ComponentSearchResultAppLinkBinding by bindingDelegate

    override fun getLayoutResource(): Int = R.layout.component_search_result_app_link

    override fun onInitializeLayout(view: View) {
        // The listener covers the whole root view, not just the text.
        rootView.setOnClickListener(ClickRouter(this, 12))
    }

    override fun onPopulateView() {
        // The title can contain HTML markup, so the tags are removed before it is shown as plain
        // text.
        b.body.text = HtmlUtil.stripHtml(model.appLinkData.title)
    }

    override fun onRenderLayout() {
        b.rightArrow.paintColor(MNColor.iconColor)
    }
}
