/*
 * Draws a labelled text field bound to a TextFieldModel. A LaunchedEffect watches the model's
 * TextFieldState and forwards later changes to onTextChanged, while a Column stacks label,
 * description, the bordered BasicTextField with its placeholder, the error message and the
 * counter. The field reads and writes model.inputText itself, so the placeholder and counter
 * recompose from its current text.
 */
package com.syrino.android.ui.compose.components.textfield

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get

import kotlinx.coroutines.flow.drop

/**
 * A labelled text field over the model's TextFieldState: the label and description above it, the
 * placeholder while it is empty, and below it the error message (when hasError) and a character
 * counter (when maxCharacterCount is set, which also caps the input). onTextChanged hears every
 * edit after the first composition.
 */
@Composable
fun TextFieldComponent(
    model: TextFieldModel,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
)
{
    // The collector below runs for as long as the state object stays the same; reading through
    // this holder reaches the newest callback without restarting it.
    val onTextChanged = rememberUpdatedState(model.onTextChanged)
    // Keyed on the state object: a new TextFieldState restarts collection, edits to its text do
    // not.
    LaunchedEffect(model.inputText)
    {
        // snapshotFlow first emits the current text; drop(1) skips that, so only edits reach the
        // callback.
        snapshotFlow { model.inputText.text.toString() }
            .drop(1)
            .collect { onTextChanged.value?.invoke(it) }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing050),
    )
    {
        val label = model.label.get()
        // An empty label or description is left out, so it adds no gap to the spacing.
        if (label.isNotEmpty())
        {
            Text(text = label, style = MNTheme.typography.labelMediumBold.style, color = MNTheme.colors.textPrimary)
        }
        val description = model.description.get()
        if (description.isNotEmpty())
        {
            Text(text = description, style = MNTheme.typography.bodySmall.style, color = MNTheme.colors.textSecondary)
        }

        // The border turns to the warning colour whenever hasError is set, even with no message.
        val borderColor = if (model.hasError) MNTheme.colors.borderWarning else MNTheme.colors.border
        val placeholder = model.placeholderText.get()
        // maxCharacterCount null means no transformation and so no cap on input.
        BasicTextField(
            state = model.inputText,
            modifier = Modifier
                .fillMaxWidth()
                .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(MNTheme.radii.medium)),
            inputTransformation = model.maxCharacterCount?.let { InputTransformation.maxLength(it) },
            textStyle = MNTheme.typography.body.style.copy(color = MNTheme.colors.textPrimary),
            keyboardOptions = model.keyboardOptions,
            lineLimits = if (model.isMultiline)
            {
                // Grows from minVisibleLines up to maxVisibleLines, then scrolls.
                TextFieldLineLimits.MultiLine(model.minVisibleLines, model.maxVisibleLines)
            }
            else
            {
                TextFieldLineLimits.SingleLine
            },
            interactionSource = interactionSource,
            cursorBrush = SolidColor(MNTheme.colors.textPrimary),
            decorator = { innerTextField ->
                Box(modifier = Modifier.padding(MNTheme.spaces.spacing150))
                {
                    // The placeholder sits under innerTextField in the same padded Box, so both
                    // start at the same spot; one typed character hides it.
                    if (model.inputText.text.isEmpty())
                    {
                        Text(text = placeholder, style = MNTheme.typography.body.style, color = MNTheme.colors.textTertiary)
                    }
                    innerTextField()
                }
            },
        )

        val errorMessage = model.errorMessage.get()
        // Needs both the flag and a non-empty message.
        if (model.hasError && errorMessage.isNotEmpty())
        {
            Text(text = errorMessage, style = MNTheme.typography.bodySmall.style, color = MNTheme.colors.textWarning)
        }
        // Counts the current text's characters, e.g. "12/200", against the same value that caps
        // the input above.
        model.maxCharacterCount?.let { max ->
            Text(
                text = "${model.inputText.text.length}/$max",
                style = MNTheme.typography.bodySmall.style,
                color = MNTheme.colors.textSecondary,
            )
        }
    }
}
