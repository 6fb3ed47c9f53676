package com.syrino.android.features.feed.compose.actionbar

import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme

/**
 * Outlines an action bar pill with the theme's border color, on the same rounded shape as its fill.
 */
@Composable
fun Modifier.layerOverlay(): Modifier =
    border(1.dp, MNTheme.colors.border, MNTheme.shapes.extraLarge)
