/*
 * Renders a Material button whose label, icons, enabled state, spinner and click handler come from
 * a SimpleButtonModel, with its sizing taken from a SimpleButtonStyle. The model overload builds a
 * row of optional leading icon, text and optional trailing icon, then hands it to the content
 * overload, which owns the actual Button. That overload reads only style.size, for minimum height,
 * corner radius, horizontal padding and icon size, and swaps the whole content for a spinner when
 * asked. A preview draws one of each button kind for every size.
 */
package com.syrino.android.ui.compose.components.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.MNPreview

/**
 * Single component that can be styled via [SimpleButtonStyle]. These are all Material buttons with
 * support for consistent corner radius and loading spinner.
 */
@Composable
fun SimpleButtonComponent(
    model: SimpleButtonModel,
    style: SimpleButtonStyle,
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // The model is unpacked here so the content overload stays usable with any custom row. The
    // caller's interaction source is passed on unchanged, so press state observed outside matches
    // this button.
    SimpleButtonComponent(
        content = {
            // Optional leading icon, label and optional trailing icon
            model.leadingIconResourceId?.let { iconResourceId ->
                Icon(
                    painter = painterResource(id = iconResourceId),
                    contentDescription = null,
                    modifier = Modifier.size(style.size.iconSize)
                )
                // Each Spacer sits on the icon side of the text, so a gap exists only when that
                // icon exists and a label-only button gets no extra width.
                Spacer(modifier = Modifier.width(style.size.iconToTextPadding))
            }
            Text(text = model.label)
            model.trailingIconResourceId?.let { iconResourceId ->
                Spacer(modifier = Modifier.width(style.size.iconToTextPadding))
                // Icons have no content description, so accessibility services announce only the
                // label.
                Icon(
                    painter = painterResource(id = iconResourceId),
                    contentDescription = null,
                    modifier = Modifier.size(style.size.iconSize)
                )
            }
        },
        onClick = model.onClick,
        style = style,
        modifier = modifier,
        enabled = model.enabled,
        showSpinner = model.showSpinner,
        source = source
    )
}

@Composable
fun SimpleButtonComponent(
    content: @Composable (RowScope.() -> Unit),
    onClick: () -> Unit,
    style: SimpleButtonStyle,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showSpinner: Boolean = false,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    CompositionLocalProvider(
        // If this is not set to false, then minimum touch target size will be essenitally
        // 48x48 or whatever the default touch target size is. This breaks the desired height of
        // "small" buttons for instance
        LocalMinimumInteractiveComponentEnforcement provides false
    ) {
        // defaultMinSize is chained after the caller's modifier and only raises a zero minimum, so
        // an explicit height from the caller still wins. Vertical content padding is zero, which
        // leaves the height to minimumHeight.
        Button(
            onClick = onClick,
            modifier = modifier.defaultMinSize(minHeight = style.size.minimumHeight),
            enabled = enabled,
            interactionSource = source,
            shape = RoundedCornerShape(style.size.cornerRadius),
            contentPadding = PaddingValues(horizontal = style.size.padding)
        ) {
            // The spinner replaces the content instead of overlaying it, so the button width can
            // change while loading. Enabled is not touched, so clicks still reach onClick unless
            // the caller also disables the button.
            if (showSpinner) {
                CircularProgressIndicator(modifier = Modifier.size(style.size.iconSize))
            } else {
                content()
            }
        }
    }
}

/**
 * Rendered once for each size supplied by SimpleButtonSizeProvider. The text button's style is
 * built with its constructor rather than a getter.
 */
@MNPreview
@Composable
fun PreviewSimpleButtonComponent(
    @PreviewParameter(SimpleButtonSizeProvider::class) size: SimpleButtonSize
) {
    MNTheme {
        Column {
            PrimaryButtonComponent(
                model = PrimaryButtonModel(
                    label = "Primary Button"
                ),
                style = getPrimaryButtonStyle(size = size)
            )

            SecondaryButtonComponent(
                model = SecondaryButtonModel(label = "Secondary Button"),
                style = getSecondaryButtonStyle(size = size)
            )

            TertiaryButtonComponent(
                model = TertiaryButtonModel(label = "Tertiary Button"),
                style = getTertiaryButtonStyle(size = size)
            )

            TextButtonComponent(
                model = TextButtonModel(label = "Text Button"),
                style = TextButtonStyle(size = size)
            )
        }
    }
}
