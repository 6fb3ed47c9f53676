/*
 * Places three avatar slots in a fixed-size box: the first at top-start, the second at center-end
 * and the third at bottom-start. When membersCount is above three, the center-end slot shows a
 * "+N" counter on a secondary fill instead of the second image. Every slot is built by
 * triAvatarItemModifier, which sizes the slot and, inside an offscreen layer, calls
 * drawTriAvatarBackground with the slot's index after drawing the content.
 */
package com.syrino.android.ui.compose.components.avatar.tri

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.semantics

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.avatar.AvatarStyle
import com.syrino.android.ui.compose.components.image.ImageComponent

@Composable
internal fun TriAvatarComponent(
    model: TriAvatarModel,
    style: AvatarStyle,
    modifier: Modifier = Modifier
) {
    val triAvatarSize = style.size.triAvatarSize

    Box(
        modifier = modifier
            .size(triAvatarSize.totalSize)
            .semantics {},
        contentAlignment = Alignment.TopStart
    ) {
        // imageModels must hold at least three entries, because indexes 0 and 2 are always read.
        // This first image takes the box's default top-start alignment.
        ImageComponent(
            model = model.imageModels[0],
            modifier = Modifier.triAvatarItemModifier(0, triAvatarSize),
        )

        if (model.membersCount > 3) {
            Box(
                modifier = Modifier
                    .triAvatarItemModifier(1, triAvatarSize)
                    .background(MNTheme.colors.fillSecondary)
                    .align(Alignment.CenterEnd),
            ) {
                // The counter covers the members beyond the two images still shown, so a
                // membersCount of 5 gives "+3".
                Text(
                    text = "+${model.membersCount - 2}",
                    modifier = Modifier.align(Alignment.Center),
                    color = MNTheme.colors.icon,
                    style = triAvatarSize.textStyle.style
                )
            }
        } else {
            ImageComponent(
                model.imageModels[1],
                Modifier.triAvatarItemModifier(1, triAvatarSize),
                Modifier.align(Alignment.CenterEnd),
            )
        }

        ImageComponent(
            model.imageModels[2],
            Modifier.triAvatarItemModifier(2, triAvatarSize),
            Modifier.align(Alignment.BottomStart),
        )
    }
}

/**
 * Because it is declared on Modifier.Companion, it can only be called as
 * Modifier.triAvatarItemModifier, which always starts a new chain. Callers append alignment or
 * background after it.
 */
fun Modifier.Companion.triAvatarItemModifier(index: Int, size: TriAvatarSize): Modifier =
    graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithContent {
            drawContent()

            drawTriAvatarBackground(
                borderSize = size.outlineSize,
                cutAvatarIndex = index
            )
        }
        .size(size.avatarSize)
