/*
 * Shows the model's pageable items as a lazy list inside the app theme, passing each item to
 * RenderItem.
 */
package com.syrino.android.ui.components.recycler

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable

import com.syrino.android.app.theme.MNTheme

class PageableComposeRecyclerComponent<T : Any>(
    model : PageableComposeRecyclerModel<T>
) : BaseComposeRecyclerComponent<PageableComposeRecyclerComponent<T>, T, PageableComposeRecyclerModel<T>>(model) {

    @Composable
    override fun ComposeContent() {
        MNTheme {
            LazyColumn {
                // Items are read through toList() each time this composes.
                items(model.pageableModel.toList()) { item ->
                    RenderItem(item)
                }
            }
        }
    }

}
