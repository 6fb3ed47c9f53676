package com.syrino.android.ui.compose.components.avatar.stack

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A row of overlapping avatars.
 */
@Composable
fun AvatarStackComponent(
    model: AvatarStackModel,
    style: AvatarStackStyle,
    modifier: Modifier = Modifier,
)
{
    StaticAvatarStackComponent(model = model, style = style, modifier = modifier)
}
