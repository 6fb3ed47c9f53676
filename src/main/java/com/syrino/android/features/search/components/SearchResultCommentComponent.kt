/*
 * Renders a comment search result into the component_search_result_comment layout.
 * onInitializeLayout attaches a ClickRouter to the root view. onPopulateView fills the type badge,
 * the HTML-stripped comment text and author name, and either a preview image or a large author
 * avatar, all taken from model.tagTypeData and model.commentData. The binding is created by its
 * delegate from rootView, so it can only be read once the layout view exists.
 */
package com.syrino.android.features.search.components

import bravenex.ClickRouter
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultCommentBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.search.models.SearchResultCommentModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultCommentComponent(model: SearchResultCommentModel) : BaseComponent<SearchResultCommentComponent, SearchResultCommentModel>(model) {

val binding: ComponentSearchResultCommentBinding by AutoComponentViewBinding(this) {
ComponentSearchResultCommentBinding.bind(rootView)
}

override fun getLayoutResource(): Int = R.layout.component_search_result_comment

override fun onInitializeLayout(view: View) {
rootView.setOnClickListener(ClickRouter(this, 14))
}

override fun onPopulateView() {
val tagType = model.tagTypeData
// A blank tag name hides the type badge instead of showing an empty title.
binding.resultTypeBadge.toggleVisibilityWithAction(!tagType.name.isBlank(), { it.setTitle(tagType.name) })
// The space-name badge is never shown for comments.
binding.spaceNameBadge.toggleVisibilityWithAction(false, {})

val commentData = model.commentData
binding.description.text = HtmlUtil.stripHtml(commentData.text)
binding.attributionAvatar.setAvatarUrl(commentData.user.avatarUrl)
binding.supportText.text = HtmlUtil.stripHtml(commentData.user.getFullName())

// The large avatar takes the image's place when the comment has no image
val showImage = commentData.imageUrl.isNotBlank() || commentData.embeddedLink.imageUrl.isNotBlank()
// The comment's own image wins over the embedded link's. For example, a blank imageUrl with a link
// image set loads the link image. The play button depends only on isVideo, not on whether an image
// is shown.
binding.commentImage.toggleVisibilityWithAction(showImage, { it.load(commentData.imageUrl.ifBlank { commentData.embeddedLink.imageUrl }) })
binding.playButton.visible(commentData.embeddedLink.isVideo)
binding.largeAttributionAvatar.toggleVisibilityWithAction(!showImage, { it.setAvatarUrl(commentData.user.avatarUrl) })
}

/**
 * Nothing is done at render time; all view content is set in onPopulateView.
 */
override fun onRenderLayout() {
}
}
