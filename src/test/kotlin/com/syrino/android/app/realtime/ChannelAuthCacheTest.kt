/*
 * Checks that a channel's cached token comes back only for the socket it was stored with, and that
 * storing a token for a new socket makes that token available.
 */
package com.syrino.android.app.realtime

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ChannelAuthCacheTest
{
    @Test
    fun tokenIsOnlyGivenBackForTheSocketItWasIssuedFor()
    {
        val cache = ChannelAuthCache()
        cache.put("private-user-1", "socket-a", "token-a")

        assertEquals("token-a", cache.get("private-user-1", "socket-a"))
        assertNull(cache.get("private-user-1", "socket-b"))
        // A mismatched socket leaves a stale entry for the channel, while a channel never stored
        // has none.
        assertTrue(cache.hasStaleEntryFor("private-user-1", "socket-b"))
        assertFalse(cache.hasStaleEntryFor("private-network-1", "socket-b"))

        cache.put("private-user-1", "socket-b", "token-b")
        assertEquals("token-b", cache.get("private-user-1", "socket-b"))
    }
}
