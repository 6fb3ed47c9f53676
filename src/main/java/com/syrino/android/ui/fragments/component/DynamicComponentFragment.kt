package com.syrino.android.ui.fragments.component

import androidx.core.widget.NestedScrollView
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A FullComponentFragment whose screens build their header themselves: a special header component
 * (a themed title header) takes the whole pinned header.
 */
abstract class DynamicComponentFragment : FullComponentFragment()
{
    var specialHeaderComponent: BaseComponent<*, *>? = null
        private set

    /** Told of each scroll of the body: InsetsScrollListener and onScroll forward the changes. */
    @JvmField
    var mScrollChangeListener: NestedScrollView.OnScrollChangeListener? = null

    /** Runs listener on every scroll of the body. */
    fun setScrollListener(listener: () -> Unit)
    {
        mScrollChangeListener = NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> listener() }
    }

    override fun onScroll(dX: Int, dY: Int)
    {
        super.onScroll(dX, dY)
        val container = mScrollContainer ?: return
        mScrollChangeListener?.onScrollChange(container, container.scrollX, container.scrollY, container.scrollX - dX, container.scrollY - dY)
    }

    /** Replaces whatever the pinned header holds with component. */
    fun setSpecialHeaderComponent(component: BaseComponent<*, *>)
    {
        specialHeaderComponent = component
        clearHeaderComponent()
        addHeaderComponent(component)
    }
}
