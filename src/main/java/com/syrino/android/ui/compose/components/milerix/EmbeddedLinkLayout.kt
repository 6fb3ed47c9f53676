package com.syrino.android.ui.compose.components.milerix

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke

import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.empty
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Main dispatcher that selects the correct layout based on the style's size.
 *
 * @param modifier Modifier applied to the card
 * @param contentSlot Composable content (text area + optional media)
 * @param bottomSlot Optional composable anchored to bottom (footer/buttons)
 */
@Composable
fun EmbeddedLinkScope.EmbeddedLinkLayout(
    modifier: Modifier = Modifier,
    contentSlot: @Composable EmbeddedLinkScope.() -> Unit,
    bottomSlot: @Composable (EmbeddedLinkScope.() -> Unit)? = null,
) {
    // There is no else branch, so a size constant added later must be given its own branch here.
    when (style.sizes) {
        com.syrino.android.data.constants.EmbeddedLinkSizes.SMALL ->
            SmallLayout(modifier, contentSlot, bottomSlot)

        // MEDIUM and LARGE share one layout; they differ only through the values in style.sizes,
        // such as the corner radius.
        com.syrino.android.data.constants.EmbeddedLinkSizes.MEDIUM,
        com.syrino.android.data.constants.EmbeddedLinkSizes.LARGE ->
            MediumLargeLayout(modifier, contentSlot, bottomSlot)

        com.syrino.android.data.constants.EmbeddedLinkSizes.FEED_CARD ->
            FeedCardLayout(modifier, contentSlot, bottomSlot)
    }
}

/**
 * SMALL layout: fixed-width card sized by the style.
 */
@Composable
private fun EmbeddedLinkScope.SmallLayout(
    modifier: Modifier,
    contentSlot: @Composable EmbeddedLinkScope.() -> Unit,
    bottomSlot: (@Composable EmbeddedLinkScope.() -> Unit)?,
) {
    // The caller's modifier comes before the style width, so a size constraint set by the caller
    // limits this width.
    Card(
        modifier = modifier.width(style.sizes.width),
        shape = RoundedCornerShape(style.sizes.cornerRadius),
        backgroundColor = MNTheme.colors.fill,
        border = BorderStroke(1.dp, MNTheme.colors.border),
        content = {
            Column {
                // topArea wrapper: Min height tracks contentSlot.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(androidx.compose.foundation.layout.IntrinsicSize.Min),
                ) {
                    // The Box takes its minimum intrinsic height from contentSlot, so the top area
                    // is only as tall as its content needs.
                    contentSlot()
                }

                // bottomSlot is immediately adjacent to the text.
                bottomSlot?.invoke(this@SmallLayout)
            }
        },
    )
}

/**
 * MEDIUM/LARGE layout: card sized by the caller's modifier.
 */
@Composable
private fun EmbeddedLinkScope.MediumLargeLayout(
    modifier: Modifier,
    contentSlot: @Composable EmbeddedLinkScope.() -> Unit,
    bottomSlot: (@Composable EmbeddedLinkScope.() -> Unit)?,
) {
    // No width is set here, so the card's width comes entirely from the caller's modifier.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(style.sizes.cornerRadius),
        backgroundColor = MNTheme.colors.fill,
        border = BorderStroke(1.dp, MNTheme.colors.border),
        content = {
            Column {
                contentSlot()
                bottomSlot?.invoke(this@MediumLargeLayout)
            }
        },
    )
}

/**
 * FEED_CARD layout: full-width card.
 */
@Composable
private fun EmbeddedLinkScope.FeedCardLayout(
    modifier: Modifier,
    contentSlot: @Composable EmbeddedLinkScope.() -> Unit,
    bottomSlot: (@Composable EmbeddedLinkScope.() -> Unit)?,
) {
    // fillMaxWidth is added after the caller's modifier, so any width the caller set first still
    // bounds the result.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(style.sizes.cornerRadius),
        backgroundColor = MNTheme.colors.fill,
        border = BorderStroke(1.dp, MNTheme.colors.border),
        content = {
            Column {
                contentSlot()
                bottomSlot?.invoke(this@FeedCardLayout)
            }
        },
    )
}

/**
 * Content layout for SMALL cards: a top area and a bottom area pushed apart,
 * with a minimum height of the media height minus the vertical padding.
 *
 * @param modifier Modifier
 * @param topArea Content placed at the top
 * @param bottomArea Content placed at the bottom
 */
@Composable
fun EmbeddedLinkScope.SmallContentLayout(
    modifier: Modifier = Modifier,
    topArea: @Composable EmbeddedLinkScope.() -> Unit,
    bottomArea: @Composable EmbeddedLinkScope.() -> Unit,
) {
    // The text column's floor is the media height less the padding on both sides, so with
    // mediaHeight 80dp and padding 8dp it is at least 64dp tall. This keeps a short text column as
    // tall as the thumbnail area beside it.
    val minHeight = style.sizes.mediaHeight - style.sizes.padding * 2
    // SpaceBetween only separates the two areas when the column has spare height. The intrinsic
    // height plus the minimum height provide that space, so bottomArea sits at the bottom even
    // when the text is short.
    Column(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .heightIn(min = minHeight),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each area is wrapped in its own Column so SpaceBetween sees exactly two children,
        // however many items each slot emits.
        Column {
            topArea()
        }
        Column {
            bottomArea()
        }
    }
}

/**
 * Source row: favicon + source name.
 *
 * @param faviconUrl URL of the source favicon
 * @param name Source display name
 * @param modifier Modifier
 */
@Composable
fun EmbeddedLinkScope.SourceRow(
    faviconUrl: String,
    name: MNString,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The favicon is fixed at 16dp and uses FIT so it is never cropped; the default image is
        // shown if the URL fails to load.
        ImageComponent(
            model = ImageModel(
                image = UrlImage(
                    source = faviconUrl,
                    scale = ImageScale.FIT,
                    aspectRatio = AspectRatio.SQUARE,
                    errorImage = ImageResourceId(
                        resId = R.drawable.ic_default_image,
                        contentDescription = MNString.EMPTY,
                    ),
                    contentDescription = MNString.EMPTY,
                ),
            ),
            modifier = Modifier.size(16.dp),
        )
        // The 4dp start padding is the gap after the favicon; the name stays on one line and is
        // ellipsized.
        TextComponent(
            model = TextModel(
                text = name,
                color = MNTheme.colors.textSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            ),
            typography = style.resolveTypographySubtitle(),
            modifier = Modifier.padding(start = 4.dp),
        )
    }
}

/**
 * Thumbnail image slot.
 * SMALL uses a square image; MEDIUM/LARGE/FEED_CARD use a full-width 16:9 media area.
 *
 * [showPlayIcon] overlays a centered play icon.
 *
 * @param thumbnailUrl URL of the thumbnail image
 * @param showPlayIcon When true, renders a play icon overlay on the thumbnail
 */
@Composable
fun EmbeddedLinkScope.Thumbnail(
    thumbnailUrl: String,
    showPlayIcon: Boolean = false,
) {
    val model = ImageModel(
        image = UrlImage(
            source = thumbnailUrl,
            scale = ImageScale.CROP,
            aspectRatio = when (style.sizes) {
                // Only SMALL uses a square crop to fit beside the text; every other size uses the
                // wide media ratio.
                com.syrino.android.data.constants.EmbeddedLinkSizes.SMALL -> AspectRatio.SQUARE
                com.syrino.android.data.constants.EmbeddedLinkSizes.MEDIUM,
                com.syrino.android.data.constants.EmbeddedLinkSizes.LARGE,
                com.syrino.android.data.constants.EmbeddedLinkSizes.FEED_CARD -> AspectRatio.HD
            },
            errorImage = ImageResourceId(
                resId = R.drawable.ic_default_image,
                contentDescription = MNString.EMPTY,
            ),
            contentDescription = MNString.EMPTY,
        ),
    )
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        ImageComponent(model = model)
        // The icon is drawn after the image, so it sits on top and is centered by the Box's
        // alignment.
        if (showPlayIcon) {
            Image(
                painter = painterResource(id = R.drawable.ic_play),
                contentDescription = String.empty(),
            )
        }
    }
}

/**
 * Action label with a rounded primary background.
 *
 * @param text Button label
 * @param modifier Modifier
 */
@Deprecated(message = "Use ButtonComponent instead")
@Composable
fun EmbeddedLinkScope.Button(
    text: MNString,
    modifier: Modifier = Modifier,
) {
    // The background is applied before the padding, so the padding falls inside the rounded
    // primary shape.
    TextComponent(
        model = TextModel(text = text, color = StaticColors.white),
        typography = style.resolveTypographySubtitle(),
        modifier = modifier
            .background(MNTheme.colors.fillButtonTheme, RoundedCornerShape(4.dp))
            .padding(
                horizontal = when (style.sizes) {
                    // SMALL cards use tighter padding: 4dp horizontal and 0dp vertical, against
                    // 8dp and 2dp for other sizes.
                    com.syrino.android.data.constants.EmbeddedLinkSizes.SMALL -> 4.dp
                    else -> 8.dp
                },
                vertical = when (style.sizes) {
                    com.syrino.android.data.constants.EmbeddedLinkSizes.SMALL -> 0.dp
                    else -> 2.dp
                },
            ),
    )
}

/**
 * Title text with style-aware typography resolution.
 *
 * @param title Title text
 * @param modifier Modifier
 * @param maxLines Maximum lines
 */
@Composable
fun EmbeddedLinkScope.Title(
    title: MNString,
    modifier: Modifier = Modifier,
    maxLines: Int = 2,
) {
    // Titles wrap to two lines by default before being ellipsized; callers can change this with
    // maxLines.
    TextComponent(
        model = TextModel(
            text = title,
            color = MNTheme.colors.textPrimary,
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis,
        ),
        typography = style.resolveTypographyTitle(),
        modifier = modifier,
    )
}

/**
 * Subtitle/description text with style-aware typography.
 *
 * @param subtitle Subtitle text
 * @param modifier Modifier
 */
@Composable
fun EmbeddedLinkScope.Subtitle(
    subtitle: MNString,
    modifier: Modifier = Modifier,
) {
    TextComponent(
        model = TextModel(
            text = subtitle,
            color = MNTheme.colors.textSecondary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        ),
        typography = style.resolveTypographySubtitle(),
        modifier = modifier,
    )
}
