/*
 * Fills the article layout from the result's post data on each onPopulateView, with a click
 * listener set once in onInitializeLayout. navigateToSpacePage runs NavigateToSpaceAction inside
 * its own coroutine scope. It therefore returns only after that action and any child coroutines it
 * starts have finished. The post title fills the body, and the post text is an optional
 * description under it.
 */
package com.syrino.android.features.search.components

import android.view.View
import app.callbacks2.MultiCaseLambda
import app.lambda.DispatchingLambda
import app.lambdas.NavigateToSpaceAction
import bravenex.ClickRouter
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.search.models.SearchResultSpacePageModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import kotlinx.coroutines.coroutineScope

/**
 * A space page result, drawn with the article layout: type and space badges, title, text,
 * creator and an optional image. A tap opens the space on its page feature.
 */
class SearchResultSpacePageComponent(model: SearchResultSpacePageModel) :
    BaseComponent<SearchResultSpacePageComponent, SearchResultSpacePageModel>(model) {
    val binding: ComponentSearchResultArticleBinding by AutoComponentViewBinding(this) {
        ComponentSearchResultArticleBinding.bind(rootView)
    }

    override fun getLayoutResource(): Int = R.layout.component_search_result_article

    override fun onInitializeLayout(view: View) {
        rootView.setOnClickListener(ClickRouter(this, 21))
    }

    /** Opens the space of the result's post on its page feature. */
    suspend fun navigateToSpacePage() = coroutineScope { NavigateToSpaceAction(this@SearchResultSpacePageComponent).invoke(this) }

    override fun onPopulateView() {
        val postData = model.postData
        // The type badge is shown only with a non-blank tag name. When it is shown,
        // DispatchingLambda receives the badge view.
        binding.resultTypeBadge.toggleVisibilityWithAction(model.tagTypeData.name.isNotBlank(), { DispatchingLambda(this, 21).invoke(it) })
        // Hidden when the space name is blank or the space is network-type.
        binding.spaceNameBadge.toggleVisibilityWithAction(
            postData.spaceTag.name.isNotBlank() && !postData.spaceTag.isNetworkType,
            { MultiCaseLambda(postData, this, 8).invoke(it) }
        )
        // Set even when the badge is hidden.
        binding.spaceNameBadge.setRightBorderColor(postData.spaceTag.theme.headerColor)
        // The title always fills the body, even when blank; only the description is hidden for
        // blank text.
        binding.body.text = HtmlUtil.stripHtml(postData.title)
        binding.description.toggleVisibilityWithAction(postData.simpleText.isNotBlank(), { it.text = HtmlUtil.stripHtml(postData.simpleText) })
        binding.attributionAvatar.setAvatarUrl(postData.creator.avatarUrl)
        binding.supportText.text = HtmlUtil.stripHtml(postData.creator.fullName)
        // A blank image URL hides the article image without loading it. The play button follows
        // isVideo alone, whether or not the image shows.
        binding.articleImage.toggleVisibilityWithAction(postData.mainImageUrl.isNotBlank(), { it.load(postData.mainImageUrl) })
        binding.playButton.visible(postData.isVideo)
    }

    override fun onRenderLayout() {}
}
