/*
 * Draws an ImageModel by branching on the concrete kind of its image. Drawable resources go
 * through painterResource, raw resources through a Coil painter, URLs through Coil's AsyncImage
 * with a placeholder, and bitmaps are converted for Compose. Everything sits in a centered Box,
 * which can also stack a circular play badge over the picture. The outer Box takes imageModifier,
 * while modifier is applied to the image itself. A small mapping turns ImageScale into a Compose
 * ContentScale.
 */
package com.syrino.android.ui.compose.components.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter

import com.syrino.android.R
import com.syrino.android.app.models.images.BitmapImage
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.RawResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.models.User
import com.syrino.android.extensions.get
import com.syrino.android.extensions.isAnimatedImage
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

@Composable
fun ImageComponent(
    model: ImageModel,
    modifier: Modifier = Modifier,
    imageModifier: Modifier = Modifier,
    ratio: Float? = null,
) {
    val image = model.image
    // A blank description is turned into null, which Compose treats as a decorative image that
    // accessibility services skip.
    val contentDescription = image.contentDescription.get()
        .takeUnless { it.isBlank() }
    // This modifier is shared by every branch below. Each branch chains its own additions onto it,
    // such as an aspect ratio.
    val imageSemanticsModifier = modifier.semantics { }

    Box(
        modifier = imageModifier,
        contentAlignment = Alignment.Center
    ) {
        // Only the URL and bitmap branches apply an aspect ratio and use scaleType. The two
        // resource branches keep their intrinsic size and use the image's own contentScale and
        // colorFilter.
        when (image) {
            is ImageResourceId -> Image(
                painter = painterResource(id = image.imageResourceId),
                contentDescription = contentDescription,
                modifier = imageSemanticsModifier.semantics { },
                contentScale = image.contentScale,
                colorFilter = image.colorFilter,
            )

            is RawResourceId -> Image(
                painter = rememberAsyncImagePainter(model = image.rawResourceId),
                contentDescription = contentDescription,
                modifier = imageSemanticsModifier.semantics { },
                contentScale = image.contentScale,
                colorFilter = image.colorFilter,
            )

            is UrlImage -> {
                // The placeholder painter is also shown on error and as fallback
                val placeholderPainter: Painter? = when(val placeholderImage = image.placeholder) {
                    is ImageResourceId -> painterResource(id = placeholderImage.imageResourceId)
                    is RawResourceId -> rememberAsyncImagePainter(model = placeholderImage.rawResourceId)
                    is UrlImage -> rememberAsyncImagePainter(model = placeholderImage.imageUrl)
                    is BitmapImage -> rememberAsyncImagePainter(model = placeholderImage.bitmap)
                    // With no placeholder, Coil gets null for placeholder, error and fallback, so
                    // nothing is drawn in those states.
                    null -> null
                }
                // The same placeholder painter is passed to all three states. The loading, success
                // and error callbacks are forwarded to the image's own handlers. An explicit ratio
                // argument overrides the image's own aspect ratio.
                AsyncImage(
                    model = if (image.imageUrl.isAnimatedImage() && User.current().isGifAutoplayEnabled().not()) {
                        ImgUtil.generateStillImagePath(image.imageUrl)
                    } else {

                        image.imageUrl
                    },
                    contentDescription = contentDescription,
                    modifier = imageSemanticsModifier
                        .aspectRatio(ratio ?: image.aspectRatio.ratio)
                        .semantics { },
                    placeholder = placeholderPainter,
                    error = placeholderPainter,
                    fallback = placeholderPainter,
                    onLoading = { image.onLoading(it) },
                    onSuccess = { image.onSuccess(it) },
                    onError = { image.onError(it) },
                    contentScale = image.scaleType.toContentScale(),
                )
            }

            is BitmapImage -> {
                // Bitmaps bypass Coil and are converted directly to an ImageBitmap. Otherwise they
                // get the same aspect-ratio and scale handling as URLs.
                Image(
                    bitmap = image.bitmap.asImageBitmap(),
                    contentDescription = contentDescription,
                    modifier = imageSemanticsModifier
                        .aspectRatio(ratio ?: image.aspectRatio.ratio)
                        .semantics { },
                    contentScale = image.scaleType.toContentScale(),
                )
            }
        }

        // Overlay Play Icon if required
        if (model.showPlayIcon) {
            // The badge is 40dp plus twice 5dp, so 50dp across, and it holds a 40dp icon centered
            // in it. That leaves a 5dp ring of the emphasis fill. Because the parent Box centers
            // its children, the badge lands on the middle of the image.
            Box(
                modifier = Modifier
                    .size(PlayIconSize + PlayIconPadding * 2)
                    .background(
                        color = MNTheme.colors.fillOnImageEmphasis,
                        shape = CircleShape
                    )
                    .semantics { },
                contentAlignment = Alignment.Center
            ) {
                // The icon uses an empty description string.
                IconComponent(
                    model = IconModel(
                        R.drawable.ic_play_button_filled,
                        MNTheme.colors.iconOnImage,
                        MNString.EMPTY),
                    modifier = Modifier.size(PlayIconSize)
                )
            }
        }
    }
}

/**
 * Together with PlayIconPadding, this sets the play badge size: the icon itself and the ring
 * around it.
 */
val PlayIconSize = 40.dp
val PlayIconPadding = 5.dp

/**
 * Only the URL and bitmap branches call this mapping. FIT and FILL both produce ContentScale.Fit,
 * and CROP produces ContentScale.Crop.
 */
fun ImageScale.toContentScale(): ContentScale = when (this) {
    ImageScale.FIT -> ContentScale.Fit
    ImageScale.CROP -> ContentScale.Crop
    ImageScale.FILL -> ContentScale.Fit
}
