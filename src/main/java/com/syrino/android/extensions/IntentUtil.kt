/*
 * Sets, reads and removes one boolean extra under a single private key, so every tag check goes
 * through the same key. It also formats an intent's action, data and extras as one string for
 * logs.
 */
package com.syrino.android.extensions

import android.content.Intent

/**
 * Helpers for intents: marking intents the app sent to itself, and logging their contents.
 */
object IntentUtil {
    private const val EXTRA_MN_SOURCE = "Key::mn_source"

    @JvmStatic
    fun addMNSourceExtra(intent: Intent?) {
        intent?.putExtra(EXTRA_MN_SOURCE, true)
    }

    @JvmStatic
    fun removeMNSourceExtra(intent: Intent?) {
        intent?.removeExtra(EXTRA_MN_SOURCE)
    }

    @JvmStatic
    fun isFromMNSource(intent: Intent?): Boolean {
        // A null intent or an absent extra both give false.
        return intent?.getBooleanExtra(EXTRA_MN_SOURCE, false) == true
    }

    @JvmStatic
    fun toDebugString(intent: Intent?): String {
        // A null intent prints as the text null.
        intent ?: return "null"
        return "Intent(action=${intent.action}, data=${intent.data}, extras=${intent.extras.toDebugString()})"
    }
}
