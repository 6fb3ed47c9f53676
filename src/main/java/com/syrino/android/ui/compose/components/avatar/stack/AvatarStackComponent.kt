package com.syrino.android.ui.compose.components.avatar.stack

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A row of overlapping avatars. The gap rings are cut through to whatever lies behind the row, so a
 * specified backgroundColor is painted behind it; a click handler makes the whole row clickable.
 */
@Composable
fun AvatarStackComponent(
    model: AvatarStackModel,
    style: AvatarStackStyle = AvatarStackStyle(),
    modifier: Modifier = Modifier,
    onAvatarClick: (() -> Unit)? = null,
    backgroundColor: Color = Color.Unspecified,
) {
    var rowModifier = modifier
    if (backgroundColor != Color.Unspecified) rowModifier = rowModifier.background(backgroundColor)
    if (onAvatarClick != null) rowModifier = rowModifier.clickable(onClick = onAvatarClick)
    StaticAvatarStackComponent(model = model, style = style, modifier = rowModifier)
}
