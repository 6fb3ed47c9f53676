package com.syrino.android.ui.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Watches one view lifecycle and clears the AutoClearedValue when that view is destroyed.
 */
class AutoClearedValueObserver(private val value: AutoClearedValue<*>) : DefaultLifecycleObserver
{
    override fun onDestroy(owner: LifecycleOwner)
    {
        value.clear()
    }
}
