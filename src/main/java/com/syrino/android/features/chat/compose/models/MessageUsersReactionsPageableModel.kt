/*
 * Pages, forward only, the users who reacted to a message. The loader is given this model itself
 * rather than the ids, which stay at -1 until assigned.
 */
package com.syrino.android.features.chat.compose.models

import com.syrino.android.data.contracts.PageLoadStrategy
import app.reactions.MessageUsersReactionsLoader

class MessageUsersReactionsPageableModel : BaseUsersReactionsPageableModel() {
    var conversationId: Long = -1
    var messageId: Long = -1

    override val nextPageLoadStrategy = PageLoadStrategy(MessageUsersReactionsLoader(this, null))

    // Only forward paging is supported
    override val previousPageLoadStrategy: PageLoadStrategy? = null
}
