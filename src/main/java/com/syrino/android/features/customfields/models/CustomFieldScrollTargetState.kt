/*
 * Two scroll-target states for a custom field, each keyed by field id.
 */
package com.syrino.android.features.customfields.models

sealed class CustomFieldScrollTargetState(
    open val customFieldId: Long,
) {
    /**
     * Data-class equality also compares onLoaded by reference, so equal ids with different lambdas
     * differ.
     */
    data class LOADING(
        override val customFieldId: Long,
        val onLoaded: suspend () -> Unit,
    ) : CustomFieldScrollTargetState(customFieldId)

    data class HIGHLIGHTED(
        override val customFieldId: Long,
    ) : CustomFieldScrollTargetState(customFieldId)
}
