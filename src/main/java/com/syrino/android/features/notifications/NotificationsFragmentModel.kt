package com.syrino.android.features.notifications

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

class NotificationsFragmentModel : BaseComposeFragmentModel<NotificationsFragmentModel>() {

    /**
     * Kept in the ViewModel so the scroll position outlives fragment view recreation.
     */
    val lazyListState = LazyListState()

    suspend fun scrollToTop() {
        // Jumps without animation.
        lazyListState.scrollToItem(0)
    }

    /**
     * Factory for creating [NotificationsFragmentModel] with no constructor parameters.
     */
    class Factory : ViewModelProvider.Factory {
        /**
         * The cast holds because modelClass was checked to be NotificationsFragmentModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == NotificationsFragmentModel::class.java) {
                return NotificationsFragmentModel() as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }
}
