/*
 * Hosts an ordered set of child components in one container view and keeps that view's children in
 * step with the ComponentGroup that records them. Components added before the layout exists are
 * only recorded; onInitializeLayout calls onSetupComponents, and populateView inflates every
 * recorded component into the container and applies the group's margins. After that, add, remove
 * and replace edit the group and the container together, with a delayed transition while the
 * shared animationsEnabled flag is true.
 */
package com.syrino.android.ui.components.todo.base

import android.view.View
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.databinding.CompositeContainerBinding
import timber.log.Timber

abstract class BaseCompositeComponent<C : BaseCompositeComponent<C, M>, M : BaseComponentModel<M>>(model: M) : BaseComponent<C, M>(model) {
    /**
     * Binds CompositeContainerBinding to rootView on use, so rootView must be non-null by the
     * first access to binding.
     */
    private val bindingDelegate: AutoComponentViewBinding<CompositeContainerBinding> =
        AutoComponentViewBinding(this) {
            CompositeContainerBinding.bind(rootView!!)
        }
    /**
     * Records the children in order; its positions match child positions in binding.root only
     * while every change goes through the methods below.
     */
    val components: ComponentGroup = ComponentGroup()

    @JvmOverloads
    fun addComponent(component: BaseComponent<*, *>, index: Int = -1, transition: Transition? = null): C {
        Timber.v("Adding Component " + component.javaClass.simpleName + " to index " + index)
        components.addComponent(component, index)
        // Before layout, or without an inflater, the component is only recorded and gets its view
        // later in populateView.
        if (!isLayoutInitialized || !hasInflater()) {
            return this as C
        }
        val componentView: View = if (component.hasRootView()) {
            component.getRootView()!!
        } else {
            component.createView(mInflater, binding.root, mSavedInstanceState)!!
        }
        if (animationsEnabled) {
            TransitionManager.beginDelayedTransition(binding.root, transition)
        }
        // A view that still has a parent would make addView throw, so it is detached first.
        val parent = componentView.parent as ViewGroup?
        parent?.removeView(componentView)
        binding.root.addView(componentView, index)
        component.renderAndPopulate()
        return this as C
    }

    fun removeComponent(position: Int): Int {
        return removeComponent(position, null)
    }

    fun removeComponent(position: Int, transition: Transition?): Int {
        // Position is checked against the group size, and -1 signals an out-of-range position.
        if (position < 0 || position >= size()) {
            Timber.d("Couldn't remove Component in position %s, size is %s", position, size())
            return -1
        }
        if (animationsEnabled) {
            TransitionManager.beginDelayedTransition(binding.root, transition)
        }
        return removeComponent(components[position])
    }

    fun removeComponent(component: BaseComponent<*, *>): Int {
        return removeComponent(component, null)
    }

    fun removeComponent(component: BaseComponent<*, *>, transition: Transition?): Int {
        if (!isLayoutInitialized) {
            Timber.v("Remove Component not available until parent view has been inflated.")
            return -1
        }
        Timber.v("Removing Component " + component.javaClass.simpleName)
        // Returns the view's child index, or -1 when its view is not in the container; in that
        // case the group is left unchanged.
        val componentIndex = binding.root.indexOfChild(component.rootView)
        if (componentIndex != -1) {
            if (animationsEnabled) {
                TransitionManager.beginDelayedTransition(binding.root, transition)
            }
            binding.root.removeViewAt(componentIndex)
            components.removeComponent(component)
        }
        return componentIndex
    }

    fun replaceComponent(oldComponent: BaseComponent<*, *>, vararg components: BaseComponent<*, *>) {
        replaceComponent(oldComponent, components, null)
    }

    fun replaceComponent(oldComponent: BaseComponent<*, *>, components: Array<out BaseComponent<*, *>>, transition: Transition?) {
        if (!isLayoutInitialized || !hasInflater()) {
            Timber.v("Replace Component not available until parent view has been initialized.")
            return
        }
        if (animationsEnabled) {
            TransitionManager.beginDelayedTransition(binding.root, transition)
        }
        // Example: with the old component at child index 2 and new components [A, B], B is
        // inserted at 2 and then A at 2, leaving A at 2 and B at 3.
        val componentIndex = removeComponent(oldComponent, null)
        if (componentIndex == -1 || components.isEmpty()) {
            return
        }
        // Insert in reverse so the new components keep their given order at the old position
        for (index in components.indices.reversed()) {
            addComponent(components[index], componentIndex, null)
        }
    }

    fun size(): Int {
        return components.size()
    }

    val binding: CompositeContainerBinding by bindingDelegate

    fun clearAllComponents() {
        // Empties both the container and the record, so a later populateView has nothing to
        // inflate.
        binding.root.removeAllViews()
        components.clear()
    }

    override fun getLayoutResource(): Int = R.layout.composite_container

    fun hasChildren(): Boolean {
        return !components.isEmpty()
    }

    override fun onInitializeLayout(view: View) {
        // Subclasses add their children here, once the layout view exists.
        onSetupComponents()
    }

    abstract fun onSetupComponents()
    override fun populateView() {
        super.populateView()
        if (!isLayoutInitialized) {
            Timber.v("Skipping Populate - Layout not initialized")
            return
        }
        if (!hasInflater()) {
            Timber.v("Skipping Populate - Inflater is null")
            return
        }
        if (!hasChildren()) {
            Timber.v("Skipping Populate - No Children")
            return
        }

        // Each recorded component gets a view from createView, is detached from any old parent and
        // is appended in group order.
        for (component in components) {
            Timber.v("Creating " + component.javaClass.simpleName)
            val view = component.createView(mInflater, binding.root, mSavedInstanceState)
            val parent = view.parent as ViewGroup?
            parent?.removeView(view)
            binding.root.addView(view)
            component.renderAndPopulate()
        }
        components.applyMargins(binding.root)
    }

    companion object {
        /**
         * Shared by every instance; it can be read anywhere but is changed only through
         * doWhileAnimationsDisabled.
         */
        var animationsEnabled: Boolean = true
            private set

        /**
         * Set once some composite component's action was invoked (a shared flag, not per instance).
         */
        @JvmField
        var actionInvoked: Boolean = false

        /**
         * Add, remove and replace calls made inside block change views without
         * beginDelayedTransition, and re-enabling is scheduled through AppUtil.runAfterDelay(50)
         * rather than done right after block returns.
         */
        fun doWhileAnimationsDisabled(block: () -> Unit) {
            // Animations are switched back on after a short delay
            animationsEnabled = false
            block()
            AppUtil.runAfterDelay(50) { animationsEnabled = true }
        }
    }
}
