/*
 * Draws one avatar image with, at its bottom end, either a smaller sub-avatar or one status icon
 * chosen by the model's indicator. The model supplies the images, the indicator kind and an
 * optional composable border colour. The style's size entry supplies every measurement. The border
 * colour is read during composition and then captured by the draw lambda. The image and the
 * sub-avatar get the same optional click handler, while the indicator icons get none. The Activity
 * indicator needs start padding on the outer box so that its half lying outside the image still
 * gets space in the layout.
 */
package com.syrino.android.ui.compose.components.avatar.single

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.avatar.AvatarStyle
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.image.ImageComponent

@Composable
fun SingleAvatarComponent(
    model: SingleAvatarModel,
    style: AvatarStyle,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    val singleAvatarSize = style.size.singleAvatarSize
    // The colour lambda is composable, so it must be called here during composition; the draw
    // block below is not composable and can only use the captured result.
    val circleBorderColor = model.circleBorderColor?.invoke()

    val imageModifier = Modifier
        .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithContent {
            // The ring is drawn before the content, so the image paints over its inner half. Its
            // 1dp stroke is centred on the edge, so for a 40dp diameter it spans radius 19.5dp to
            // 20.5dp and pokes 0.5dp past the bounds.
            if (circleBorderColor != null) {
                drawCircle(
                    color = circleBorderColor,
                    radius = (singleAvatarSize.diameter / 2).toPx(),
                    style = Stroke(width = 1.dp.toPx())
                )
            }
            drawContent()
        }
        .size(singleAvatarSize.diameter)
        .let {
            // Clickable comes after size, so the touch area matches the avatar diameter.
            if (onClick != null) it.clickable(onClick = onClick)
            else it
        }

    val subImageModifier = Modifier
        .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithContent {
            // The white disc has radius indicatorDiameter and the box below is twice that, so it
            // fills the box as a backing. With a 12dp indicatorDiameter the box is 24dp and the
            // disc reaches its edges.
            drawCircle(
                color = Color.White,
                radius = singleAvatarSize.indicatorDiameter.toPx()
            )
            drawContent()
        }
        .size(singleAvatarSize.indicatorDiameter * 2)
        .let {
            if (onClick != null) it.clickable(onClick = onClick)
            else it
        }

    // The activity indicator sits half outside the avatar's start edge, so leave room for it
    val indicatorStartPadding = when (model.indicatorType) {
        is SingleAvatarIndicator.Activity -> singleAvatarSize.indicatorDiameter / 2
        // Listing every other case instead of using else means a new indicator kind will not
        // compile until it is handled here.
        SingleAvatarIndicator.Blocked,
        SingleAvatarIndicator.ChatOff,
        SingleAvatarIndicator.None,
        SingleAvatarIndicator.Online -> 0.dp
    }

    // Padding is set before the Box's own layout, so the space sits outside the content area where
    // the image starts.
    Box(
        modifier = modifier
            .padding(start = indicatorStartPadding)
            .semantics { role = Role.Image },
        contentAlignment = Alignment.TopStart
    ) {
        ImageComponent(
            model = model.imageModel,
            modifier = imageModifier
        )

        // A sub-avatar takes precedence, and any indicator the model sets is then not drawn.
        if (model.subAvatarModel != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .semantics { role = Role.Image },
                contentAlignment = Alignment.TopStart
            ) {
                ImageComponent(
                    model = model.subAvatarModel,
                    modifier = subImageModifier
                )
            }
        } else {
            // The outer box is as large as the image, so BottomEnd and CenterStart here refer to
            // the image's corner and start edge.
            when (model.indicatorType) {
                SingleAvatarIndicator.None -> {}
                // A negative offset moves the icon up and towards the start, into the image. With
                // an indicatorOffset of 2dp it moves 2dp each way, and layout size stays the same.
                SingleAvatarIndicator.Online -> {
                    IconComponent(
                        model = IconModel(
                            R.drawable.ic_online_status,
                            MNTheme.colors.iconSuccess,
                            MNString.EMPTY
                        ),
                        modifier = Modifier
                            .size(singleAvatarSize.indicatorDiameter)
                            .align(Alignment.BottomEnd)
                            .offset(
                                x = -(singleAvatarSize.indicatorOffset),
                                y = -(singleAvatarSize.indicatorOffset)
                            )
                    )
                }
                is SingleAvatarIndicator.Activity -> {
                    // The icon shifts towards the start by half its diameter, so its centre lands
                    // on the image's start edge. With a 16dp diameter it spans 8dp into the
                    // padding and 8dp over the image. Offset does not change layout size, so the
                    // padding is what makes room for the outer half.
                    IconComponent(
                        model = IconModel(
                            R.drawable.ic_circle_plus,
                            MNTheme.colors.theme.buttonColor,
                            MNString.EMPTY
                        ),
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .size(singleAvatarSize.indicatorDiameter)
                            .offset(
                                x = -(indicatorStartPadding),
                                y = 0.dp
                            )
                    )
                }
                // Same placement as Online, with a different icon and colour.
                SingleAvatarIndicator.Blocked -> {
                    IconComponent(
                        model = IconModel(
                            R.drawable.ic_blocked,
                            MNTheme.colors.iconWarning,
                            MNString.EMPTY
                        ),
                        modifier = Modifier
                            .size(singleAvatarSize.indicatorDiameter)
                            .align(Alignment.BottomEnd)
                            .offset(
                                x = -(singleAvatarSize.indicatorOffset),
                                y = -(singleAvatarSize.indicatorOffset)
                            )
                    )
                }
                // Same placement as Online and Blocked, using the plain icon colour.
                SingleAvatarIndicator.ChatOff -> {
                    IconComponent(
                        model = IconModel(
                            R.drawable.ic_chat_off,
                            MNTheme.colors.icon,
                            MNString.EMPTY
                        ),
                        modifier = Modifier
                            .size(singleAvatarSize.indicatorDiameter)
                            .align(Alignment.BottomEnd)
                            .offset(
                                x = -(singleAvatarSize.indicatorOffset),
                                y = -(singleAvatarSize.indicatorOffset)
                            )
                    )
                }
            }

        }
    }
}
