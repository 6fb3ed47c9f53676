package com.syrino.android.ui.compose.components.icon

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme

/**
 * A tappable icon centred on a filled circle, as used for the back chevron of a title bar. The
 * whole circle takes the tap.
 */
@Composable
fun IconWithBackgroundComponent(
    model: IconModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(36.dp)
            .clip(CircleShape)
            .background(MNTheme.colors.fillSecondary)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        IconComponent(model = model, modifier = Modifier.size(24.dp))
    }
}
