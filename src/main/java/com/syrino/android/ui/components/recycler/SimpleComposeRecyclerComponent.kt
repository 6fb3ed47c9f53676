package com.syrino.android.ui.components.recycler

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.app.theme.MNTheme

class SimpleComposeRecyclerComponent<T>(model: SimpleComposeRecyclerModel<T>) :
    BaseComposeRecyclerComponent<SimpleComposeRecyclerComponent<T>, T, SimpleComposeRecyclerModel<T>>(
        model
    ) {
    @Composable
    override fun ComposeContent() {
        MNTheme {
            // While loading or after an error, the model's loadingContent or errorContent shows in
            // place of the list.
            when (model.listLoadingState) {
                SimpleListLoadingState.Loading -> Box(Modifier.fillMaxSize(), content = model.loadingContent)
                SimpleListLoadingState.Error -> Box(Modifier.fillMaxSize(), content = model.errorContent)
                SimpleListLoadingState.Success -> LazyColumn {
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
}
