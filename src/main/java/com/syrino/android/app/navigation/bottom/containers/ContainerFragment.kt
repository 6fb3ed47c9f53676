/*
 * A tab container keeps its own stack of child screens in its child fragment manager, and each
 * screen is placed in fragment_list_container. When the view is first created with an empty back
 * stack, it adds a blank placeholder and then shows the subclass's initial fragment without
 * animation. Every push goes through showFragment, which resolves the screen context with
 * FragmentNavigator and then asks it to push the child. Fragments queued with
 * showFragmentWhenReady go into one list shared by all containers, and each resumed container
 * whose NavigationType annotation matches a fragment shows it and removes it.
 */
package com.syrino.android.app.navigation.bottom.containers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.syrino.android.R
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.FragmentAnimation
import com.syrino.android.features.bottomtabs.api.NavigationType
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.screens.BlankFragment
import timber.log.Timber

abstract class ContainerFragment : MBFragment(), DisableSpaceContext {
    /**
     * Describes the first screen of a container, and skipOnBack is passed on to showFragment when
     * the container starts with an empty stack.
     */
    data class InitialFragment(val fragment: MBFragment?, val skipOnBack: Boolean = false, val useExistingFragment: Boolean = false)

    /**
     * Set false only in onCreateView, and only on the empty-stack path, even when initialFragment
     * is null.
     */
    var initialFragmentPending = true

    /**
     * Read only when the child back stack is empty in onCreateView, and null leaves only the blank
     * placeholder.
     */
    abstract val initialFragment: InitialFragment?

    @JvmOverloads
    open fun showFragment(fragment: MBFragment?, skipOnBack: Boolean = false, clearStack: Boolean = false, animation: FragmentAnimation = FragmentAnimation.SLIDE_RIGHT) {
        // A null fragment only logs a debug line, so the stack stays unchanged.
        if (fragment == null) {
            Timber.d("Can't show a null Fragment!")
            return
        }
        // The push runs inside the callback given to resolveScreenContext, so that call controls
        // whether and when it happens.
        FragmentNavigator.resolveScreenContext(fragment) {
            FragmentNavigator.showChildFragment(this, fragment, clearStack, animation, skipOnBack)
        }
    }

    /**
     * An unattached container makes childFragmentManager throw IllegalStateException, which
     * becomes a null result plus a log.
     */
    val currentChildFragment: MBFragment? get() {
        return try {
            (childFragmentManager.findFragmentById(R.id.fragment_list_container) as MBFragment?).also {
                // An empty slot is logged but still returns null.
                if (it == null) {
                    Firebase.crashlytics.log("ContainerFragment.currentChildFragment is null")
                }
            }
        } catch (e : IllegalStateException) {
            Timber.e("Can not access ContainerFragment#childFragmentManager, ContainerFragment is not attached yet.", e)
            Firebase.crashlytics.log("Can not access ContainerFragment#childFragmentManager, ContainerFragment is not attached yet.")
            null
        }
    }

    fun getPreviousFragmentClass() : Class<*>? = FragmentNavigator.getPreviousFragmentClass(childFragmentManager)

    /** How many screens this tab's stack holds. */
    val fragmentCountInStack: Int
        get() = childFragmentManager.backStackEntryCount

    /** Goes back one screen in this tab's stack. */
    fun popBackStack() = childFragmentManager.popBackStack()

    /**
     * The stack is rebuilt only when no entries exist, so a recreated container that still has
     * back stack entries keeps them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_container, container, false)
        this.unbinder = ButterKnife.bind(this, rootView)

        if (childFragmentManager.backStackEntryCount == 0) {
            // The placeholder is added without addToBackStack, so it does not raise
            // backStackEntryCount.
            childFragmentManager.beginTransaction()
                    .add(R.id.fragment_list_container, BlankFragment.createDefault())
                    .commit()
            initialFragment?.let {
                showFragment(it.fragment, it.skipOnBack, false, FragmentAnimation.NONE)
            }
            initialFragmentPending = false
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Show queued fragments that belong to this container's navigation type
        val navTypeField = javaClass.annotations.filterIsInstance<NavigationType>().firstOrNull()
        if (navTypeField != null) {
            // filter builds a separate list, so removing entries from pendingNavigationList during
            // forEach does not disturb the loop.
            pendingNavigationList.filter { it.hasAnnotation(navTypeField.value.java) }
                .forEach {
                    // Each matching fragment is shown with the defaults: slide-right animation, no
                    // stack clearing.
                    showFragment(it)
                    pendingNavigationList.remove(it)
                }
        }
    }

    /**
     * Appends to the same shared list as the companion method, and the fragment is shown on the
     * next onResume of a matching container.
     */
    fun showFragmentWhenReady(fragment: MBFragment) {
        pendingNavigationList.add(fragment)
    }

    companion object {
        /**
         * One list lives in the companion for all container instances, and an entry stays until a
         * container with a matching type resumes.
         */
        private val pendingNavigationList: ArrayList<MBFragment> = ArrayList()
        fun showFragmentWhenReady(fragment: MBFragment) {
            pendingNavigationList.add(fragment)
        }
    }
}
