/*
 * Renders a full-width label that puts a relative time into the model's story text and picks the
 * text colour from a contrast style. The time is formatted and merged through formatActivityText
 * inside remember, so that work is redone only when the story text or the action timestamp
 * changes. The colour and the optional click behaviour are worked out again on every
 * recomposition.
 */
package com.syrino.android.features.feed.compose.cards.components.activitytext

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.extensions.conditional
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
fun ActivityTextComponent(
    modifier: Modifier = Modifier,
    model: ActivityTextModel,
    style: ContrastStyle = model.contrastStyle
) {
    val context = LocalContext.current

    // Only storyText and actionAt are keys, so a new context on its own does not reformat the
    // cached text.
    val activityText = remember(model.storyText, model.actionAt) {
        // A blank timestamp gives null, which makes formatActivityText remove the time placeholder
        // instead of filling it in.
        val formattedTime = if (model.actionAt.isNotBlank()) {
            TimeWizard.formatRelative(model.actionAt, TimeFormat.Relative.Long, context = context)
        } else {
            null
        }
        formatActivityText(model.storyText, formattedTime)
    }

    // The style parameter defaults to model.contrastStyle, so a caller can override the model's
    // contrast without copying the model.
    val textColor = when (style) {
        ContrastStyle.DEFAULT -> MNTheme.colors.textSecondary
        ContrastStyle.ON_IMAGE -> MNTheme.colors.textOnImage
        ContrastStyle.THEME -> MNTheme.colors.textOnButtonTheme
    }

    TextComponent(
        model = TextModel(
            text = activityText.toMNString(),
            textColor = textColor
        ),
        style = MNTheme.typography.labelMedium,
        modifier = modifier
            .fillMaxWidth()
            // Only clickable when a click handler is provided
            .conditional(model.onActivityClick != null) {
                clickable { model.onActivityClick?.invoke() }
            }
    )
}
