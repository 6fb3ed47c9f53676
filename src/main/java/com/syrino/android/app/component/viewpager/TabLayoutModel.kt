/*
 * Holds the tab layout's mode, colors, listener and selected index, which TabLayoutComponent reads
 * and the driver uses to pick the starting page.
 */
package com.syrino.android.app.component.viewpager

import com.google.android.material.tabs.TabLayout
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import timber.log.Timber

class TabLayoutModel : BaseComponentModel<TabLayoutModel>()
{
    @TabLayout.Mode
    var scrollMode: Int = TabLayout.MODE_SCROLLABLE
    var onTabSelectedListener: TabLayout.OnTabSelectedListener? = null
    var selectedTabIndex: Int = 0
        private set

    var selectTabIndicatorColor: MNColor = MNColor.fillColor
    var tabRippleColor: MNColor = MNColor.fillSecondaryColor

    /**
     * Negative indexes are logged and ignored, and an index past the last tab is stored as is.
     * Dirty handlers run only when markDirty is true, so setSelectedTab(2) stores 2 silently.
     */
    @JvmOverloads
    fun setSelectedTab(index: Int, markDirty: Boolean = false): TabLayoutModel
    {
        if (index < 0)
        {
            Timber.d("Invalid selected tab index '$index'!")
            return this
        }

        selectedTabIndex = index
        if (markDirty) markDirty()

        return this
    }
}
