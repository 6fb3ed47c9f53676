/*
 * Holds the state that a Compose list component reads: the binders that map items to components,
 * optional header and footer list blocks, the list scroll state and the pull-to-refresh settings.
 */
package com.syrino.android.ui.components.recycler

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.ui.components.todo.base.BaseComponentModel

abstract class BaseComposeRecyclerModel<T, M : BaseComposeRecyclerModel<T, M>> : BaseComponentModel<M>() {

    val componentBinders: ComposeComponentBinderGroup<T> = ComposeComponentBinderGroup()
    var header: (LazyListScope.() -> Unit)? = null
    var footer: (LazyListScope.() -> Unit)? = null

    val listState: LazyListState = LazyListState()
    var enablePullToRefresh: Boolean = false
    var onPullToRefresh: () -> Unit = {}

    /**
     * Compose state, so composables that read isRefreshing recompose whenever it is set.
     */
    private var _isRefreshing by mutableStateOf(false)
    var isRefreshing: Boolean get() = _isRefreshing; set(value) { _isRefreshing = value }

    /**
     * These checks read the shared listState and so reflect the current scroll position of the
     * list that uses it.
     */
    open fun canScrollUp() = listState.canScrollBackward

    open fun canScrollDown() = listState.canScrollForward
}
