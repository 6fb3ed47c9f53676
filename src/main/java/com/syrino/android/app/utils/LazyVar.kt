package com.syrino.android.app.utils

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A read-write delegate that returns the initializer's result until a value is assigned, then
 * returns the assigned value. Every access locks on the delegate.
 */
class LazyVar<T>(initializer: () -> T) : ReadWriteProperty<Any?, T> {
    sealed class State {
        data class Initialized<T>(val value: T) : State()
        data object Uninitialized : State()
    }

    private val lazyInitializer = lazy(initializer)
    private var state: State = State.Uninitialized

    /**
     * Before any assignment, the initializer is evaluated through lazy, so its result is reused on
     * later reads.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>) = synchronized(this) {
        @Suppress("UNCHECKED_CAST")
        when (val stateValue = state) {
            is State.Uninitialized -> lazyInitializer.value as T
            is State.Initialized<*> -> stateValue.value as T
        }
    }

    /**
     * This is true only after an explicit set. Reading the lazily computed value leaves it false.
     */
    fun isSet(): Boolean = synchronized(this) { state is State.Initialized<*> }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        synchronized(this) {
            state = State.Initialized(value)
        }
    }
}
