/*
 * Supplies TagComponent with its tags, either from a post card or from a standalone list, along
 * with display flags, contrast style and a tag-click listener.
 */
package com.syrino.android.features.feed.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class TagModel : BaseComponentModel<TagModel>() {
    var card: PostCard = PostCard.empty()

    var tags = listOf<Tag>()
    var isDetailMode: Boolean = false
    var composerMode: Boolean = false

    var contrastStyle: ContrastStyle = ContrastStyle.DEFAULT
    var onTagClickListener: MNBiConsumer<TagModel, Tag>? = null

    fun getTagList(): List<Tag> {
        // A non-empty card wins even when its own tag list is empty, and the standalone tags are
        // used only when the card is empty.
        if (card.isNotEmpty) return card.tags
        if (tags.isNotEmpty()) return tags

        return listOf()
    }

    fun signalTagClick(tag: Tag) {
        // Forwards this model and the tapped tag to the listener through MNCallback.safeInvoke.
        MNCallback.safeInvoke(onTagClickListener, this, tag)
    }
}
