package com.syrino.android.ui.fragments.api

/**
 * A fragment that wants to know when the whole app goes to the background and comes back, and
 * for how long it was away (AppBackgroundingObserver reports both).
 */
interface AppBackgroundingListener
{
    fun onAppBackgrounded()
    {
    }

    fun onAppResumed(backgroundedDurationMillis: Long)
}
