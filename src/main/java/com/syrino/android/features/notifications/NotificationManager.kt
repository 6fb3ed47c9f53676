package com.syrino.android.features.notifications

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.extensions.ItemWithIndex
import com.syrino.android.extensions.doesNotContain
import com.syrino.android.extensions.empty
import com.syrino.android.features.notifications.api.NotificationMarkedAsReadEvent
import com.syrino.android.features.notifications.api.NotificationUpdateEvent
import com.syrino.android.presenters.utils.SubscriptionHandler

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * Singleton holding the loaded notifications and the unread count. Loading only pages forward,
 * since there is no previous-page strategy.
 */
object NotificationManager : ListIndexablePageableModel<NotificationData>() {

    /**
     * One-based number of the next page to request. It advances after each successful load and
     * goes back to 1 in clear().
     */
    private var page = 1

    private const val PER_PAGE = 20

    override val nextPageLoadStrategy = PageLoadStrategy(::fetchNext)

    override val previousPageLoadStrategy: PageLoadStrategy? = null

    @JvmStatic
    var unreadNotificationsCount by mutableIntStateOf(0)

    //region  Utility
    @JvmStatic
    @JvmOverloads
    fun broadcastNotificationUpdate(updateView: Boolean = false) {
        MBApplication.getEventBus()
            .send(NotificationUpdateEvent(updateView), MBApplication.getScope())
    }
    //endregion

    //region  Mark as read
    /**
     * Marks the notification as read in the local list, broadcasts the change and sends it to the server.
     *
     * Note: [originMethod] is passed along with the request.
     */
    @JvmStatic
    @JvmOverloads
    fun markNotificationAsRead(
        id: Long,
        originMethod: String = String.empty(),
    ) {
        val indexedItem = items
            .withIndex()
            .firstNotNullOfOrNull { (index, value) ->
                if (value.id == id) ItemWithIndex(value, index) else null
            }

        // Counters drop only for an item that was unread, so repeat calls do not double-count. The
        // event is sent even if the item was already read, but not if the id is absent from the
        // list.
        indexedItem?.let { (item, index) ->
            if (!item.isRead) {
                items[index] = item.copy(isRead = true)
                unreadNotificationsCount = unreadNotificationsCount - 1
                with(User.current()) {
                    setUnreadNotificationCount(unreadNotificationCount - 1)
                }
            }

            MBApplication.getEventBus().send(
                message = NotificationMarkedAsReadEvent(id),
                scope = MBApplication.getScope(),
            )
        }

        // Sent even when the id is not in the local list. Its result is ignored.
        NetworkPresenter.readNotification(
            handler = MBApplication.getMainActivity(),
            notificationId = id,
            originMethod = originMethod,
            onSuccess = { },
            onError = { },
        )
    }

    /**
     * Marks the notification read in the local list only, for a read reported elsewhere (the
     * server is not told again). Unknown or already read ids change nothing.
     */
    @JvmStatic
    fun markAsRead(id: Long) {
        val index = items.indexOfFirst { it.id == id }
        if (index >= 0 && !items[index].isRead) {
            items[index] = items[index].copy(isRead = true)
            unreadNotificationsCount = unreadNotificationsCount - 1
        }
    }
    //endregion

    //region  Pagination
    suspend fun fetchNext(): PageLoadResult {
        // Turns the callback-based request into a suspend result. fetchNext returns once either
        // handler completes the deferred.
        val deferred = CompletableDeferred<PageLoadResult>()

        NetworkPresenter.getNotifications(
            handler = FragmentNavigator.getSubscriptionHandler(),
            onSuccess = { listData -> handlePageLoaded(deferred, listData) },
            onError = { error -> handleLoadError(deferred, error) },
            page = page,
            perPage = PER_PAGE
        )

        return deferred.await()
    }

    private fun handlePageLoaded(deferred: CompletableDeferred<PageLoadResult>, listData: ListData<NotificationData>) {
        if (listData.isNotEmpty()) {
            val currentIds = items.map { it.id }
            // Drops ids already in the list, such as ones added earlier by
            // addOrUpdateNotification.
            val newItems = listData.items.filter { currentIds.doesNotContain(it.id) }
            items.addAll(newItems)
            // Recounted from the whole list, which replaces any value set by
            // forceSetUnreadNotificationsCount.
            unreadNotificationsCount = items.count { !it.isRead }
            broadcastNotificationUpdate()
        }

        // The page also advances after an empty page. An empty page reports no more items.
        page++
        deferred.complete(
            PageLoadResult.Success(
                listData.size,
                listData.isNotEmpty()
            )
        )
    }

    private fun handleLoadError(deferred: CompletableDeferred<PageLoadResult>, error: CommandError) {
        // The page is not advanced here, so the next fetch asks for the same page again.
        deferred.complete(PageLoadResult.Error(error))
    }
    //endregion

    @JvmStatic
    fun addOrUpdateNotification(notification: NotificationData) {
        val indexedItem = items
            .withIndex()
            .firstNotNullOfOrNull { (index, value) ->
                if (value.id == notification.id) ItemWithIndex(value, index) else null
            }

        indexedItem?.let { (item, index) ->
            if (item.isRead && !notification.isRead) {
                unreadNotificationsCount = unreadNotificationsCount + 1
                with(User.current()) {
                    setUnreadNotificationCount(unreadNotificationCount + 1)
                }
            }
            items[index] = notification
        } ?: run {
            // A notification not yet in the list goes to the top and always increments both
            // counters.
            items.add(0, notification)
            unreadNotificationsCount = unreadNotificationsCount + 1
            with(User.current()) {
                setUnreadNotificationCount(unreadNotificationCount + 1)
            }
        }
    }

    @JvmStatic
    fun forceSetUnreadNotificationsCount(count: Int) {
        unreadNotificationsCount = count
    }

    @JvmStatic
    fun hasNotifications(): Boolean = items.isNotEmpty()

    @JvmStatic
    fun hasUnreadNotifications(): Boolean = hasNotifications() && unreadNotificationsCount > 0

    @JvmStatic
    fun markAllAsRead(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        // Local items and counters are left unchanged here.
        NetworkPresenter.markAllNotificationsAsRead(
            handler = handler,
            onSuccess = { onSuccess.run() },
            onError = { onError.accept(it) },
        )
    }

    @JvmStatic
    fun refresh(onComplete: (PageLoadResult) -> Unit = { }) {
        // Clearing first drops the old items and resets the page to 1 before the reload.
        clear()
        MBApplication.getScope().launch { onComplete(fetchNext()) }
    }

    override fun clear() {
        super.clear()
        items.clear()
        page = 1
        unreadNotificationsCount = 0
        nextPageLoadStrategy.clear()
    }
}
