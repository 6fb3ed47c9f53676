package com.syrino.android.features.profile.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

import com.syrino.android.features.customfields.models.CustomField

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Observes the text field state and passes only the latest value on to the custom field.
 */
@Suppress("UNCHECKED_CAST")
fun observeCustomFieldText(
    state: MutableState<*>,
    customField: CustomField,
): suspend CoroutineScope.() -> Unit = {
    snapshotFlow(TextFieldStateSnapshot(state, 0))
        .collectLatest(CustomFieldTextCollector(customField, null) as suspend (Any?) -> Unit)
}
