/*
 * Holds the UI state for editing one long-text custom field, a scroll position and an editable
 * text buffer, with a factory that builds the model for a given field.
 */
package com.syrino.android.features.profile.viewmodels

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

class LongTextCustomFieldFragmentModel(
    val customField: CustomField
): BaseComposeFragmentModel<LongTextCustomFieldFragmentModel>() {
    val scrollState = ScrollState(0)
    /**
     * Wrapped in MutableState so that assigning a whole new TextFieldState recomposes readers. The
     * starting text is the field's stored textAnswer.
     */
    var inputText: MutableState<TextFieldState> = mutableStateOf(TextFieldState(customField.textAnswer))

    class Factory(private val customField: CustomField): ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == LongTextCustomFieldFragmentModel::class.java) {
                @Suppress("UNCHECKED_CAST")
                return LongTextCustomFieldFragmentModel(customField) as T
            }
            // The factory rejects any other ViewModel class.
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }
}
