/*
 * Models a drilldown list row as either a regular item holding a typed value and label or a custom
 * item holding a string; both expose key, isSelected and isCustomItem.
 */
package com.syrino.android.ui.components.drilldownselection

sealed class DrilldownRendererData<T> (
    open val key: String,
    open val isSelected: Boolean,
    open val isCustomItem: Boolean,
) {
    data class RegularItem<T>(
        val value: T,
        val label: String,
        override val key: String,
        override val isSelected: Boolean,
        override val isCustomItem: Boolean = false,
    ) : DrilldownRendererData<T>(
        key = key,
        isSelected = isSelected,
        isCustomItem = isCustomItem,
    )

    /**
     * T appears in no field here; it lets custom rows share lists typed DrilldownRendererData<T>.
     */
    data class CustomItem<T> (
        val item: String,
        override val key: String,
        override val isSelected: Boolean,
        override val isCustomItem: Boolean = true,
    ) : DrilldownRendererData<T>(
        key = key,
        isSelected = isSelected,
        isCustomItem = isCustomItem,
    )
}
