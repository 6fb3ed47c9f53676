/*
 * A property delegate for an MBFragment that holds a value and sets it back to null when the
 * fragment's view lifecycle is destroyed. When the fragment is created, the delegate starts
 * watching the fragment's view lifecycle owner and registers a destroy observer on each non-null
 * owner that appears. setValue stores the value, and getValue throws until a value has been set.
 */
package com.syrino.android.ui.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syrino.android.ui.fragments.MBFragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AutoClearedValue<T>(
    val fragment: MBFragment
) : ReadWriteProperty<MBFragment, T> {
    /**
     * Null means unset or cleared, so storing null through setValue also makes getValue throw.
     */
    private var cachedValue: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // The fragment is the owner here, so every view recreation gets its own destroy
                // observer for as long as the fragment is alive.
                fragment.viewLifecycleOwnerLiveData.observe(owner) { viewLifecycleOwner ->
                    // Drop the value once the fragment's view is destroyed
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            cachedValue = null
                        }
                    })
                }
            }
        })
    }

    /**
     * Throws after any view destroy or clear() until setValue runs again.
     */
    override fun getValue(thisRef: MBFragment, property: KProperty<*>): T {
        return cachedValue
            ?: throw IllegalStateException("should never call auto-cleared-value get when it might not be available")
    }

    override fun setValue(thisRef: MBFragment, property: KProperty<*>, value: T) {
        cachedValue = value
    }

    /** Drops the value, as when the fragment's view is destroyed (AutoClearedValueObserver). */
    internal fun clear() {
        cachedValue = null
    }
}
