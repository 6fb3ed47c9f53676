package com.syrino.android.ui.compose.components.avatar.stack

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Avatar diameter and the width of the gap ring cut around each overlapping avatar.
 */
enum class AvatarStackSize(
    val diameter: Dp,
    val borderSize: Dp,
) {
    TINY(16.dp, 1.dp),
    SMALL(24.dp, 2.dp),
    MEDIUM(32.dp, 2.dp),
    LARGE(40.dp, 2.dp),
}

/**
 * Share of an avatar's diameter that the next avatar overlaps.
 */
enum class AvatarStackSpacing(val multiplier: Float) {
    TIGHT(0.5f),
    DEFAULT(0.25f),
}

/**
 * Size and overlap of an avatar stack; both can be set in place.
 */
class AvatarStackStyle(
    var size: AvatarStackSize = AvatarStackSize.SMALL,
    var spacing: AvatarStackSpacing = AvatarStackSpacing.DEFAULT,
)

/**
 * The small stack of reply authors under a chat message.
 */
val RepliesStackStyle: AvatarStackStyle
    get() = AvatarStackStyle(size = AvatarStackSize.TINY, spacing = AvatarStackSpacing.DEFAULT)

/**
 * Cuts a transparent disc where the next avatar of the stack overlaps this one, so a gap ring of
 * borderSize separates them; the item must draw into an offscreen layer for the cut to show. A
 * highlighted avatar also gets a gradient ring.
 */
internal fun DrawScope.drawAvatarBackground(
    style: AvatarStackStyle,
    isHighlighted: Boolean,
    gradient: Brush,
) {
    val diameter = style.size.diameter.toPx()
    val border = style.size.borderSize.toPx()
    // Items are diameter + 2 * border wide and spaced by -multiplier * diameter, so this is the
    // distance between two neighbouring centres.
    val step = diameter + 2 * border - style.spacing.multiplier * diameter
    val direction = if (layoutDirection == LayoutDirection.Rtl) -1 else 1
    drawCircle(
        color = Color.Black,
        radius = diameter / 2 + border,
        center = Offset(center.x + direction * step, center.y),
        blendMode = BlendMode.Clear,
    )
    if (isHighlighted) {
        drawCircle(brush = gradient, radius = diameter / 2 + border / 2, style = Stroke(width = border))
    }
}
