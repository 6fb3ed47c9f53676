/*
 * Binds the result's post data to the bound views each time onPopulateView runs; the click
 * listener is set once, in onInitializeLayout. Optional parts are shown or hidden by a condition
 * and filled only when shown. The description, creator name and avatar are always set.
 */
package com.syrino.android.features.search.components

import android.view.View
import app.callbacks2.MultiCaseLambda
import bravenex.ClickRouter
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultSimplePostBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.search.models.SearchResultSimplePostModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A post result without a title (a plain post or a question): type and space badges, the text,
 * the creator and an optional image. A tap opens the post.
 */
class SearchResultSimplePostComponent(model: SearchResultSimplePostModel) :
    BaseComponent<SearchResultSimplePostComponent, SearchResultSimplePostModel>(model) {
    val binding: ComponentSearchResultSimplePostBinding by AutoComponentViewBinding(this) {
        ComponentSearchResultSimplePostBinding.bind(rootView)
    }

    override fun getLayoutResource(): Int = R.layout.component_search_result_simple_post

    override fun onInitializeLayout(view: View) {
        rootView.setOnClickListener(ClickRouter(this, 20))
    }

    override fun onPopulateView() {
        val postData = model.postData
        // The type badge appears only with a non-blank tag name, which also becomes its title.
        binding.resultTypeBadge.toggleVisibilityWithAction(model.tagTypeData.name.isNotBlank(), { it.title = model.tagTypeData.name })
        // Network-type spaces never get a space badge, even when they have a name.
        binding.spaceNameBadge.toggleVisibilityWithAction(
            postData.spaceTag.name.isNotBlank() && !postData.spaceTag.isNetworkType,
            { MultiCaseLambda(postData, this, 7).invoke(it) }
        )
        // Set even when the badge is hidden.
        binding.spaceNameBadge.setRightBorderColor(postData.spaceTag.theme.headerColor)
        // The post text and the creator's name are shown with their HTML stripped.
        binding.description.text = HtmlUtil.stripHtml(postData.simpleText)
        // Questions are recognised only by the literal type "question"; any other type hides the
        // icon.
        binding.postQuestionIcon.visible(postData.type == "question")
        binding.attributionAvatar.setAvatarUrl(postData.creator.avatarUrl)
        binding.supportText.text = HtmlUtil.stripHtml(postData.creator.fullName)
        // A blank image URL hides the image and skips loading it.
        binding.postImage.toggleVisibilityWithAction(postData.mainImageUrl.isNotBlank(), { it.load(postData.mainImageUrl) })
        binding.playButton.visible(postData.isVideo)
    }

    override fun onRenderLayout() {}
}
