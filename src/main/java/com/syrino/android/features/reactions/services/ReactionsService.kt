package com.syrino.android.features.reactions.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.ListData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData

/**
 * Service behind UserReactionsRepository, which loads the current user's reactions.
 */
interface ReactionsService
{
    /** One page of the current user's reactions of [type]: on posts, or on the comments of post [parentId]. */
    suspend fun fetchReactions(type: TargetableType, parentId: Long, page: Int, perPage: Int): SimpleResult<ListData<CurrentUserEmojiReactionData>, CommandError>
}
