/*
 * Shows one article search result: a type badge, a space badge, the title and description with
 * HTML stripped out, the creator's avatar and name, an optional image, and a play button for
 * video. Each optional view is shown or hidden according to whether the model has data for it. A
 * click anywhere on the row is passed to a ClickRouter built from this component and the id 13. No
 * extra styling is applied when the layout is rendered.
 */
package com.syrino.android.features.search.components

import android.view.View
import bravenex.ClickRouter
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.search.models.SearchResultArticleModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultArticleComponent(
    model: SearchResultArticleModel
) : BaseComponent<SearchResultArticleComponent, SearchResultArticleModel>(model) {
    val bindingDelegate = AutoComponentViewBinding(this, ComponentSearchResultArticleBinding::bind)
    val b: ComponentSearchResultArticleBinding by bindingDelegate

    override fun getLayoutResource(): Int = R.layout.component_search_result_article

    override fun onInitializeLayout(view: View) {
        rootView.setOnClickListener(ClickRouter(this, 13))
    }

    override fun onPopulateView() = with(model) {
        b.resultTypeBadge.toggleVisibilityWithAction(
            visible = tagTypeData.name.isNotBlank(),
            visibleAction = { it.title = tagTypeData.name }
        )
        val postData = postData
        b.resultTypeBadge.toggleVisibilityWithAction(
            visible = tagTypeData.name.isNotBlank(),
            visibleAction = { it.title = tagTypeData.name }
        )
        // The space badge is hidden when the tag has no name or is of network type. Its name is
        // resolved with this component, which is why the outer receiver is named.
        b.spaceNameBadge.apply {
            toggleVisibilityWithAction(
                visible = postData.spaceTag.name.isNotBlank() && !postData.spaceTag.isNetworkType,
                visibleAction = { it.title = postData.spaceTag.name.get(this@SearchResultArticleComponent) }
            )
            // The border colour is set even when the badge is hidden.
            setRightBorderColor(postData.spaceTag.theme.headerColor)
        }

        b.body.text = HtmlUtil.stripHtml(this.postData.title)
        // The description shows only when the plain text is not blank.
        b.description.toggleVisibilityWithAction(
            visible = this.postData.simpleText.isNotBlank(),
            visibleAction = { it.text = HtmlUtil.stripHtml(postData.simpleText) }
        )
        b.attributionAvatar.setAvatarUrl(this.postData.creator.avatarUrl)

        b.supportText.text = HtmlUtil.stripHtml(this.postData.creator.fullName)

        // The main image is used first and the embedded link's image second. The view is hidden
        // only when both are blank.
        b.articleImage.toggleVisibilityWithAction(visible = this.postData.mainImageUrl.isNotBlank() || this.postData.embeddedLink.imageUrl.isNotBlank(), visibleAction = { it.load(postData.mainImageUrl.ifBlank { postData.embeddedLink.imageUrl }) })
        // The play button shows if either the post or its embedded link is a video.
        b.playButton.visible(this.postData.isVideo || this.postData.embeddedLink.isVideo)
    }

    override fun onRenderLayout() {
    }
}
