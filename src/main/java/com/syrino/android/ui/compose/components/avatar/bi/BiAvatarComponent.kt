/*
 * Draws two avatar images in one box, the first placed at the box's top-start corner. Each has a
 * circular bite cut out so that a thin gap separates the two. Each image renders into its own
 * offscreen layer and draws its content. It then paints a transparent circle with BlendMode.Src,
 * which replaces that layer's pixels inside the circle with transparency. All sizes come from
 * style.size.biAvatarSize, so the box, the images and the cut-out radii change together.
 */
package com.syrino.android.ui.compose.components.avatar.bi

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.syrino.android.ui.compose.components.avatar.AvatarStyle
import com.syrino.android.ui.compose.components.image.ImageComponent

@Composable
fun BiAvatarComponent(
    model: BiAvatarModel,
    style: AvatarStyle,
    modifier: Modifier = Modifier,
) {
    // Supplies totalSize for the outer box and avatarSize for each image; both draw lambdas read
    // it.
    val biAvatarSize = style.size.biAvatarSize

    Box(
        modifier = modifier
            .size(biAvatarSize.totalSize)
            .semantics { contentDescription = "Bi Avatar" },
        contentAlignment = Alignment.TopStart,
    ) {
        // Offscreen compositing keeps the Src-blended circle inside this image's layer; otherwise
        // the clear would also hit whatever was drawn beneath.
        ImageComponent(
            model = model.firstImageModel,
            modifier = Modifier
                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                .drawWithContent {
                    drawContent()

                    // Sets the gap between the avatars; it also widens the cut-out radius to
                    // avatarRadius plus margin.
                    val margin = 1.dp
                    val avatarRadius = biAvatarSize.avatarSize.toPx() / 2
                    // The centre is in this image's own coordinates. For a 24px avatar with a 2px
                    // margin, r = 12, and the centre is (14, 38) for sizes other than EXTRA_SMALL.
                    val clippedOverlayCenter = Offset(
                        if (biAvatarSize == BiAvatarSize.EXTRA_SMALL) {
                            // EXTRA_SMALL skips the margin offset and centres the cut-out at (r,
                            // r).
                            avatarRadius
                        }
                        else {
                            margin.toPx() + avatarRadius
                        },
                        if (biAvatarSize == BiAvatarSize.EXTRA_SMALL) {
                            avatarRadius
                        }
                        else {
                            biAvatarSize.avatarSize.toPx() + margin.toPx() + avatarRadius
                        }
                    )

                    // Src writes the transparent colour as is instead of blending it, which clears
                    // the pixels.
                    drawCircle(
                        color = Color.Transparent,
                        radius = avatarRadius + margin.toPx(),
                        center = clippedOverlayCenter,
                        blendMode = BlendMode.Src,
                    )
                }
                .size(biAvatarSize.avatarSize),
        )

        ImageComponent(
            model = model.secondImageModel,
            modifier = Modifier
                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                .drawWithContent {
                    drawContent()

                    val margin = 1.dp
                    val avatarRadius = biAvatarSize.avatarSize.toPx() / 2
                    // With r = 12 and a 2px margin, the centre is (12, -14) normally and (12, -12)
                    // for EXTRA_SMALL, one avatar height above this image.
                    val clippedOverlayCenter = Offset(
                        if (biAvatarSize == BiAvatarSize.EXTRA_SMALL) {
                            avatarRadius
                        }
                        else {
                            avatarRadius
                        },
                        if (biAvatarSize == BiAvatarSize.EXTRA_SMALL) {
                            avatarRadius - biAvatarSize.avatarSize.toPx()
                        }
                        else {
                            avatarRadius - biAvatarSize.avatarSize.toPx() - margin.toPx()
                        }
                    )

                    drawCircle(
                        color = Color.Transparent,
                        radius = avatarRadius + margin.toPx(),
                        center = clippedOverlayCenter,
                        blendMode = BlendMode.Src,
                    )
                }
                .size(biAvatarSize.avatarSize),
            Modifier.align(Alignment.BottomEnd),
        )
    }
}
