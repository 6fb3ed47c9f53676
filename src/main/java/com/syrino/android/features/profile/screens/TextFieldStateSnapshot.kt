package com.syrino.android.features.profile.screens

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState

/**
 * Reads the text of the text field state held in [state]; run inside snapshotFlow, so each change
 * of the state or of its text emits the new text. The kind only records which caller built it.
 */
class TextFieldStateSnapshot(
    val state: MutableState<*>,
    val kind: Int,
) : () -> String {
    override fun invoke(): String = (state.value as TextFieldState).text.toString()
}
