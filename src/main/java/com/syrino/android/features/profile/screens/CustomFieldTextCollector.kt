package com.syrino.android.features.profile.screens

import com.syrino.android.features.customfields.models.CustomField
import kotlin.coroutines.Continuation

/**
 * Keeps the latest typed text as the custom field's text answer. The continuation is the
 * caller's (null when it starts a new collection).
 */
class CustomFieldTextCollector(
    val customField: CustomField,
    val completion: Continuation<Unit>?,
) : suspend (String) -> Unit {
    override suspend fun invoke(text: String) {
        customField.textAnswer = text
    }
}
