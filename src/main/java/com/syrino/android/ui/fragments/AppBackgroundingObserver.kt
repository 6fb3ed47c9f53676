/*
 * Records when a fragment that implements AppBackgroundingListener is paused and, on a later
 * resume, tells it how many milliseconds passed since that pause. It must be added as an observer
 * on a lifecycle; onPause stores the time and onResume reads it.
 */
package com.syrino.android.ui.fragments

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syrino.android.ui.fragments.api.AppBackgroundingListener
import timber.log.Timber

internal class AppBackgroundingObserver(private val fragment: MBFragment) : DefaultLifecycleObserver {
    /**
     * Stays null until the first pause, so a resume with no earlier pause reports nothing.
     */
    private var backgroundedAt: Long? = null

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        if (fragment is AppBackgroundingListener) {
            Timber.d("App Backgrounded at ${System.currentTimeMillis()}")
            backgroundedAt = System.currentTimeMillis()
            fragment.onAppBackgrounded()
        }

    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (fragment is AppBackgroundingListener) {
            if (backgroundedAt != null) {
                // For example, a pause at 1000 and a resume at 4500 report 3500 ms.
                val backgroundedMs = System.currentTimeMillis() - backgroundedAt!!
                Timber.d("App Resumed at ${System.currentTimeMillis()}, backgrounded for $backgroundedMs ms")
                fragment.onAppResumed(backgroundedMs)
            }
        }
    }
}
