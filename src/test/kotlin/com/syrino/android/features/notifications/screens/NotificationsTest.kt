/*
 * Signs in, opens the Notifications tab and waits for the Compose text under the window's decor
 * view to show the routed item's row. It also checks that the first request asked for page 1 with
 * 20 per page. It then reroutes notifications to two items and calls the messaging service's
 * onMessageReceived directly with a data message. The list must refetch and show the newer row,
 * and the tray must hold a single notification whose title comes from the message's title field.
 */
package com.syrino.android.features.notifications.screens

import com.google.firebase.messaging.RemoteMessage
import com.syrino.android.contexts.services.MNFCMListenerService
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Notifications tab lists the server's notifications (who did what); a push shows in the tray and reloads the list. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest
{
    // Builds one unread item whose text ends in the post number, so each row reads as the actor's
    // name plus "commented on post N", e.g. item(6, 10) gives a row ending in post 10.
    private fun item(id: Int, post: Int) = """{"id":$id,"link":"https://test.example/spaces/7/posts/$post","read":false,""" +
        """"actor":{"id":43,"name":"Bo Writer"},"text":"commented on post $post","created_at":"2026-12-16T09:00:00.000Z"}"""

    @Test
    fun tabListsNotificationsAndPushReloadsThem()
    {
        AppHost.routes["api/v1/networks/7/notifications"] = """{"items":[${item(5, 9)}],"total_count":1}"""
        val activity = AppHost.launchSignedIn()
        val root = activity.window.decorView
        Device.tap("Notifications Bottom Tab")
        AppHost.idleUntil("the notification row") { "Bo Writer commented on post 9" in AppHost.composeTexts(root) }
        // The first argument prints every recorded path if the page-1 query is missing.
        assertTrue(AppHost.paths().toString(), "GET /api/v1/networks/7/notifications?page=1&per_page=20" in AppHost.paths())

        // The newer item comes first and total_count rises to 2, as the server would list it after
        // the push.
        AppHost.routes["api/v1/networks/7/notifications"] = """{"items":[${item(6, 10)},${item(5, 9)}],"total_count":2}"""
        // Robolectric builds and creates the service, and the message is handed straight to
        // onMessageReceived, as a push arrival would deliver it.
        Robolectric.buildService(MNFCMListenerService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").addData("title", "New post").addData("text", "Bo posted")
                .addData("link", "https://test.example/spaces/7/posts/10").build())
        AppHost.idleUntil("the pushed notification's row") { "Bo Writer commented on post 10" in AppHost.composeTexts(root) }
        val tray = shadowOf(activity.getSystemService(android.app.NotificationManager::class.java)).allNotifications
        assertEquals(listOf("New post"), tray.map { androidx.core.app.NotificationCompat.getContentTitle(it).toString() })
    }
}
