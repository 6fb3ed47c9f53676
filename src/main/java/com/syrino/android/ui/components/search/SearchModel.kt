/*
 * Bundles a search field's hint, the text state it edits, an optional input transformation and its
 * line limits, which default to a single line.
 */
package com.syrino.android.ui.components.search

import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/**
 * Keeping textFieldState lets a caller read or clear the typed query.
 */
data class SearchModel(
    val searchHint: MNString = MNString.fromStringRes(stringRes = R.string.search_hint),
    val textFieldState: TextFieldState = TextFieldState(),
    val inputTransformation: InputTransformation? = null,
    val lineLimits: TextFieldLineLimits = TextFieldLineLimits.SingleLine
)
