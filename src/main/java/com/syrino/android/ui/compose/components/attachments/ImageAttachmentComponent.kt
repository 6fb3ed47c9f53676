/*
 * Renders an image attachment from its url and picks the layout from the size held in the style.
 * FullWidth draws the image across the full width and clips its corners. Every other size wraps
 * the image in a filled card that has a minimum width. Both paths load the path that
 * ImgixUtil.generateNonCroppedImagePath derives from the url. Both also use FillWidth scaling, so
 * the height follows the image's own proportions.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.models.utils.images.ImgixUtil

@Composable
fun ImageAttachmentComponent(
    model: ImageAttachmentModel,
    modifier: Modifier = Modifier,
    style: ImageAttachmentStyle = ImageAttachmentStyle(ImageAttachmentSize.Medium),
) {
    // Only FullWidth gets its own branch. Small, Medium and Large all fall into the card branch,
    // and they share the values 280.dp and 8.dp, so today they render the same.
    when (val sizes = style.sizes) {
        is ImageAttachmentSize.FullWidth -> {
            // The corners come from clip rather than a card shape, so no theme fill sits behind
            // this image.
            AsyncImage(
                model = ImgixUtil.generateNonCroppedImagePath(model.url),
                contentDescription = null,
                modifier = modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(sizes.cornerRadius)),
                contentScale = ContentScale.FillWidth,
            )
        }
        else -> {
            // The card is at least minWidth wide, and IntrinsicSize.Max lets it grow to the
            // image's preferred width above that.
            Card(
                modifier = modifier
                    .widthIn(min = sizes.minWidth)
                    .width(IntrinsicSize.Max),
                shape = RoundedCornerShape(sizes.cornerRadius),
                backgroundColor = MNTheme.colors.fill,
            ) {
                // The caller's modifier is already applied to the card, so the image only fills
                // the card's width.
                AsyncImage(
                    model = ImgixUtil.generateNonCroppedImagePath(model.url),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )
            }
        }
    }
}
