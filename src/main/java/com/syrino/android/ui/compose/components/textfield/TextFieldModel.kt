/*
 * Holds the settings for one text field: its texts, editable state, optional change callback, line
 * and length limits, error display and keyboard options.
 */
package com.syrino.android.ui.compose.components.textfield

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldState

import com.syrino.android.app.models.strings.MNString

/**
 * Only placeholderText and inputText must be passed; both visible-line bounds default to 6.
 */
data class TextFieldModel(
    val label: MNString = MNString.EMPTY,
    val description: MNString = MNString.EMPTY,
    val placeholderText: MNString,
    val inputText: TextFieldState,
    val onTextChanged: ((String) -> Unit)? = null,
    val isMultiline: Boolean = false,
    val minVisibleLines: Int = 6,
    val maxVisibleLines: Int = 6,
    val maxCharacterCount: Int? = null,
    val hasError: Boolean = false,
    val errorMessage: MNString = MNString.EMPTY,
    val keyboardOptions: KeyboardOptions = KeyboardOptions.Default
)
