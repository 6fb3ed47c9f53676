/*
 * Renders an event page search result by reusing the article result layout and binding. Every
 * visibility flag, text and color is already worked out in SearchResultEventPageModel, so
 * onPopulateView only copies them into views. navigateToEventPage is a separate entry point that
 * sends a NavigateToSpace command on the application navigation bus.
 */
package com.syrino.android.features.search.components

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import bravenex.ClickRouter
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.search.models.SearchResultEventPageModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultEventPageComponent(model: SearchResultEventPageModel) : BaseComponent<SearchResultEventPageComponent, SearchResultEventPageModel>(model) {

val binding: ComponentSearchResultArticleBinding by AutoComponentViewBinding(this) {
ComponentSearchResultArticleBinding.bind(rootView)
}

override fun getLayoutResource(): Int = R.layout.component_search_result_article

override fun onInitializeLayout(view: View) {
rootView.setOnClickListener(ClickRouter(this, 16))
}

override fun onPopulateView() {
// The type badge is gated by the model's isTypeBadgeVisible flag rather than by the blank-name
// check that the comment, event, poll and space results use.
binding.resultTypeBadge.toggleVisibilityWithAction(model.isTypeBadgeVisible, { it.setTitle(model.name) })
val spaceNameBadge = binding.spaceNameBadge
spaceNameBadge.toggleVisibilityWithAction(model.isSpaceNameVisible, { it.setTitle(model.spaceName.get(this)) })
spaceNameBadge.rightBorderColor = model.rightBorderColor
binding.body.text = model.title
binding.description.toggleVisibilityWithAction(model.isDescriptionVisible, { it.text = model.bodyText })
binding.attributionAvatar.setAvatarUrl(model.avatarURL)
binding.supportText.text = model.supportText
binding.articleImage.toggleVisibilityWithAction(model.isArticleImageVisible, { it.load(model.articleImageUrl) })
binding.playButton.visible(model.isPlayButtonVisible)
}

/** Opens the result's space on its event page feature. */
suspend fun navigateToEventPage() {
// send suspends, so callers must run this inside a coroutine.
MBApplication.navigationBus.send(NavigateToSpace(model.spaceId, selectedFeature = OwnableSpaceFeature.EVENT_PAGE))
}

/**
 * Nothing is done at render time; all content is set in onPopulateView.
 */
override fun onRenderLayout() {
}
}
