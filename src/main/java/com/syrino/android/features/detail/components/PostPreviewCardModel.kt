package com.syrino.android.features.detail.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * State for PostPreviewCardComponent: an optional image (with a play button over it for video),
 * the post title, shown as HTML, and an optional content line.
 */
class PostPreviewCardModel : BaseComponentModel<PostPreviewCardModel>() {
    var imageUrl: String = ""
    var postTitle: String = ""
    var postContent: String = ""
    var showPlayButton: Boolean = false

    fun hasImageUrl(): Boolean = imageUrl.isNotBlank()

    fun hasPostContent(): Boolean = postContent.isNotBlank()

    fun hasPlayButton(): Boolean = showPlayButton
}
