/*
 * Closed set of reasons a card is removed from the feed, each carrying a fixed serialized name.
 * The blacklist case builds its name from the blacklist type's enum name, so a type named X gives
 * post_blacklisted_X.
 */
package com.syrino.android.features.feed.models

import com.syrino.android.data.constants.BlacklistTypes

sealed class CardRemovalReason(val serializedName: String)
{
    data object EventDeleted : CardRemovalReason("event_deleted")
    data object PostDeleted : CardRemovalReason("post_deleted")
    data object PostMovedToDraft : CardRemovalReason("post_moved_to_draft")
    data object PostMovedToSpace : CardRemovalReason("post_moved_to_space")
    data object ProfilePromptSetEmptied : CardRemovalReason("profile_prompt_set_emptied")
    data object PusherPostRemoved : CardRemovalReason("pusher_REMOVED_POST")
    data object UnimplementedCardDismissed : CardRemovalReason("unimplemented_card_dismissed")
    data object Unspecified : CardRemovalReason("unspecified")

    data class PostBlacklisted(val type: BlacklistTypes) :
        CardRemovalReason("post_blacklisted_${type.name}")
}
