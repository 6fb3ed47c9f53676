/*
 * Renders a member search result: an attribution title badge for the member in the model's space
 * context, the HTML-stripped full name, an optional location line with its icon, and the avatar.
 */
package com.syrino.android.features.search.components

import bravenex.ClickRouter
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultMemberBinding
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.search.models.SearchResultMemberModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultMemberComponent(model: SearchResultMemberModel) : BaseComponent<SearchResultMemberComponent, SearchResultMemberModel>(model) {

val binding: ComponentSearchResultMemberBinding by AutoComponentViewBinding(this) {
ComponentSearchResultMemberBinding.bind(rootView)
}

override fun getLayoutResource(): Int = R.layout.component_search_result_member

override fun onInitializeLayout(view: View) {
rootView.setOnClickListener(ClickRouter(this, 18))
}

override fun onPopulateView() {
val memberData = model.memberData
// Unlike the other result types, this badge is always made visible, even when the resolved title
// is empty.
binding.resultTypeBadge.setTitle(memberData.getAttributionTitle(model.spaceContext).get(viewContext))
binding.resultTypeBadge.visible()

binding.body.text = HtmlUtil.stripHtml(memberData.getFullName())

// The icon and the text use the same test, so a blank location such as "  " hides both together
// and never leaves a lone icon.
binding.supportIcon.visible(memberData.location.isNotBlank())
binding.supportText.toggleVisibilityWithAction(memberData.location.isNotBlank(), { it.text = memberData.location })
binding.avatar.setAvatarUrl(memberData.avatarUrl)
}

override fun onRenderLayout() {
}
}
