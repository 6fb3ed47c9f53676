package com.syrino.android.app.navigation.builders

import androidx.fragment.app.Fragment
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.fragments.MBFragment
import kotlin.reflect.KClass

/**
 * Navigates to [fragment]. A retained fragment (its class named by [withRetainedFragment]) is
 * reused as it stands instead of being shown again; [withClearTop] pops the screens above it.
 */
class FragmentNavigationBuilder(private val fragment: MBFragment) : NavigationBuilder<FragmentNavigationBuilder>() {
    private var retainedClass: KClass<out Fragment>? = null
    private var clearTop = false

    fun withRetainedFragment(fragmentClass: KClass<out Fragment>): FragmentNavigationBuilder {
        retainedClass = fragmentClass
        return this
    }

    @JvmOverloads
    fun withClearTop(clearTop: Boolean = true): FragmentNavigationBuilder {
        this.clearTop = clearTop
        return this
    }

    override fun loadDependenciesAndLaunch() {
        val retained = retainedClass
        if (retained != null && retained.isInstance(fragment)) {
            if (clearTop) FragmentNavigator.goBackTo(retained.java)
        } else {
            FragmentNavigator.showFragment(fragment, clearStack = clearTop)
        }
        onSuccess()
    }
}

/** A navigation builder that leads to this fragment. */
fun MBFragment.getBuilder(): FragmentNavigationBuilder = FragmentNavigationBuilder(this)
