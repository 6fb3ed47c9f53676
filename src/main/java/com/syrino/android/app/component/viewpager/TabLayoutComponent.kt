/*
 * Wraps a Material TabLayout as a component styled from a TabLayoutModel. Tab text colors and the
 * indicator drawable are set once when the layout initializes. Mode, indicator color and ripple
 * are reapplied from the model on each render. One listener exists only while the view is
 * attached, so tab events reach the model just in that window.
 */
package com.syrino.android.app.component.viewpager

import android.content.res.ColorStateList
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentTabLayoutBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class TabLayoutComponent(model: TabLayoutModel) : BaseComponent<TabLayoutComponent, TabLayoutModel>(model)
{
    val binding: ComponentTabLayoutBinding by AutoComponentViewBinding(this) { ComponentTabLayoutBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_tab_layout

    /**
     * Returns null while hasRootView() is false, so callers such as the driver can check before
     * touching the widget.
     */
    val tabLayout: TabLayout?
        get() = if (hasRootView()) binding.tabLayout else null

    // Keeps the model's selected tab in sync and forwards events to the model's listener
    private val tabSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener
    {
        override fun onTabSelected(tab: TabLayout.Tab)
        {
            // Uses the one-argument overload, so markDirty is false and the index is stored
            // without running dirty handlers that would rebuild the tabs.
            model.setSelectedTab(tab.position)
            model.onTabSelectedListener?.onTabSelected(tab)
        }

        override fun onTabUnselected(tab: TabLayout.Tab)
        {
            model.onTabSelectedListener?.onTabUnselected(tab)
        }

        override fun onTabReselected(tab: TabLayout.Tab)
        {
            model.onTabSelectedListener?.onTabReselected(tab)
        }
    }

    override fun onComponentViewAttached()
    {
        super.onComponentViewAttached()
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
    }

    override fun onComponentViewDetached()
    {
        // Mirrors the add on attach so a detached widget stops forwarding tab events into the
        // model.
        binding.tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        super.onComponentViewDetached()
    }

    override fun onInitializeLayout(view: View)
    {
        // Unselected tabs get the tertiary text color and the selected tab the primary one, both
        // resolved against the tab layout view.
        binding.tabLayout.setTabTextColors(
                MNColor.textTertiaryColor.get(binding.tabLayout),
                MNColor.textPrimaryColor.get(binding.tabLayout),
        )
        binding.tabLayout.setSelectedTabIndicator(R.drawable.tab_layout_selected_tab_indicator)
    }

    override fun onRenderLayout()
    {
        binding.tabLayout.tabMode = model.scrollMode
        // The indicator color is resolved with the component, while the ripple color below is
        // resolved with viewContext and wrapped in a single-state ColorStateList.
        binding.tabLayout.setSelectedTabIndicatorColor(model.selectTabIndicatorColor.get(this))
        binding.tabLayout.setUnboundedRipple(false)
        binding.tabLayout.setTabRippleColor(ColorStateList.valueOf(model.tabRippleColor.get(viewContext)))
    }

    override fun onPopulateView() = Unit
}
