/*
 * Draws round icon buttons in two forms. IconButtonComponent takes its fill, tint, spinner style
 * and metrics from the model's style and size. FilledIconButtonComponent always uses the theme's
 * button colours and can mirror its icon. Both build the same modifier chain: size, circle clip,
 * fill, a ripple clickable with the Button role, then alpha. Both swap the icon for a
 * SpinnerComponent while work is in progress, and both read the content description from the model
 * through the get extension.
 */
package com.syrino.android.ui.compose.components.iconbutton

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.LayoutDirection

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.ui.compose.components.spinner.SpinnerComponent
import com.syrino.android.ui.compose.components.spinner.SpinnerStyle

/**
 * The opacity applied when a button is disabled; enabled buttons draw at 1f.
 */
private const val DISABLED_ALPHA = 0.4f

/**
 * Round icon-only button coloured by its style. While loading, a spinner replaces the icon and
 * clicks are ignored. A disabled button is drawn faded and ignores clicks.
 */
@Composable
fun IconButtonComponent(
    model: IconButtonModel,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
) {
    // With noPadding set, the size step is skipped and the caller's modifier alone sets the
    // bounds, while the icon keeps its own iconSize inside.
    val sized = if (model.noPadding) modifier else modifier.size(model.size.size)
    // Clicks are turned off both while loading and when disabled, but only isEnabled drives the
    // alpha, so a loading button that is still enabled draws at full opacity.
    Box(
        modifier = sized
            .clip(CircleShape)
            .background(model.style.backgroundColor())
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                enabled = model.isEnabled && !model.isLoading,
                role = Role.Button,
                onClick = model.onClick,
            )
            .alpha(if (model.isEnabled) 1f else DISABLED_ALPHA),
        contentAlignment = Alignment.Center,
    ) {
        if (model.isLoading) {
            // The spinner takes its size and style from the same size and style objects as the
            // icon.
            SpinnerComponent(size = model.size.spinnerSize, style = model.style.spinnerStyle)
        } else {
            // painterResource loads model.icon as a drawable resource id. The tint replaces the
            // drawable's own colours with the style's icon colour.
            Icon(
                painter = painterResource(id = model.icon),
                contentDescription = model.contentDescription.get(),
                tint = model.style.iconColor(),
                modifier = Modifier.size(model.size.iconSize),
            )
        }
    }
}

/**
 * Round icon button on the theme's button colour. The spinner shows in place of the icon while
 * showSpinner is set; mirrorIconInRTL flips the icon horizontally in right-to-left layouts.
 */
@Composable
fun FilledIconButtonComponent(
    model: FilledIconButtonModel,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
) {
    // Mirroring needs both the model flag and a right-to-left layout, so in left-to-right layouts
    // the flag has no effect.
    val mirrored = model.mirrorIconInRTL && LocalLayoutDirection.current == LayoutDirection.Rtl
    // Unlike IconButtonComponent, the size is always applied because this model has no noPadding
    // option. Here showSpinner plays the part that isLoading plays there.
    Box(
        modifier = modifier
            .size(model.size.size)
            .clip(CircleShape)
            .background(MNTheme.colors.fillButtonTheme)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                enabled = model.isEnabled && !model.showSpinner,
                role = Role.Button,
                onClick = model.onClick,
            )
            .alpha(if (model.isEnabled) 1f else DISABLED_ALPHA),
        contentAlignment = Alignment.Center,
    ) {
        if (model.showSpinner) {
            // The spinner style is fixed to ON_BUTTON_THEME to match the fixed button-theme fill.
            SpinnerComponent(size = model.size.spinnerSize, style = SpinnerStyle.ON_BUTTON_THEME)
        } else {
            // A scaleX of -1 flips the icon about its centre, because Modifier.scale pivots on the
            // centre by default.
            Icon(
                painter = painterResource(id = model.iconRes),
                contentDescription = model.contentDescription.get(),
                tint = MNTheme.colors.iconOnButtonTheme,
                modifier = Modifier
                    .size(model.size.iconSize)
                    .scale(scaleX = if (mirrored) -1f else 1f, scaleY = 1f),
            )
        }
    }
}
