/*
 * Keeps the items, loading state and placeholder content for a simple Compose list. Items live in
 * a snapshot state list and the loading state in snapshot state, so composables that read them see
 * changes made through the add, remove and set methods. While the state is Loading or Error, both
 * scroll checks report false.
 */
package com.syrino.android.ui.components.recycler

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList

class SimpleComposeRecyclerModel<T> : BaseComposeRecyclerModel<T, SimpleComposeRecyclerModel<T>>() {
    /**
     * Starts as Success. It changes only through setLoading, setError and setSuccess, and is
     * snapshot state, so the list's content follows each change.
     */
    var listLoadingState by mutableStateOf(SimpleListLoadingState.Success)
        private set
    val items: SnapshotStateList<T> = mutableListOf<T>().toMutableStateList()
    /**
     * These are default placeholders; either can be replaced with any composable drawn inside a
     * box.
     */
    var errorContent: @Composable BoxScope.() -> Unit = {
        Text(text = "There was an issue loading this list")
    }
    var loadingContent: @Composable BoxScope.() -> Unit = {
        Text(text = "Loading...")
    }

    /**
     * Defers to the base class only in Success.
     */
    override fun canScrollDown(): Boolean {
        return when (listLoadingState) {
            SimpleListLoadingState.Loading -> false
            SimpleListLoadingState.Error -> false
            SimpleListLoadingState.Success -> super.canScrollDown()
        }
    }

    override fun canScrollUp(): Boolean {
        return when (listLoadingState) {
            SimpleListLoadingState.Loading -> false
            SimpleListLoadingState.Error -> false
            SimpleListLoadingState.Success -> super.canScrollUp()
        }
    }

    fun addItems(newItems: List<T>) {
        items.addAll(newItems)
    }

    fun addItem(item: T) {
        items.add(item)
    }

    fun clearItems() {
        items.clear()
    }

    fun removeItems(itemsToRemove: List<T>) {
        // Removes every element equal to one in itemsToRemove, duplicates included, whereas
        // removeItem drops only the first equal element.
        items.removeAll(itemsToRemove)
    }

    fun removeItem(item: T) {
        items.remove(item)
    }

    fun setLoading() {
        listLoadingState = SimpleListLoadingState.Loading
    }

    fun setError() {
        listLoadingState = SimpleListLoadingState.Error
    }

    fun setSuccess() {
        listLoadingState = SimpleListLoadingState.Success
    }
}
