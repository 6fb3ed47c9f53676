/*
 * Composables for the inside of small post cards: a centred icon, the closing See more card, a
 * post's image and text, and a suggestion with its space. Each fills the width or size the card
 * gives it and draws with theme text and icon colors. The image height and the suggestion avatar
 * are both derived from SeeMoreSize, the edge length of the See more arrow.
 */
package com.syrino.android.features.feed.compose.cards.smallpostcards.items

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.syrino.android.R
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardItem
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

/** An icon drawn at a fixed edge length, centred in the card. */
@Composable
fun ScaledIcon(
    @DrawableRes iconRes: Int,
    size: Dp,
    modifier: Modifier = Modifier,
) {
    // fillMaxSize makes the box as large as the card allows, so the icon is centred in the card
    // rather than placed at its top-left.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The tint is always the theme icon color, whatever the drawable.
        IconComponent(
            model = IconModel(iconResourceId = iconRes, iconTint = MNTheme.colors.icon, contentDescription = MNString.EMPTY),
            modifier = Modifier.size(size),
        )
    }
}

/** The last card of a deck: an arrow above "See more", centred. */
@Composable
fun SeeMore(modifier: Modifier = Modifier) {
    // Centred both ways inside the full card.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        IconComponent(
            model = IconModel(iconResourceId = R.drawable.ic_chevron_right, iconTint = MNTheme.colors.icon, contentDescription = MNString.EMPTY),
            modifier = Modifier.size(SeeMoreSize),
        )
        // Keeps a fixed gap between the arrow and the label.
        Spacer(modifier = Modifier.height(MNTheme.spaces.spacing100))
        Text(
            text = stringResource(R.string.see_more),
            style = MNTheme.typography.labelSmall.style,
            color = MNTheme.colors.textPrimary,
        )
    }
}

/** A post's image, if any, above its text, which is cut to a few lines. */
@Composable
fun SmallPostCardBodyContent(
    image: String?,
    body: String,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // Without an image the column holds only the text.
        if (image != null) {
            // Cropped to the full width at a fixed height, so tall and wide images take the same
            // space.
            ImageComponent(
                model = ImageModel(image = UrlImage(url = image, scale = ImageScale.CROP)),
                modifier = Modifier.fillMaxWidth().height(SmallPostCardImageHeight),
            )
        }
        // The line cap depends on the image: 3 lines under an image, 8 lines when the text has the
        // card to itself. Longer text is cut with an ellipsis.
        Text(
            text = body,
            style = MNTheme.typography.body.style,
            color = MNTheme.colors.textPrimary,
            maxLines = if (image != null) 3 else 8,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(MNTheme.spaces.spacing150),
        )
    }
}

/** A suggestion: the space's avatar and name above the suggestion text. */
@Composable
fun SmallPostCardContent(
    item: SmallPostCardItem.Suggestion,
    modifier: Modifier = Modifier,
) {
    // The padding is on the whole column, so the name row and the text share one inset.
    Column(modifier = modifier.fillMaxWidth().padding(MNTheme.spaces.spacing150)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With no avatar URL, both the avatar and its spacer are left out, so the name starts
            // at the row's edge.
            if (item.spaceAvatarUrl != null) {
                // Same edge length as the See more arrow.
                ImageComponent(
                    model = ImageModel.simpleAvatarImageModel(item.spaceAvatarUrl),
                    modifier = Modifier.size(SeeMoreSize),
                )
                Spacer(modifier = Modifier.width(MNTheme.spaces.spacing100))
            }
            // One line only; a long space name ends in an ellipsis.
            Text(
                text = item.spaceName,
                style = MNTheme.typography.labelSmall.style,
                color = MNTheme.colors.textSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Spacer(modifier = Modifier.height(MNTheme.spaces.spacing100))
        // Up to four lines of suggestion text under the name row.
        Text(
            text = item.suggestionText,
            style = MNTheme.typography.body.style,
            color = MNTheme.colors.textPrimary,
            maxLines = 4,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** Height of the image at the top of a small post card. */
private val SmallPostCardImageHeight = SeeMoreSize * 5
