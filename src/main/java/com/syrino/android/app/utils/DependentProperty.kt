package com.syrino.android.app.utils

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0

/**
 * A thread-safe property delegate that lazily computes and caches a value,
 * recomputing when any of the declared dependencies change.
 *
 * Changes are detected by combining each dependency value's hashCode(),
 * identity hash code and class hash code.
 *
 * This is distinct from Kotlin's `lazy` delegate which does not support
 * automatic invalidation based on dependency changes.
 *
 * Uses double-checked locking for thread safety without lock contention
 * when values haven't changed.
 */
class DependentProperty<T>(
    private val dependencies: Array<out KProperty0<*>>,
    private val computation: () -> T
) : ReadOnlyProperty<Any?, T> {

    @Volatile
    private var cachedValue: T? = null

    @Volatile
    private var cachedHash: Int? = null

    @Volatile
    private var initialized: Boolean = false

    /**
     * The hash mixes hashCode, identity hash and class hash. A new but equal instance still forces
     * a recompute. A mutated instance whose hashCode stays the same does not.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // Compute hash of all dependency properties
        val currentHash = dependencies.fold(1) { hash, prop ->
            val value = prop.get()
            ((31 * hash + (value?.hashCode() ?: 0)) * 31 +
                    System.identityHashCode(value)) * 31 +
                    (value?.javaClass?.hashCode() ?: 0)
        }

        // Slow path: recompute with lock
        if (!initialized || cachedHash == null || currentHash != cachedHash) {
            // Another thread may already have recomputed for this hash while this one waited, so
            // the check is repeated under the lock.
            synchronized(this) {
                if (!initialized || cachedHash == null || currentHash != cachedHash) {
                    cachedValue = computation()
                    cachedHash = currentHash
                    initialized = true
                }
            }
        }

        // The cast also passes a null result when T is nullable, so null is cached like any other
        // value.
        @Suppress("UNCHECKED_CAST")
        return cachedValue as T
    }
}
