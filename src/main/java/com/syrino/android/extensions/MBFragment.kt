/*
 * Fragment helpers that bind auto-cleared values to a fragment, expose the app-wide event and
 * navigation buses, and build fragment arguments.
 */
package com.syrino.android.extensions

import android.os.Bundle

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.AutoClearedValue

import java.io.Serializable

fun <T> MBFragment.autoCleared(): AutoClearedValue<T> = AutoClearedValue<T>(this)

/**
 * Both buses are read from MBApplication on each access, so all fragments use the buses
 * MBApplication holds.
 */
val MBFragment.eventBus: Message.Bus<Event>
    get() = MBApplication.eventBus

val MBFragment.navigationBus: Message.Bus<NavigationCommand>
    get() = MBApplication.navigationBus

/**
 * Entries built by the lambda are merged into any existing arguments Bundle. Equal keys are
 * overwritten, other keys are kept, and the same fragment is returned for chaining.
 */
fun <T : MBFragment> T.withArgs(argAction: MutableMap<String, Serializable>.() -> Unit): T {
    val b = arguments ?: Bundle()
    val args = mutableMapOf<String, Serializable>()
    argAction(args)
    for ((key, value) in args) {
        b.putSerializable(key, value)
    }
    arguments = b
    return this
}
