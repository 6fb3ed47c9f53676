package com.syrino.android.app.component.button

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import com.syrino.android.app.theme.MNTheme

/**********************
 * BUTTON ROW COMPONENT
 **********************/

/**
 * A clickable row: [content] laid out in a [Row] that runs [onClick] when tapped. A selected row
 * gets the secondary fill behind it. [onInteraction] receives the row's press, focus and hover
 * interactions. Null arguments fall back to the defaults: the small theme shape, the default
 * padding, start arrangement and vertically centered content.
 */
@Composable
fun ButtonRowComponent(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape? = null,
    selected: Boolean = false,
    style: ButtonRowStyle? = null,
    horizontalArrangement: Arrangement.Horizontal? = null,
    verticalAlignment: Alignment.Vertical? = null,
    onInteraction: ((Interaction) -> Unit)? = null,
    content: @Composable RowScope.() -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val currentOnInteraction = rememberUpdatedState(onInteraction)
    if (onInteraction != null) {
        LaunchedEffect(interactionSource) {
            interactionSource.interactions.collect { currentOnInteraction.value?.invoke(it) }
        }
    }

    val rowShape = shape ?: MNTheme.shapes.small
    Row(
        modifier = modifier
            .clip(rowShape)
            .background(if (selected) MNTheme.colors.fillSecondary else Color.Transparent, rowShape)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                role = Role.Button,
                onClick = onClick
            )
            .padding(
                horizontal = style?.horizontalPadding() ?: MNTheme.spaces.spacing100,
                vertical = style?.verticalPadding() ?: MNTheme.spaces.spacing100
            ),
        horizontalArrangement = horizontalArrangement ?: Arrangement.Start,
        verticalAlignment = verticalAlignment ?: Alignment.CenterVertically,
        content = content
    )
}

/** [ButtonRowComponent] for the callers that name its tap onTap. */
@Composable
fun ButtonRowComponent(
    modifier: Modifier = Modifier,
    onTap: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    ButtonRowComponent(onClick = onTap, modifier = modifier, content = content)
}
