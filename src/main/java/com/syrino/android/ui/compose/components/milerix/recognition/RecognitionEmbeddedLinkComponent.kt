/*
 * Draws a recognition link card: the public composable builds an EmbeddedLinkScopeImpl from the
 * style and passes EmbeddedLinkLayout a content slot picked by that style. The MEDIUMLARGE and
 * SMALL branches both draw the same thing: a badge image from the model's URL followed by its
 * title. The badge is a fixed square, remote image with a placeholder drawable and rounded
 * corners.
 */
package com.syrino.android.ui.compose.components.milerix.recognition

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkLayout
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScopeImpl
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkStyle
import com.syrino.android.ui.compose.components.milerix.Title
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * The size modifier uses this value for both width and height, so the badge fills a square 40dp
 * box.
 */
private val BadgeSize = 40.dp
private val BadgeCornerRadius = 8.dp

@Composable
fun RecognitionEmbeddedLinkComponent(
    model: RecognitionEmbeddedLinkModel,
    style: EmbeddedLinkStyle,
    modifier: Modifier = Modifier,
)
{
    // MediumLargeContent and SmallContent are EmbeddedLinkScope extensions, so they can only run
    // where a scope is available as a receiver.
    val scope = EmbeddedLinkScopeImpl(style)
    scope.EmbeddedLinkLayout(
        modifier = modifier,
        contentSlot = {
            when(style)
            {
                // Each style selects its own helper, so the two sizes can diverge without touching
                // the layout call.
                EmbeddedLinkStyle.MEDIUMLARGE -> MediumLargeContent(model)
                EmbeddedLinkStyle.SMALL -> SmallContent(model)
            }
        }
    )
}

/**
 * Size comes before clip in the chain, so the 8dp corner rounding is cut from the 40dp bounds.
 * CROP scaling with a SQUARE ratio fills that box even when the source image isn't square.
 */
@Composable
private fun BadgeImage(url: String) = ImageComponent(
    model = ImageModel(
        image = UrlImage(
            url = url,
            scale = ImageScale.CROP,
            aspectRatio = AspectRatio.SQUARE,
            placeHolder = ImageResourceId(
                R.drawable.teav6_badge_placeholder,
                contentDescription = MNString.EMPTY
            ),
            contentDescription = MNString.EMPTY
        )
    ),
    modifier = Modifier
        .size(BadgeSize)
        .clip(RoundedCornerShape(BadgeCornerRadius)),
)

/**
 * The badge is emitted before the title, so it comes first in whatever order the scope's layout
 * gives its children.
 */
@Composable
internal fun EmbeddedLinkScope.MediumLargeContent(
    model: RecognitionEmbeddedLinkModel,
) {
    BadgeImage(model.badgeImageUrl)
    Title(model.title)
}

/**
 * The badge and title are emitted in the same order as MediumLargeContent, so for now SMALL
 * differs only in the scope it is given.
 */
@Composable
internal fun EmbeddedLinkScope.SmallContent(
    model: RecognitionEmbeddedLinkModel,
) {
    BadgeImage(model.badgeImageUrl)
    Title(model.title)
}
