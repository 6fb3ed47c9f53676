/*
 * Merges serializable entries built by the lambda into the dialog's existing arguments Bundle,
 * overwriting equal keys, and returns the same dialog.
 */
package com.syrino.android.extensions

import android.os.Bundle

import com.syrino.android.ui.dialogs.MBDialog

import java.io.Serializable

fun <T : MBDialog> T.withArgs(argAction: MutableMap<String, Serializable>.() -> Unit): T {
    val b = arguments ?: Bundle()
    val args = mutableMapOf<String, Serializable>()
    argAction(args)
    for ((key, value) in args) {
        b.putSerializable(key, value)
    }
    arguments = b
    return this
}
