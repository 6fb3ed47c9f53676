package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * A profile section's heading, with the section's content below it, spacing apart.
 */
@Composable
fun HeaderText(
    headerText: MNString,
    modifier: Modifier = Modifier,
    spacing: Dp = MNTheme.spaces.spacing100,
    content: (@Composable () -> Unit)? = null,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        TextComponent(
            model = TextModel(headerText, color = MNTheme.colors.textPrimary),
            style = MNTheme.typography.headingSmall,
        )
        if (content != null) {
            Spacer(modifier = Modifier.height(spacing))
            content()
        }
    }
}

/**
 * Body text of a profile section; html shows the text as HTML, and onClick makes it tappable.
 */
@Composable
fun BodyText(
    text: MNString,
    html: Boolean = false,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    TextComponent(
        model = TextModel(text, html = html),
        style = MNTheme.typography.body,
        modifier = modifier,
        onClick = onClick,
    )
}

/**
 * A titled section whose items flow in rows: the title (with the optional actions at its end), the
 * optional description, then one itemContent per item.
 */
@Composable
fun <T> FlowRowWithTitle(
    title: MNString,
    description: MNString? = null,
    items: List<T>,
    actions: (@Composable () -> Unit)? = null,
    itemContent: @Composable (T) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextComponent(
                model = TextModel(title, color = MNTheme.colors.textPrimary),
                style = MNTheme.typography.headingSmall,
                modifier = Modifier.weight(1f),
            )
            actions?.invoke()
        }
        if (description != null) {
            TextComponent(
                model = TextModel(description, color = MNTheme.colors.textSecondary),
                style = MNTheme.typography.bodySmall,
            )
        }
        Spacer(modifier = Modifier.height(MNTheme.spaces.spacing100))
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
            verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
        ) {
            for (item in items) {
                itemContent(item)
            }
        }
    }
}

/**
 * The same titled flow of items, with a footer under the row (the profile's spaces of one
 * collection, then the collection's footer).
 */
@Composable
fun <T> FlowRowWithTitle(
    titleMNStringOverride: MNString,
    flexes: List<T>,
    itemContent: @Composable (T) -> Unit,
    footerContent: @Composable () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        FlowRowWithTitle(title = titleMNStringOverride, items = flexes, itemContent = itemContent)
        footerContent()
    }
}

/** [HeaderText] for the callers that name the text text and the trailing content suffix. */
@Composable
fun HeaderText(
    text: MNString?,
    modifier: Modifier? = null,
    spacing: Dp? = null,
    suffix: (@Composable () -> Unit)? = null,
) {
    HeaderText(
        headerText = text ?: MNString.EMPTY,
        modifier = modifier ?: Modifier,
        spacing = spacing ?: MNTheme.spaces.spacing100,
        content = suffix,
    )
}

/**
 * [FlowRowWithTitle] for the callers that name the description subtitle, the items content and each
 * item's content chipContent; the trailing action follows chipContent.
 */
@Composable
fun <T> FlowRowWithTitle(
    title: MNString,
    subtitle: MNString?,
    content: List<T>,
    chipContent: @Composable (T) -> Unit,
    actions: (@Composable () -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    FlowRowWithTitle(
        title = title,
        description = subtitle,
        items = content,
        actions = actions,
        itemContent = chipContent,
        modifier = modifier,
    )
}
