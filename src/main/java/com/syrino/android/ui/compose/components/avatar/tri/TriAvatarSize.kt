package com.syrino.android.ui.compose.components.avatar.tri

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syrino.android.app.theme.MNTextStyle

/**
 * Share of the tri avatar's square that each of its three avatars spans.
 */
private const val AVATAR_SHARE = 0.53f

/**
 * Three avatars in a totalSize square (top-start, centre-end and bottom-start), each avatarSize
 * across and separated by an outline of outlineSize; textStyle is for the count that can stand in
 * for the middle avatar.
 */
enum class TriAvatarSize(
    val totalSize: Dp,
    val outlineSize: Dp,
    fontSize: TextUnit,
) {
    XMICRO(16.dp, 0.5.dp, 4.sp),
    NANO(20.dp, 0.5.dp, 5.sp),
    MICRO(24.dp, 1.dp, 6.sp),
    TINY(32.dp, 1.dp, 8.sp),
    SMALL(40.dp, 1.dp, 10.sp),
    MEDIUM(48.dp, 1.5.dp, 12.sp),
    LARGE(64.dp, 1.5.dp, 14.sp),
    HUGE(96.dp, 2.dp, 20.sp),
    EXTRA_HUGE(128.dp, 2.dp, 26.sp),
    GIGANTIC(192.dp, 3.dp, 36.sp),
    ;

    val avatarSize: Dp = totalSize * AVATAR_SHARE

    /** The gap kept clear between neighbouring avatars (the outline). */
    val spacing: Dp get() = outlineSize

    val textStyle: MNTextStyle = MNTextStyle(TextStyle(fontSize = fontSize, fontWeight = FontWeight.SemiBold))
}

/**
 * Erases, from the avatar in slot cutAvatarIndex, the parts that the avatars drawn after it cover,
 * widened by borderSize, so a transparent outline separates them. It runs in the avatar's own
 * offscreen layer, whose size is the avatar size.
 */
internal fun DrawScope.drawTriAvatarBackground(
    borderSize: Dp,
    cutAvatarIndex: Int,
) {
    val avatar = size.width
    val total = avatar / AVATAR_SHARE
    // Slot centres in the square: top-start, centre-end, bottom-start.
    val centres = listOf(
        Offset(avatar / 2, avatar / 2),
        Offset(total - avatar / 2, total / 2),
        Offset(avatar / 2, total - avatar / 2),
    )
    val origin = centres[cutAvatarIndex] - Offset(avatar / 2, avatar / 2)
    for (later in cutAvatarIndex + 1 until centres.size) {
        drawCircle(
            color = Color.Black,
            radius = avatar / 2 + borderSize.toPx(),
            center = centres[later] - origin,
            blendMode = BlendMode.Clear,
        )
    }
}
