/*
 * Sealed hierarchy of the two suggestion kinds, so an exhaustive when over Suggestion must handle
 * both Mention and Hashtag.
 */
package com.syrino.android.features.composer.components.suggestions

sealed class Suggestion {
    data class Mention(
        val fullName: String,
        val firstName: String,
        val lastName: String,
        val avatarUrl: String,
        val userId: Long
    ) : Suggestion()

    /**
     * All three flags default to false.
     */
    data class Hashtag(
        val name: String,
        val tagId: Long,
        val isHighlighted: Boolean = false,
        val isContentSuggestion: Boolean = false,
        val isTrending: Boolean = false
    ) : Suggestion()
}
