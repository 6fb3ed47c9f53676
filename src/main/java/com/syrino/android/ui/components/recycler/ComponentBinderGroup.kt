/*
 * Keeps the ordered list of component binders for an adapter, with each binder's list index acting
 * as its view type, and adds a debug lookup and index-based removal on top of the registry
 * contract.
 */
package com.syrino.android.ui.components.recycler

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.components.todo.base.BaseComponent

class ComponentBinderGroup<T> : ComponentBinderRegistry<T> {

    companion object {
        /**
         * The index value that signals no binder matches.
         */
        const val NOT_FOUND = -1
    }

    override val binders: MutableList<ComponentBinder<T, BaseComponent<*, *>>> = ArrayList()

    fun getDebugStringForData(data: T): String {
        // getOrNull turns a negative or out-of-range index into the fallback message instead of
        // throwing.
        return binders.getOrNull(findBinderIndex(data))?.toString()
            ?: "Couldn't find binder for data '$data'"
    }

    fun unregister(index: Int) {
        val binderToRemove = binders.getOrNull(index)
        // An out-of-range index is only logged to Crashlytics with the current fragment tag; a
        // removal shifts the indices of every later binder.
        when (binderToRemove == null) {
            true ->
                FirebaseCrashlytics.getInstance()
                    .log("Trying to unregister a non existing component binder at index $index from '${FragmentNavigator.getCurrentFragmentTag()}'")
            false ->
                binders.remove(binderToRemove)
        }
    }
}
