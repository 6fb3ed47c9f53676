/*
 * Draws the fixed-height media area at the top of a small post card, with four variants chosen by
 * the type of the config. SmallPostCardMediaHeader sizes and clips one outer box and then hands
 * off to a single private renderer for that config type. ImageHeader falls back to an icon
 * placeholder when its URL is null or blank. EventHeader instead falls back to a date tile
 * centered on a plain fill. Both event tile styles share EventOutlinedDateTile, which takes its
 * size, text styles, vertical arrangement and bottom padding as parameters.
 */
package com.syrino.android.features.feed.compose.cards.smallpostcards.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Public so callers can lay out around the header. The outer box applies this height to every
 * variant.
 */
val SmallPostCardMediaHeaderHeight = 160.dp
private val iconSize = 32.dp
private val avatarSize = 64.dp
private val overlayDateTileSize = 44.dp
private val eventDateTileSize = 56.dp
private val datePadding = 12.dp
/**
 * Both formatters are built once, with the default locale read when the file's properties are
 * first initialized. "MMM" gives a short month name, and "d" gives the day with no leading zero,
 * so the 5th shows as "5" and the 25th as "25".
 */
private val monthFormatter = DateTimeFormatter.ofPattern("MMM", Locale.getDefault())
private val dayFormatter = DateTimeFormatter.ofPattern("d", Locale.getDefault())

@Composable
fun SmallPostCardMediaHeader(
    config: SmallPostCardMediaHeaderConfig,
    modifier: Modifier = Modifier
) {
    // The clip on this box rounds the corners of every child, including full-bleed images that do
    // no clipping of their own.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(SmallPostCardMediaHeaderHeight)
            .clip(RoundedCornerShape(MNTheme.radii.medium))
            .testTag("Small Post Card Media Header")
    ) {
        when (config) {
            is SmallPostCardMediaHeaderConfig.Image -> ImageHeader(config)
            is SmallPostCardMediaHeaderConfig.Themed -> ThemedHeader(config)
            is SmallPostCardMediaHeaderConfig.SpaceAvatar -> SpaceAvatarHeader(config)
            is SmallPostCardMediaHeaderConfig.Event -> EventHeader(config)
        }
    }
}

@Composable
private fun ImageHeader(config: SmallPostCardMediaHeaderConfig.Image) {
    val url = config.url
    // Null, empty and whitespace-only URLs all take the placeholder path, which is colored by the
    // config's fallback fields.
    if (!url.isNullOrBlank()) {
        ImageComponent(
            model = ImageModel(
                image = UrlImage(
                    url,
                    imageScale = ImageScale.CROP,
                    aspectRatio = AspectRatio.HD,
                    contentDescription = MNString.EMPTY
                )
            ),
            modifier = Modifier.fillMaxSize()
        )
    } else {
        PlaceholderWithIcon(
            background = config.fallbackBackground,
            iconRes = config.fallbackIconRes,
            iconTint = config.fallbackIconTint
        )
    }
}

@Composable
private fun SpaceAvatarHeader(config: SmallPostCardMediaHeaderConfig.SpaceAvatar) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(config.background),
        contentAlignment = Alignment.Center
    ) {
        // A null avatarUrl is passed on as an empty string. This variant has no placeholder
        // branch, so the tinted background stays behind whatever ImageComponent shows.
        ImageComponent(
            model = ImageModel(
                image = UrlImage(
                    config.avatarUrl ?: "",
                    imageScale = ImageScale.CROP,
                    aspectRatio = AspectRatio.SQUARE,
                    contentDescription = MNString.EMPTY
                )
            ),
            modifier = Modifier
                .size(avatarSize)
                .clip(RoundedCornerShape(MNTheme.radii.medium))
        )
    }
}

@Composable
private fun ThemedHeader(config: SmallPostCardMediaHeaderConfig.Themed) {
    PlaceholderWithIcon(
        background = config.background,
        iconRes = config.iconRes,
        iconTint = config.iconTint
    )
}

@Composable
private fun EventHeader(config: SmallPostCardMediaHeaderConfig.Event) {
    val url = config.imageUrl
    // Both conditions must hold. For example, hasMedia = true with imageUrl = "" still takes the
    // centered tile on fillSecondary.
    if (config.hasMedia && !url.isNullOrBlank()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            ImageComponent(
                model = ImageModel(
                    image = UrlImage(
                        url,
                        imageScale = ImageScale.CROP,
                        aspectRatio = AspectRatio.HD,
                        contentDescription = MNString.EMPTY
                    )
                ),
                modifier = Modifier.fillMaxSize()
            )
            // Declared after the image, so it is drawn on top of it. Its own TopEnd alignment
            // overrides the box's TopStart for this child.
            EventOverlayDateTile(
                date = config.date,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = datePadding, end = datePadding)
            )
        }
    } else {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MNTheme.colors.fillSecondary),
            contentAlignment = Alignment.Center
        ) {
            EventCenteredDateTile(date = config.date)
        }
    }
}

@Composable
private fun EventOverlayDateTile(
    date: ZonedDateTime,
    modifier: Modifier = Modifier
) {
    // This is the smaller 44dp tile with the day centered and no bottom padding, used as an
    // overlay in the image's top-end corner.
    EventOutlinedDateTile(
        date = date,
        modifier = modifier,
        size = overlayDateTileSize,
        dayStyle = MNTheme.typography.headingMedium,
        monthStyle = MNTheme.typography.labelSmall,
        dayArrangement = Arrangement.Center,
        bottomPadding = 0.dp
    )
}

@Composable
private fun EventCenteredDateTile(
    date: ZonedDateTime,
    modifier: Modifier = Modifier
) {
    // This is the larger 56dp tile. Its content is pushed to the bottom and lifted by spacing075
    // padding, so the day sits just above the tile's lower edge.
    EventOutlinedDateTile(
        date = date,
        modifier = modifier,
        size = eventDateTileSize,
        dayStyle = MNTheme.typography.headingExtraLarge,
        monthStyle = MNTheme.typography.labelMedium,
        dayArrangement = Arrangement.Bottom,
        bottomPadding = MNTheme.spaces.spacing075
    )
}

@Composable
private fun EventOutlinedDateTile(
    date: ZonedDateTime,
    modifier: Modifier,
    size: Dp,
    dayStyle: MNTextStyle,
    monthStyle: MNTextStyle,
    dayArrangement: Arrangement.Vertical,
    bottomPadding: Dp
) {
    // The month is uppercased with the default locale, so "Mar" becomes "MAR" under an English
    // locale. Both texts are formatted from the date's own fields, which means they reflect the
    // date's zone, not the device's zone.
    val monthText = date.format(monthFormatter).uppercase(Locale.getDefault())
    val dayText = date.format(dayFormatter)

    // The same shape is used for the clip and the border, so the outline follows the rounded
    // corners. Padding comes after the border in the chain, so it insets only the text and not the
    // outline.
    val tileShape = RoundedCornerShape(MNTheme.radii.medium)
    Column(
        modifier = modifier
            .size(size)
            .clip(tileShape)
            .background(MNTheme.colors.surface)
            .border(1.dp, MNTheme.colors.border, tileShape)
            .padding(bottom = bottomPadding),
        verticalArrangement = dayArrangement,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The month is placed above the day. The dayArrangement passed in controls where this pair
        // sits vertically within the tile.
        TextComponent(
            model = TextModel(
                text = monthText.toMNString(),
                textColor = MNTheme.colors.textPrimary
            ),
            style = monthStyle
        )
        TextComponent(
            model = TextModel(
                text = dayText.toMNString(),
                textColor = MNTheme.colors.textPrimary
            ),
            style = dayStyle
        )
    }
}

@Composable
private fun PlaceholderWithIcon(
    background: Color,
    iconRes: Int,
    iconTint: Color
) {
    // Shared by the themed variant and the image fallback. A 32dp icon is centered on a solid
    // color and given an empty content description.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(background),
        contentAlignment = Alignment.Center
    ) {
        IconComponent(
            model = IconModel(
                iconResourceId = iconRes,
                iconTint = iconTint,
                contentDescription = MNString.EMPTY
            ),
            modifier = Modifier.size(iconSize)
        )
    }
}
