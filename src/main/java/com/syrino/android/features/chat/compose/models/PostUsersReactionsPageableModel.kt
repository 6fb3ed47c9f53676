/*
 * Pages, forward only, the users who reacted to a post. The loader is given this model itself
 * rather than the three ids, which stay at -1 until assigned.
 */
package com.syrino.android.features.chat.compose.models

import com.syrino.android.data.contracts.PageLoadStrategy
import app.reactions.PostUsersReactionsLoader

class PostUsersReactionsPageableModel : BaseUsersReactionsPageableModel() {
    var networkId: Long = -1
    var spaceId: Long = -1
    var postId: Long = -1

    override val nextPageLoadStrategy = PageLoadStrategy(PostUsersReactionsLoader(this, null))

    // Only forward paging is supported
    override val previousPageLoadStrategy: PageLoadStrategy? = null
}
