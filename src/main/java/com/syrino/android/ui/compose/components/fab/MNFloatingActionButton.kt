/*
 * Renders a FabModel as a Material floating action button themed from MNTheme. The model's colour
 * style picks both the container colour and the icon colour. Its description is resolved against
 * the current Context and set as the button's semantics. The icon itself is drawn with a null
 * description, so screen readers announce the button only once.
 */
package com.syrino.android.ui.compose.components.fab

import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.syrino.android.app.theme.MNTheme

@Composable
fun MNFloatingActionButton(
    model: FabModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Primary and Secondary each map to their own theme fill. Because `when` must cover every enum
    // case, adding a style needs a branch here and in the icon colour below.
    val backgroundColor = when (model.colorStyle) {
        FabColorStyle.Primary -> MNTheme.colors.fillButtonTheme
        FabColorStyle.Secondary -> MNTheme.colors.fillSecondary
    }
    val iconColor = when (model.colorStyle) {
        FabColorStyle.Primary -> MNTheme.colors.iconOnButtonTheme
        FabColorStyle.Secondary -> MNTheme.colors.iconEmphasis
    }
    val description = model.contentDescription.get(LocalContext.current)

    FloatingActionButton(
        onClick = onClick,
        modifier = modifier.semantics {
            contentDescription = description
        },
        backgroundColor = backgroundColor,
        contentColor = iconColor,
        elevation = FloatingActionButtonDefaults.elevation(),
    ) {
        Icon(
            painter = painterResource(model.iconRes),
            contentDescription = null,
            tint = iconColor,
        )
    }
}
