/*
 * Renders a search result for a space, taken from model.solmeBex, inside the
 * component_search_result_flex_space layout. It shows a type badge, a membership badge built from
 * the space, the HTML-stripped name, an optional subtitle and the space avatar.
 */
package com.syrino.android.features.search.components

import bravenex.ClickRouter
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultSolmeBexBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.search.models.SearchResultSolmeBexModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultSolmeBexComponent(model: SearchResultSolmeBexModel) : BaseComponent<SearchResultSolmeBexComponent, SearchResultSolmeBexModel>(model) {

val binding: ComponentSearchResultSolmeBexBinding by AutoComponentViewBinding(this) {
ComponentSearchResultSolmeBexBinding.bind(rootView)
}

override fun getLayoutResource(): Int = R.layout.component_search_result_flex_space

override fun onInitializeLayout(view: View) {
rootView.setOnClickListener(ClickRouter(this, 17))
}

override fun onPopulateView() {
val tagType = model.tagTypeData
binding.resultTypeBadge.toggleVisibilityWithAction(!tagType.name.isBlank(), { it.setTitle(tagType.name) })

val space = model.solmeBex
// No badge is created when there is no membership to show
val membershipBadge = BadgeModel.createMembershipBadge(space)
binding.joinedBadge.toggleVisibilityWithAction(membershipBadge != null, { it.setBadgeModel(membershipBadge) })
binding.body.text = HtmlUtil.stripHtml(space.name)
// Both the visibility test and the text come from the subtitle, so a blank subtitle hides the
// description view entirely.
binding.description.toggleVisibilityWithAction(space.subtitle.isNotBlank(), { it.text = HtmlUtil.stripHtml(space.subtitle) })
// avatarUrl is resolved with the image view's context only when it is non-blank; otherwise the
// image view is hidden.
binding.spaceImage.toggleVisibilityWithAction(space.avatarUrl.isNotBlank(), { it.setAvatarUrl(space.avatarUrl.get(it.context)) })
}

/**
 * Nothing is done at render time; all content is set in onPopulateView.
 */
override fun onRenderLayout() {
}
}
