/*
 * A suspend callback that stores the entered text, converted to a string, as the current user's
 * value for one custom field.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.data.models.User
import com.syrino.android.features.customfields.models.CustomField

class CustomFieldTextSaver(private val customField: CustomField) : suspend (CharSequence) -> Unit {
    override suspend fun invoke(p1: CharSequence) {
        User.current().updateTextCustomField(customField, p1.toString())
    }
}
