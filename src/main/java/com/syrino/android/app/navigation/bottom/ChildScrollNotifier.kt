package com.syrino.android.app.navigation.bottom

/**
 * A parent (screen or activity) that wants to know whether a child screen is consuming touch
 * scrolls, so it can stop intercepting them meanwhile.
 */
interface ChildScrollNotifier
{
    fun onChildScrollStateChanged(isChildConsumingTouches: Boolean)
}
