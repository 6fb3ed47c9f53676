package com.syrino.android.features.feed.compose.cards.smallpostcards.components

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import java.time.ZonedDateTime

/**
 * What the media header of a small post card shows: an image (with an icon placeholder when
 * there is none), a themed icon, the space avatar, or an event's date over its image.
 */
sealed interface SmallPostCardMediaHeaderConfig {
    data class Image(
        val url: String?,
        @DrawableRes val fallbackIconRes: Int,
        val fallbackBackground: Color,
        val fallbackIconTint: Color,
    ) : SmallPostCardMediaHeaderConfig

    data class Themed(
        @DrawableRes val iconRes: Int,
        val background: Color,
        val iconTint: Color,
    ) : SmallPostCardMediaHeaderConfig

    data class SpaceAvatar(
        val avatarUrl: String?,
        val background: Color,
    ) : SmallPostCardMediaHeaderConfig

    data class Event(
        val imageUrl: String?,
        val date: ZonedDateTime,
        val hasMedia: Boolean,
    ) : SmallPostCardMediaHeaderConfig
}
