package com.syrino.android.features.notifications

import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.NotificationData
import com.syrino.android.ui.utils.DialogUtil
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

    /** The loaded notifications, newest first, as NotificationManager holds them. */
    val notifications: List<NotificationData>
        get() = NotificationManager.items

    /**
     * Marks every notification read on the server, then reloads the list so the local read
     * state and counters follow.
     */
    fun onVisibleNotificationsRead() {
        NotificationManager.markAllAsRead(
            MBApplication.getMainActivity(),
            { NotificationManager.refresh() },
            { error -> DialogUtil.showError(error) }
        )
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
