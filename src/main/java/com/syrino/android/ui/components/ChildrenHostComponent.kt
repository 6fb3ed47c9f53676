package com.syrino.android.ui.components

import android.view.View
import android.view.ViewGroup
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.ComponentGroup
import timber.log.Timber

/**
 * A component that lays other components out inside one of its views (attachChildContainer).
 * Children can be added before the view exists; they are inflated into the container once it is
 * attached. The list and the container's views are kept in the same order.
 */
abstract class ChildrenHostComponent<C : BaseComponent<*, *>, M : BaseComponentModel<M>>(model: M) : BaseComponent<C, M>(model)
{
    val children: ComponentGroup = ComponentGroup()

    private var childContainer: ViewGroup? = null

    /**
     * Makes container the parent of the children's views, adding those added so far.
     */
    fun attachChildContainer(container: ViewGroup)
    {
        childContainer = container
        container.removeAllViews()
        for (child in children)
        {
            container.addView(childView(child, container))
        }
    }

    fun addChild(child: BaseComponent<*, *>): C = addChild(child, -1)

    /** Adds child at index (-1 appends) and returns this host, for chained calls. */
    @Suppress("UNCHECKED_CAST")
    fun addChild(child: BaseComponent<*, *>, index: Int): C
    {
        children.addComponent(child, index)
        childContainer?.let { container ->
            container.addView(childView(child, container), if (index > container.childCount) -1 else index)
            child.renderAndPopulate()
        }
        return this as C
    }

    /** Removes child; returns the index it had, or -1 when it isn't a child. */
    fun removeChild(child: BaseComponent<*, *>): Int
    {
        val index = children.toList().indexOf(child)
        if (index == -1)
        {
            Timber.v("%s is not a child of %s", child.javaClass.simpleName, javaClass.simpleName)
            return -1
        }
        children.removeComponent(child)
        child.rootView?.let { view -> childContainer?.removeView(view) }
        return index
    }

    /** Puts newChild where oldChild was. Does nothing when oldChild isn't a child. */
    fun replaceChild(oldChild: BaseComponent<*, *>, newChild: BaseComponent<*, *>)
    {
        val index = removeChild(oldChild)
        if (index != -1)
        {
            addChild(newChild, index)
        }
    }

    fun clearChildren()
    {
        children.clear()
        childContainer?.removeAllViews()
    }

    fun hasChildren(): Boolean = !children.isEmpty()

    fun getChildAt(index: Int): BaseComponent<*, *> = children[index]

    override fun renderAndPopulate()
    {
        super.renderAndPopulate()
        children.renderAndPopulate()
    }

    private fun childView(child: BaseComponent<*, *>, container: ViewGroup): View
    {
        val view = if (child.hasRootView()) child.rootView else child.createView(inflater ?: android.view.LayoutInflater.from(container.context), container, mSavedInstanceState)
        (view.parent as? ViewGroup)?.removeView(view)
        return view
    }
}
