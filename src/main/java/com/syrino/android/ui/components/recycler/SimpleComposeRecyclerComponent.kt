package com.syrino.android.ui.components.recycler

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable

import com.syrino.android.app.theme.MNTheme

class SimpleComposeRecyclerComponent<T>(model: SimpleComposeRecyclerModel<T>) :
    BaseComposeRecyclerComponent<SimpleComposeRecyclerComponent<T>, T, SimpleComposeRecyclerModel<T>>(
        model
    ) {
    @Composable
    override fun ComposeContent() {
        MNTheme {
            LazyColumn {
                // The model's header and footer rows go above and below the items.
                model.header?.invoke(this)
                // model.items is a snapshot state list, so adding or removing items recomposes
                // this column.
                items(model.items) { item ->
                    RenderItem(item)
                }
                model.footer?.invoke(this)
            }
        }
    }
}
