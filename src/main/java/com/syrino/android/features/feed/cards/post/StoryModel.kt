/*
 * Carries the post card and feed context that StoryComponent reads; defaults are an empty card and
 * -1.
 */
package com.syrino.android.features.feed.cards.post

import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class StoryModel : BaseComponentModel<StoryModel>() {
    var postCard: PostCard = PostCard.empty()
    var feedContext: Int = -1
}
