package com.syrino.android.features.profile.models

import androidx.compose.foundation.text.input.TextFieldState
import com.syrino.android.data.models.User
import com.syrino.android.features.customfields.models.CustomField

sealed class UserState {
    data object Empty : UserState()

    data object Loading : UserState()

    data class Success(
        val user: User,
        val onCustomFieldEditClick: (CustomField) -> Unit,
        val onCustomFieldClearClick: (CustomField) -> Unit,
        val onLocationEditClick: () -> Unit,
        val scrollTargetState: ScrollTargetState?,
        val generatedAboutMeState: GeneratedAboutMeState,
        val textFieldValues: ProfileEditTextFields = ProfileEditTextFields(
            TextFieldState(user.firstName),
            TextFieldState(user.lastName),
            TextFieldState(user.getMiniBio()),
            TextFieldState(user.introductionText),
        ),
        val canEditTagSelections: Boolean = false,
    ) : UserState()

    data class Error(
        val error: Throwable,
        val onRetry: suspend () -> Unit
    ) : UserState()
}
