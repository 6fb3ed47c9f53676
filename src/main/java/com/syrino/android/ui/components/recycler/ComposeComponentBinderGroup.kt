/*
 * Backs the binder registry with a Compose snapshot state list, so adding or clearing binders
 * registers as Compose state changes.
 */
package com.syrino.android.ui.components.recycler

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.syrino.android.ui.components.todo.base.BaseComponent

class ComposeComponentBinderGroup<T> : ComponentBinderRegistry<T> {
    override val binders: SnapshotStateList<ComponentBinder<T, BaseComponent<*, *>>> = mutableStateListOf()
}
