package com.syrino.android.app.component.viewpager

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * What a ViewPagerComponent shows: the pages' adapter, whether the user may swipe between pages,
 * the paging direction, and whether page changes made for a tab selection are animated.
 */
class ViewPagerModel : BaseComponentModel<ViewPagerModel>()
{
    var adapter: RecyclerView.Adapter<*>? = null
    var canSwipePages: Boolean = true
    var orientation: Int = ViewPager2.ORIENTATION_HORIZONTAL
    var smoothScroll: Boolean = true
}
