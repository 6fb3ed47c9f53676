/*
 * Base card model for post composites, generic over its own subclass M and card type PC. It starts
 * with an empty PostCard and adds a space-page flag and a comment-tap callback.
 */
package com.syrino.android.features.feed.components

import com.syrino.android.features.feed.cards.BaseCardModel
import com.syrino.android.features.feed.models.PostCard

open class PostCardCompositeModel<M: PostCardCompositeModel<M, PC>, PC: PostCard> : BaseCardModel<M, PC>() {
    @Suppress("UNCHECKED_CAST")
    override var cardModel: PC = PostCard.empty() as PC

    var isInSpacePageContext: Boolean = false

    var onCommentClick: () -> Unit = {}

    @Suppress("UNCHECKED_CAST")
    // Lets callers holding a plain PostCard set the typed card model
    fun setCardModelAsPostCard(model: PostCard) {
        // Under type erasure the cast is not checked, so a card of another subtype is stored
        // without error and fails only where it is read as PC.
        this.cardModel = model as PC
    }
}
