/*
 * Renders a poll search result: a type badge, a space badge, the HTML-stripped title, an icon
 * chosen by poll type and colored from the space theme, and the creator's avatar and name.
 */
package com.syrino.android.features.search.components

import bravenex.ClickRouter
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultPollBinding
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.search.models.SearchResultPollModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultPollComponent(model: SearchResultPollModel) : BaseComponent<SearchResultPollComponent, SearchResultPollModel>(model) {

val binding: ComponentSearchResultPollBinding by AutoComponentViewBinding(this) {
ComponentSearchResultPollBinding.bind(rootView)
}

override fun getLayoutResource(): Int = R.layout.component_search_result_poll

override fun onInitializeLayout(view: View) {
rootView.setOnClickListener(ClickRouter(this, 19))
}

override fun onPopulateView() {
val tagType = model.tagTypeData
binding.resultTypeBadge.toggleVisibilityWithAction(!tagType.name.isBlank(), { it.setTitle(tagType.name) })

val pollData = model.pollData
val spaceNameBadge = binding.spaceNameBadge
spaceNameBadge.toggleVisibilityWithAction(pollData.tags.isNotEmpty() && !pollData.spaceTag.isNetworkType, { it.setTitle(pollData.spaceTag.name.get(this)) })
spaceNameBadge.rightBorderColor = pollData.spaceTag.theme.headerColor
binding.body.text = HtmlUtil.stripHtml(pollData.title)
val pollImage = binding.pollImage
// Icon per poll type; unknown types use the percentage icon
pollImage.setImageResource(
when(pollData.pollType){
"continuous" -> 2131231954
"list" -> 2131231956
"percentage" -> 2131231958
else -> 2131231958
}
)
pollImage.paintColor(pollData.spaceTag.theme.textOnButtonColor)
// The image is always shown. The action only sets its background to the theme button color, behind
// the icon painted in textOnButtonColor.
pollImage.toggleVisibilityWithAction(true, { it.setBackgroundColor(pollData.spaceTag.theme.buttonColor) })
binding.attributionAvatar.setAvatarUrl(pollData.creator.avatarUrl)
binding.supportText.text = HtmlUtil.stripHtml(pollData.creator.getFullName())
}

override fun onRenderLayout() {
}
}
