/*
 * Groups four editable text-field states. Each default reads User.current() at construction, so
 * any field left out starts with the current user's names, mini bio or introduction text.
 */
package com.syrino.android.features.profile.models

import androidx.compose.foundation.text.input.TextFieldState

import com.syrino.android.data.models.User

data class ProfileEditTextFields(
    val firstNameTextFieldValue: TextFieldState = TextFieldState(User.current().firstName),
    val lastNameTextFieldValue: TextFieldState = TextFieldState(User.current().lastName),
    val miniBioTextFieldValue: TextFieldState = TextFieldState(User.current().getMiniBio()),
    val aboutMeTextFieldValue: TextFieldState = TextFieldState(User.current().introductionText),
)
