package com.syrino.android.ui.compose.components.text

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

/**
 * Plain text cut to [maxLines] (with an ellipsis) until tapped; a tap shows it whole, another tap
 * collapses it again.
 */
@Composable
fun ExpandableTextComponent(
    text: String,
    style: MNTextStyle = MNTheme.typography.body,
    maxLines: Int = 3,
    modifier: Modifier = Modifier,
)
{
    var expanded by rememberSaveable(text) { mutableStateOf(false) }
    TextComponent(
        model = TextModel(
            text = MNString.fromString(text),
            maxLines = if (expanded) Int.MAX_VALUE else maxLines,
            overflow = TextOverflow.Ellipsis,
        ),
        style = style,
        modifier = modifier.clickable { expanded = !expanded },
    )
}

/** [ExpandableTextComponent] for the callers that name its style typography and its lines maxCollapsedLines. */
@Composable
fun ExpandableTextComponent(
    text: String?,
    typography: MNTextStyle? = null,
    maxCollapsedLines: Int? = null,
    modifier: Modifier? = null,
)
{
    ExpandableTextComponent(
        text = text.orEmpty(),
        style = typography ?: MNTheme.typography.body,
        maxLines = maxCollapsedLines ?: 3,
        modifier = modifier ?: Modifier,
    )
}
