/*
 * Keeps a list of picked emojis, newest first, for the emoji picker. recordSelection moves a pick
 * to the front, trims the list to twenty and writes it, comma-joined, to shared preferences.
 * getRecentEmojiList returns that same in-memory list.
 */
package com.syrino.android.features.reactions.services

import android.content.Context
import android.content.SharedPreferences
import androidx.emoji2.emojipicker.RecentEmojiProvider
import app.errors.RecentEmojiSupplier

/**
 * Keeps the emojis the member picked most recently, newest first, in the app's shared
 * preferences as one comma-separated string.
 */
class AppRecentEmojiProvider(val context: Context) : RecentEmojiProvider {

    @Suppress("UNCHECKED_CAST")
    val preferences: Lazy<SharedPreferences> = lazy { RecentEmojiSupplier(this, 0).invoke() as SharedPreferences }

    @Suppress("UNCHECKED_CAST")
    private val recentEmojiList: MutableList<String> by lazy { RecentEmojiSupplier(this, 1).invoke() as MutableList<String> }

    override suspend fun getRecentEmojiList(): List<String> = recentEmojiList

    override fun recordSelection(emoji: String) {
        // Removing it first keeps each emoji in the list once, so picking it again only moves it
        // to the front.
        recentEmojiList.remove(emoji)
        recentEmojiList.add(0, emoji)
        // For example, 21 entries after the insert means the oldest, at index 20, is dropped.
        while (recentEmojiList.size > MAX_RECENT) recentEmojiList.removeAt(recentEmojiList.lastIndex)
        preferences.value.edit().putString(PREF_KEY, recentEmojiList.joinToString(",")).apply()
    }

    private companion object {
        const val PREF_KEY = "pref_key_app_recent_emoji"
        const val MAX_RECENT = 20
    }
}
