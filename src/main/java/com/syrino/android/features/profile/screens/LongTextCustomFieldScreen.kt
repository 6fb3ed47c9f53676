/*
 * Renders an editable long-text custom field below optional slot content. The text lives in the
 * caller's TextFieldState, and an input transformation enforces the field's character limit. The
 * caller's scroll state and one shared interaction source are handed to the text field, so the
 * caller and the decorator see the field's scrolling and interactions.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.customfields.models.CustomField

@Composable
fun LongTextCustomFieldScreen(
    childSlot: (@Composable () -> Unit)?,
    scrollState: ScrollState,
    customField: CustomField,
    inputText: MutableState<TextFieldState>,
) {
    // Rejects any edit that would push the text past the field's character limit
    val inputTransformation = remember {
        object : InputTransformation {
            override fun TextFieldBuffer.transformInput() {
                // length is the buffer after the edit. With a limit of 500, a paste that brings
                // the text to 510 is undone as a whole rather than cut to 500.
                if (length > customField.maxCharacters) revertAllChanges()
            }
        }
    }
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on the state holder, so the effect is cancelled and restarted only when a different
    // MutableState is passed, not when the text changes.
    LaunchedEffect(inputText) {
        CustomFieldCollector(
            textField = inputText,
            customField = customField
        )
    }
    Column(
        modifier = Modifier.background(MNTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With a null slot, nothing is drawn above the field.
        childSlot?.invoke()
        // Reading inputText.value during composition means that assigning a new TextFieldState
        // recomposes the field with it.
        BasicTextField(
            state = inputText.value,
            modifier = Modifier
                .fillMaxWidth()
                .padding(MNTheme.spaces.spacing300),
            inputTransformation = inputTransformation,
            textStyle = MNTheme.typography.body.style.copy(color = MNTheme.colors.textPrimary),
            interactionSource = interactionSource,
            cursorBrush = SolidColor(MNTheme.colors.textPrimary),
            decorator = CustomFieldTextDecorator(inputText, interactionSource, customField),
            scrollState = scrollState,
        )
    }
}
