/*
 * Draws a video attachment as a card with a fixed 16:9 ratio. The card holds an optional
 * thumbnail, an optional black matte and a centered play icon. The public function unpacks the
 * model into the private renderer, which takes the card's width cap, corner radius and icon size
 * from VideoAttachmentSize. Inside a centered Box the layers are stacked in the order thumbnail,
 * matte, play icon, so each later layer draws over the earlier ones.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.ui.compose.PreviewPlaceholder
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * Video attachment shown as a 16:9 card. When [shape] is true the card uses the corner
 * radius of [size], otherwise it is rectangular.
 */
@Composable
fun VideoAttachmentComponent(
    model: VideoAttachmentModel,
    size: VideoAttachmentSize,
    shape: Boolean = true,
    modifier: Modifier = Modifier,
) {
    // matteAlpha is not passed and stays at its default of 0, so this entry point never draws the
    // matte.
    VideoAttachmentInternal(
        thumbnailUrl = model.thumbnailUrl,
        assetStatus = model.assetStatus,
        predictedCompletionTime = model.predictedCompletionTime,
        updatedAt = model.updatedAt,
        size = size,
        shape = shape,
        modifier = modifier,
    )
}

@Composable
private fun VideoAttachmentInternal(
    thumbnailUrl: String?,
    assetStatus: String,
    updatedAt: String?,
    predictedCompletionTime: String?,
    size: VideoAttachmentSize,
    shape: Boolean = true,
    matteAlpha: Float = 0f,
    modifier: Modifier = Modifier,
) {
    // Only the exact string "processing" hides the play button. Any other status, including an
    // empty one, shows it.
    val isProcessing = assetStatus == "processing"

    val effectiveShape = if (shape) {
        RoundedCornerShape(size.cornerRadius)
    } else {
        RectangleShape
    }

    // A width of zero means no maximum width
    val widthModifier = if (size.width > 0.dp) {
        // With a width of 320.dp the card is capped at 320.dp, and fillMaxWidth still shrinks it
        // when the parent offers less.
        Modifier.widthIn(max = size.width)
    } else {
        Modifier
    }

    // 16:9 fixed
    val cardModifier = Modifier
        .then(widthModifier)
        .fillMaxWidth()
        .aspectRatio(16f / 9f)

    // The caller's modifier comes first, then the width cap, fill and aspect ratio. For example,
    // with a 320.dp cap in a 400.dp-wide parent the card measures 320.dp by 180.dp.
    Card(
        modifier = modifier.then(cardModifier),
        shape = effectiveShape,
        backgroundColor = MNTheme.colors.fill,
    ) {
        val playIconSize = size.playButtonSize

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // A null or empty url skips the thumbnail, so the card's theme fill shows through
            // instead.
            if (!thumbnailUrl.isNullOrEmpty()) {
                VideoThumbnail(thumbnailUrl)
            }

            // The matte is placed after the thumbnail so it darkens the image but not the play
            // icon. An alpha of 0 or less adds no Box at all.
            if (matteAlpha > 0f) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = matteAlpha)),
                )
            }

            if (!isProcessing) {
                PlayButtonOverlay(size = playIconSize)
            }
        }
    }
}

@Composable
private fun PlayButtonOverlay(
    size: Dp,
    modifier: Modifier = Modifier,
) {
    // The Box fills the card and centers the icon, so the icon's position does not depend on the
    // parent's alignment.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The icon uses the on-image color and a play-video description that accessibility
        // services can announce.
        IconComponent(
            model = IconModel(
                R.drawable.ic_video_play_fill,
                MNTheme.colors.iconOnImage,
                MNString.fromStringRes(R.string.a11y_content_description_play_video),
            ),
            modifier = Modifier.size(size),
        )
    }
}

@Composable
private fun VideoThumbnail(url: String, modifier: Modifier = Modifier) {
    // The thumbnail is cropped at the HD aspect ratio and filled into the card, with a preview
    // placeholder and a fixed accessibility description.
    ImageComponent(
        model = ImageModel(
            image = UrlImage(
                placeholder = PreviewPlaceholder(),
                contentDescription = MNString.fromStringRes(R.string.a11y_video_thumbnail_content_description),
                imageUrl = url,
                imageScale = ImageScale.CROP,
                imageRatio = AspectRatio.HD,
            ),
        ),
        modifier = modifier.fillMaxSize(),
    )
}
