/*
 * Links a TabLayoutComponent and a ViewPagerComponent through a TabLayoutMediator that builds one
 * tab per adapter page. populate registers one dirty handler on both models and then builds the
 * tabs. Any later dirty event on either model runs populate again.
 */
package com.syrino.android.app.component.viewpager

import com.syrino.android.app.callbacks.MNConsumer
import com.google.android.material.tabs.TabLayoutMediator
import com.syrino.android.extensions.simpleName
import timber.log.Timber

class ViewPagerTabLayoutDriver
(
    private val tabLayoutComponent: TabLayoutComponent,
    private val viewPagerComponent: ViewPagerComponent,
)
{
    // Kept so the previous mediator can be detached before a new one is attached on each rebuild.
    private var mediator: TabLayoutMediator? = null

    // Registered on both models so that any change to either one rebuilds the tabs
    private val dirtyHandler = MNConsumer<Boolean> { populate() }

    // The default strategy leaves tabs blank; set it before populate to give tabs text or icons.
    var tabConfigurationStrategy: TabLayoutMediator.TabConfigurationStrategy = TabLayoutMediator.TabConfigurationStrategy { _, _ -> }

    fun repopulate()
    {
        val tabLayout = tabLayoutComponent.tabLayout
        if (tabLayout == null)
        {
            Timber.e("Can't repopulate ${this.simpleName()}, TabLayout is null!")
            return
        }

        val viewPager = viewPagerComponent.viewPagerLayout
        if (viewPager == null)
        {
            Timber.e("Can't repopulate ${this.simpleName()}, ViewPager is null!")
            return
        }
        if (viewPager.adapter == null)
        {
            Timber.e("Can't repopulate ${this.simpleName()}, ViewPager Adapter is null!")
            return
        }

        val selectedTabIndex = tabLayoutComponent.model.selectedTabIndex
        // The pager moves to the stored index first, so the mediator attached below selects the
        // matching tab from the pager's current item.
        viewPager.setCurrentItem(selectedTabIndex, viewPagerComponent.model.smoothScroll)

        mediator?.detach()
        mediator = TabLayoutMediator(
            tabLayout,
            viewPager,
            true,
            viewPagerComponent.model.smoothScroll,
            tabConfigurationStrategy,
        ).also { it.attach() }
    }

    fun populate()
    {
        // Removing before adding keeps one registration per model, so repeated populate calls
        // don't stack handlers.
        tabLayoutComponent.model.removeOnDirtyHandler(dirtyHandler)
        tabLayoutComponent.model.addOnDirtyHandler(dirtyHandler)

        viewPagerComponent.model.removeOnDirtyHandler(dirtyHandler)
        viewPagerComponent.model.addOnDirtyHandler(dirtyHandler)

        repopulate()
    }
}
