/*
 * Works out a new reaction list after the current user toggles an emoji, given as a base emoji
 * plus the exact variant chosen. Entries are grouped by base emoji, each with a total count and
 * per-variant counts. The matching entry alone decides the case: none, a single reaction, several,
 * or a count of zero or less. It returns a new list and calls onUpdate after adding or onDelete
 * after removing.
 */
package com.syrino.android.features.reactions.helpers

import com.syrino.android.features.reactions.data.EmojiReactionData

fun processReactionUpdate(
    reactions: List<EmojiReactionData>,
    baseEmoji: String,
    emoji: String,
    currentUserReacted: Boolean,
    onUpdate: () -> Unit = {},
    onDelete: () -> Unit = {},
): List<EmojiReactionData> {
    // Lookup is by base emoji, so any variant of that base lands in the same entry.
    val matchingReaction = reactions.find { it.baseEmoji == baseEmoji }

    // Removing a reaction that is the only one under its base drops the whole entry.
    val isReactionDeleted =
        currentUserReacted && matchingReaction?.count == 1
    val isEmojiVariationDeleted =
        currentUserReacted && (matchingReaction?.count ?: 0) > 1
    val isEmojiVariationUpdated =
        !currentUserReacted && (matchingReaction?.count ?: 0) > 0

    // With no entry yet, a new one is appended with the variant at 1, whatever currentUserReacted
    // says.
    if (matchingReaction == null) {
        return (reactions + EmojiReactionData(
            baseEmoji,
            mapOf(emoji to 1),
            1
        )).also { onUpdate() }
    }

    if (isReactionDeleted) {
        return reactions
            .filterNot { it.baseEmoji == baseEmoji }
            .also { onDelete() }
    }

    if (isEmojiVariationDeleted) {
        return reactions.map { reaction ->
            if (reaction.baseEmoji == baseEmoji) {
                reaction.copy(
                    emojis = when (reaction.emojis[emoji]) {
                        // Example: emojis {v1: 2, v2: 1} with count 3; removing v2 gives {v1: 2}
                        // and count 2, while removing v1 gives {v1: 1, v2: 1}.
                        1 -> reaction.emojis.filterNot { it.key == emoji }
                        else -> reaction.emojis
                            .map {
                                if (it.key == emoji) {
                                    it.key to it.value - 1
                                } else {
                                    it.key to it.value
                                }
                            }.toMap()
                    },
                    count = reaction.count - 1
                )
            } else {
                reaction
            }
        }.also { onDelete() }
    }

    if (isEmojiVariationUpdated) {
        return reactions
            .map { reaction ->
                if (reaction.baseEmoji == baseEmoji) {
                    reaction.copy(
                        emojis = reaction.emojis.toMutableMap().apply {
                            // Starts the variant at 1 when absent, otherwise increments it, so the
                            // total and the variant counts rise together.
                            this[emoji] = this[emoji]?.plus(1) ?: 1
                        },
                        count = reaction.count + 1
                    )
                } else {
                    reaction
                }
            }.also { onUpdate() }
    }

    // Reached only when the matching entry's count is zero or less.
    return reactions
}
