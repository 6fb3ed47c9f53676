/*
 * Holds an action name and three debug-tool calls; each call's body is empty, so invoking setup,
 * shutdown or show has no effect here.
 */
package com.syrino.android.utils

import android.content.Context
import android.view.ViewGroup

import androidx.savedstate.SavedStateRegistryOwner

object DebugToolsHelper {
    const val MIGHTY_DEBUG_TOOLS_ACTION = "mighty_debug_tools"

    fun setupDebugTools(context: Context) {
        // no-op
    }

    fun shutdownDebugTools(context: Context) {
        // no-op
    }

    fun showDebugTools(lifecycleOwner: SavedStateRegistryOwner, parent: ViewGroup) {
        // no-op
    }
}
