package com.syrino.android.features.feed.screens

import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/**
 * One tappable icon of the post detail title bar, drawn in the given tint.
 */
@Composable
fun ActionBarIcon(
    @DrawableRes iconId: Int,
    tint: Color,
    onclick: () -> Unit,
) {
    IconButton(onClick = onclick) {
        Icon(painter = painterResource(id = iconId), contentDescription = null, tint = tint)
    }
}
