/*
 * Models the kinds of small post card as one sealed interface, so a `when` over SmallPostCardItem
 * must cover every subtype or it fails to compile. Each variant is an immutable data class that
 * holds display-ready values and click callbacks, which default to an empty lambda so an unwired
 * handler does nothing. The callbacks are constructor properties, so they take part in the
 * generated equals and hashCode, and lambdas compare by reference: two items with the same text
 * but separately created handlers are not equal.
 */
package com.syrino.android.features.feed.compose.cards.smallpostcards

import androidx.annotation.DrawableRes

sealed interface SmallPostCardItem {
    /**
     * Declared by every variant, but nothing here makes it unique across variants.
     */
    val id: String

    /**
     * Article and Post have identical fields and differ only by type.
     */
    data class Article(
        override val id: String,
        val postId: Long,
        val title: String,
        val imageUrl: String?,
        val authorName: String,
        val authorAvatarUrl: String?,
        val timestampLabel: String,
        val onClick: () -> Unit = {},
    ) : SmallPostCardItem

    data class Post(
        override val id: String,
        val postId: Long,
        val title: String,
        val imageUrl: String?,
        val authorName: String,
        val authorAvatarUrl: String?,
        val timestampLabel: String,
        val onClick: () -> Unit = {},
    ) : SmallPostCardItem

    /**
     * Unlike Article and Post, this shows a drawable resource rather than an image URL.
     */
    data class Poll(
        override val id: String,
        val postId: Long,
        val title: String,
        @DrawableRes val pollIconRes: Int,
        val authorName: String,
        val authorAvatarUrl: String?,
        val timestampLabel: String,
        val onClick: () -> Unit = {},
    ) : SmallPostCardItem

    /**
     * Has a second callback, onBuyClick, next to onClick; subtitle and coverImageUrl default to
     * null.
     */
    data class Bundle(
        override val id: String,
        val bundleId: Long,
        val suggestedPlanId: Long,
        val title: String,
        val subtitle: String? = null,
        val priceLabel: String,
        val ctaLabel: String,
        val coverImageUrl: String? = null,
        val onClick: () -> Unit = {},
        val onBuyClick: () -> Unit = {},
    ) : SmallPostCardItem

    /**
     * The start time stays an ISO 8601 string and is not parsed here, and goingCount is not tied
     * to the size of attendeeAvatarUrls.
     */
    data class Event(
        override val id: String,
        val postId: Long,
        val startIso8601: String,
        val title: String,
        val imageUrl: String?,
        val attendeeAvatarUrls: List<String>,
        val goingCount: Int,
        val onClick: () -> Unit = {},
    ) : SmallPostCardItem

    data class SolmeBex(
        override val id: String,
        val spaceId: Long,
        val title: String,
        val spaceAvatarUrl: String? = null,
        val onClick: () -> Unit = {},
    ) : SmallPostCardItem

    data class SeeMore(
        override val id: String,
        val moreLinkUrl: String,
        val onClick: () -> Unit = {},
    ) : SmallPostCardItem

    /**
     * Holds only an id and a callback, with no display data.
     */
    data class NetworkCreate(
        override val id: String,
        val onClick: () -> Unit = {},
    ) : SmallPostCardItem

    data class Suggestion(
        override val id: String,
        val suggestionId: String,
        val spaceName: String,
        val spaceAvatarUrl: String? = null,
        val suggestionText: String,
        val onClick: () -> Unit = {},
    ) : SmallPostCardItem
}
