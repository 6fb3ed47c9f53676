/*
 * Hosts a ViewPager2 whose adapter, swipe setting and orientation come from ViewPagerModel. The
 * adapter is set on attach and cleared on detach, and populate reapplies the model's settings.
 */
package com.syrino.android.app.component.viewpager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.syrino.android.R
import com.syrino.android.databinding.ComponentViewPagerBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ViewPagerComponent(model: ViewPagerModel) : BaseComponent<ViewPagerComponent, ViewPagerModel>(model)
{
    val binding: ComponentViewPagerBinding by AutoComponentViewBinding(this) { ComponentViewPagerBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_view_pager

    val viewPagerLayout: ViewPager2?
        get() = if (hasRootView()) binding.viewPager else null

    override fun onComponentViewAttached()
    {
        super.onComponentViewAttached()
        binding.viewPager.adapter = model.adapter
    }

    override fun onComponentViewDetached()
    {
        // Clearing the adapter drops the pager's reference so the model's adapter is not left
        // bound to a detached view.
        binding.viewPager.adapter = null
        super.onComponentViewDetached()
    }

    override fun onInitializeLayout(view: View) = Unit

    override fun onRenderLayout() = Unit

    override fun onPopulateView()
    {
        binding.viewPager.isUserInputEnabled = model.canSwipePages
        binding.viewPager.orientation = model.orientation

        // A null model adapter leaves the current one in place rather than clearing it.
        model.adapter?.let { binding.viewPager.adapter = it }
    }
}
