package com.syrino.android.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.app.events.EventBus
import com.syrino.android.app.navigation.NavigationBus
import com.syrino.android.contexts.MBApplication

/** The app-wide event bus. */
fun Fragment.getEventBus(): EventBus = MBApplication.eventBus

/** The app-wide navigation bus. */
fun Fragment.getNavigationBus(): NavigationBus = MBApplication.navigationBus

/** The first added fragment that is a [fragmentClass], or null. */
fun <T : Fragment> FragmentManager.findFragmentByClass(fragmentClass: Class<T>): T? =
    fragments.firstOrNull { fragmentClass.isInstance(it) }?.let { fragmentClass.cast(it) }
