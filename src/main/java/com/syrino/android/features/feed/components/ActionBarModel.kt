/*
 * Holds what ActionBarComponent reads: the post card, the host that builds tap handlers, an
 * optional reaction callback and a contrast style. Comment count, commented state and processing
 * status are all read live from the card.
 */
package com.syrino.android.features.feed.components

import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ActionBarModel : BaseComponentModel<ActionBarModel>() {
    /**
     * Set only through setFeedCardModel, and the derived getters below throw if they are read
     * before that call.
     */
    lateinit var postCardModel: PostCard
        private set

    var feedHost: FeedScreenHost = FeedScreenHost.EMPTY
    var onAddReactionClick: (() -> Unit)? = null

    var style: ContrastStyle = ContrastStyle.DEFAULT

    val commentCount: Int
        get() = postCardModel.commentCount

    fun hasCommented(): Boolean = postCardModel.hasCurrentUserCommented

    val isPostProcessing: Boolean
        get() = postCardModel.postStatus == "processing"

    fun setFeedCardModel(postCardModel: PostCard): ActionBarModel {
        this.postCardModel = postCardModel
        // The component theme follows the card's theme each time a card is set.
        setThemeContext(postCardModel.contextTheme)
        return this
    }
}
