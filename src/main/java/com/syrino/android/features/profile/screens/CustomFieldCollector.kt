package com.syrino.android.features.profile.screens

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.syrino.android.data.models.User
import com.syrino.android.features.customfields.models.CustomField

/**
 * Keeps a text custom field's answer in step with its input: each change of the typed text becomes
 * the current user's pending answer for the field (sent with the next profile commit). Runs until
 * the calling coroutine is cancelled.
 */
suspend fun CustomFieldCollector(textField: MutableState<TextFieldState>, customField: CustomField) {
    snapshotFlow { textField.value.text.toString() }
        .collect { text -> User.current().updateTextCustomField(customField, text) }
}
