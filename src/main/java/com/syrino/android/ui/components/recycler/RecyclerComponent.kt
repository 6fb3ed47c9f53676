package com.syrino.android.ui.components.recycler

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.data.constants.VerticalAlignmentStyle
import com.syrino.android.databinding.ComponentRecyclerBinding
import com.syrino.android.extensions.isScrolledToBottom
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.recycler.MNRecyclerView

/**
 * A list with pull to refresh, an empty state and a floating badge, set up by its [RecyclerModel].
 */
class RecyclerComponent @JvmOverloads constructor(model: RecyclerModel = RecyclerModel()) :
    BaseComponent<RecyclerComponent, RecyclerModel>(model)
{
    val binding by AutoComponentViewBinding(this) { ComponentRecyclerBinding.bind(rootView) }

    val recycler: MNRecyclerView
        get() = binding.recyclerView

    /** Whether the list shows its last item, so it cannot scroll further down. */
    @get:JvmName("isScrolledToBottomValue")
    val isScrolledToBottom: Boolean
        get() = recycler.isScrolledToBottom()

    fun isScrolledToBottom(): Boolean = recycler.isScrolledToBottom()

    fun scrollToPosition(position: Int) {
        recycler.scrollToPosition(position)
    }

    /** Whether the last scroll moved the list up (towards its start). */
    var isRecyclerScrollingUp = false
        private set

    /** Where the current touch started (0f = no origin); kept by the recycler's touch listener. */
    var lastOriginX = 0f
    var lastOriginY = 0f

    /** Whether the current touch has been taken as a scroll. */
    var didScroll = false

    private var shownEmptyState: BaseComponent<*, *>? = null

    override fun getLayoutResource(): Int = com.syrino.android.R.layout.component_recycler

    override fun onInitializeLayout(view: View)
    {
        detachRootViewClickListener()

        binding.swipeRefresh.setOnRefreshListener { model.signalOnRefresh() }
        binding.floatingBadge.setOnClickListener { model.signalOnFloatingBadgeClick() }

        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener()
        {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
            {
                if (dy != 0) isRecyclerScrollingUp = dy < 0
                model.signalOnScroll(dx, dy)
                model.signalOnScrollFromTop(recyclerView.computeVerticalScrollOffset())
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
            {
                when (newState)
                {
                    RecyclerView.SCROLL_STATE_IDLE -> model.onStopScroll?.run()
                    else -> model.onStartScroll?.accept(newState)
                }
            }
        })
    }

    override fun onPopulateView()
    {
        if (recycler.layoutManager == null || (model.layoutManager != null && recycler.layoutManager !== model.layoutManager))
        {
            recycler.layoutManager = model.layoutManager ?: LinearLayoutManager(viewContext)
        }
        if (model.adapterDirty)
        {
            recycler.adapter = model.adapter
            // The empty state shows or goes as the list's data arrives or changes (the model's automatic toggle)
            model.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver()
            {
                override fun onChanged() = populateEmptyState()

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = populateEmptyState()

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = populateEmptyState()
            })
            // A list shown as loading (its refresh spinner) stops showing so once its first page arrives
            if (model.showAsLoading) model.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver()
            {
                override fun onChanged() = loaded()

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = loaded()

                fun loaded()
                {
                    model.showAsLoading = false
                    toggleRecyclerRefreshing(false)
                }
            })
            model.markAdapterClean()
        }
        if (model.itemDecoratorDirty)
        {
            while (recycler.itemDecorationCount > 0) recycler.removeItemDecorationAt(0)
            model.itemDecorator?.let { recycler.addItemDecoration(it) }
            model.markItemDecoratorClean()
        }

        binding.swipeRefresh.isEnabled = model.isSwipeToRefreshEnabled
        recycler.isNestedScrollingEnabled = model.enableNestedScrolling
        recycler.overScrollMode = model.overScrollMode
        model.backgroundResourceId?.let { rootView.setBackgroundResource(it) }

        recycler.isTopEdgeEnabled = model.isTopEdgeEnabled
        recycler.isBottomEdgeEnabled = model.isBottomEdgeEnabled
        recycler.isLeftEdgeEnabled = model.isLeftEdgeEnabled
        recycler.isRightEdgeEnabled = model.isRightEdgeEnabled

        populateFloatingBadge()
        populateEmptyState()
    }

    override fun onRenderLayout()
    {
        if (model.showAsLoading) toggleRecyclerRefreshing(true)
    }

    private fun populateFloatingBadge()
    {
        binding.floatingBadge.apply {
            visible(model.shouldShowFloatingBadge)
            if (!model.shouldShowFloatingBadge) return
            setStyle(model.floatingBadgeStyle)
            setTitle(model.floatingBadgeText.get(viewContext))
            val icon = model.floatingBadgeIconRes
            if (icon != null) setRightIcon(icon) else clearRightIcon()
            toggleSpinner(model.showFloatingBadgeSpinner)
        }
    }

    private fun populateEmptyState()
    {
        val container: FrameLayout =
            if (model.isEmptyStateScrollable) binding.scrollableEmptyStateContainer else binding.emptyStateContainer
        if (model.emptyStateDirty)
        {
            binding.emptyStateContainer.removeAllViews()
            binding.scrollableEmptyStateContainer.removeAllViews()
            val component = model.emptyStateComponent
            val view = component.createView(LayoutInflater.from(viewContext), container)
            (view.parent as? android.view.ViewGroup)?.removeView(view)
            container.addView(view, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                when (model.emptyStateAlignment)
                {
                    VerticalAlignmentStyle.TOP -> Gravity.TOP
                    VerticalAlignmentStyle.BOTTOM -> Gravity.BOTTOM
                    else -> Gravity.CENTER_VERTICAL
                }))
            shownEmptyState = component
            model.markEmptyStateClean()
        }
        shownEmptyState?.renderAndPopulate()

        if (model.automaticEmptyStateToggle)
        {
            val empty = model.isAdapterEmpty
            binding.emptyStateContainer.visible(empty && !model.isEmptyStateScrollable)
            binding.scrollContainer.visible(empty && model.isEmptyStateScrollable)
        }
        applyEmptyStatePaddings()
    }

    /** Gives the empty state the list's own top and bottom padding, so it sits clear of a header. */
    fun applyEmptyStatePaddings()
    {
        if (!isLayoutInitialized()) return
        listOf(binding.emptyStateContainer, binding.scrollableEmptyStateContainer).forEach {
            it.setPadding(it.paddingLeft, recycler.paddingTop, it.paddingRight, recycler.paddingBottom)
        }
    }

    /**
     * Fades the list out at its edges along its scrolling direction: the start edge when [start],
     * the end edge when [end].
     */
    @JvmOverloads
    fun applySunkEdges(start: Boolean = true, end: Boolean = true)
    {
        val horizontal = (model.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal)
        {
            model.isLeftEdgeEnabled = start
            model.isRightEdgeEnabled = end
        }
        else
        {
            model.isTopEdgeEnabled = start
            model.isBottomEdgeEnabled = end
        }
        if (!isLayoutInitialized()) return
        recycler.isHorizontalFadingEdgeEnabled = horizontal
        recycler.isVerticalFadingEdgeEnabled = !horizontal
        recycler.setFadingEdgeLength(viewContext.resources.getDimensionPixelSize(model.fadingEdgeLength))
        populateView()
    }

    // region Refresh

    val isRecyclerRefreshing: Boolean
        @JvmName("isRecyclerRefreshingValue") get() = isLayoutInitialized() && binding.swipeRefresh.isRefreshing

    fun isRecyclerRefreshing(): Boolean = isRecyclerRefreshing

    /** Shows or hides the pull-to-refresh spinner. */
    fun toggleRecyclerRefreshing(refreshing: Boolean)
    {
        if (isLayoutInitialized()) binding.swipeRefresh.isRefreshing = refreshing
    }

    fun setRefreshing(refreshing: Boolean) = toggleRecyclerRefreshing(refreshing)

    /** Turns pull to refresh off, whatever the model says. */
    fun disableOnRefresh()
    {
        if (isLayoutInitialized()) binding.swipeRefresh.isEnabled = false
    }

    /** Turns pull to refresh back on where the model allows it. */
    fun enableOnRefreshIfEnabled()
    {
        if (isLayoutInitialized()) binding.swipeRefresh.isEnabled = model.isSwipeToRefreshEnabled
    }

    // endregion

    /**
     * With [enable] false, the parents may not take this list's touches (a host scroll keeps off
     * while the list is dragged) and pull to refresh is off.
     */
    fun toggleTouchIntercept(enable: Boolean)
    {
        if (!isLayoutInitialized()) return
        rootView.parent?.requestDisallowInterceptTouchEvent(!enable)
        if (enable) enableOnRefreshIfEnabled() else disableOnRefresh()
    }
}
