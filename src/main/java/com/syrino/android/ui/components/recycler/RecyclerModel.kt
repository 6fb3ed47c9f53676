/*
 * Holds the configuration and callbacks for a scrolling list component: its adapter, layout
 * manager, item decoration, empty-state view, floating badge, fading edges and scroll thresholds.
 * Setting the adapter, item decorator or empty-state component raises a dirty flag. That flag
 * stays up until the matching mark...Clean method runs, so a consumer can tell which parts changed
 * since it last applied them. Refresh, scroll and badge events come in through the signal methods,
 * which forward them to whichever listener is set. The notify methods pass item changes straight
 * to the adapter when there is one.
 */
package com.syrino.android.ui.components.recycler

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.component.HeightAdjustableModel
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.VerticalAlignmentStyle
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.StickyToastView

class RecyclerModel : BaseComponentModel<RecyclerModel>(), HeightAdjustableModel
{
    /* *********************************************************************************************
     * Public Properties
     **********************************************************************************************/

    var adapter: Adapter<out ViewHolder>? = null
        set(value)
        {
            // Raised on every assignment, even of the same adapter or of null; only
            // markAdapterClean lowers it again.
            adapterDirty = true
            field = value
        }

    var layoutManager: LayoutManager? = null

    var itemDecorator: ItemDecoration? = null
        set(value)
        {
            // Raised on every assignment, including null; only markItemDecoratorClean lowers it.
            itemDecoratorDirty = true
            field = value
        }

    var isSwipeToRefreshEnabled = true

    fun setSwipeToRefreshEnabled(enabled: Boolean) = apply { isSwipeToRefreshEnabled = enabled }
    var enableNestedScrolling = false
    var backgroundResourceId: Int? = null
    var shouldShowFloatingBadge = false
    var floatingBadgeText: MNString = MNString.EMPTY

    var floatingBadgeIconRes: Int? = null
        set(value)
        {
            field = value
            // Icon and spinner exclude each other: a non-null icon turns the spinner off, while
            // clearing the icon leaves the spinner as it is.
            if (value != null) showFloatingBadgeSpinner = false
        }

    var showFloatingBadgeSpinner = false
        set(value)
        {
            field = value
            // Turning the spinner on clears the icon; that assignment passes null to the icon
            // setter, which then leaves the spinner alone, so the two setters do not call each
            // other in a loop.
            if (value) floatingBadgeIconRes = null
        }

    var floatingBadgeClickHandler: MNAction? = null
    var floatingBadgeStyle: StickyToastView.Style = StickyToastView.Style.DEFAULT_INVERTED
    var automaticEmptyStateToggle = true

    // 0 = top, 1 = center, 2 = bottom
    var emptyStateAlignment = VerticalAlignmentStyle.CENTER
    var isEmptyStateScrollable = false
    // Starts true so the first empty state counts as changed; unlike the adapter and decorator
    // flags, it can also be set from outside the class.
    var emptyStateDirty = true

    var emptyStateComponent: BaseComponent<*, *> = ContainerComponent(ContainerModel())
        set(value)
        {
            // The emptyStateText setter also goes through here, so setting text marks the empty
            // state dirty as well.
            emptyStateDirty = true
            field = value
        }

    var emptyStateText: MNString = MNString.EMPTY
        set(emptyStateText)
        {
            // Each text assignment builds a fresh rounded card holding one centered line of text
            // and swaps it in as emptyStateComponent, discarding any custom component set earlier;
            // a component assigned after the text wins instead.
            val containerModel = ContainerModel()
            containerModel.setCustomBackgroundColor(MNColor.fillSecondaryColor)
            containerModel.setCornerRadius(R.dimen.cardCornerRadius)
            val containerComponent = ContainerComponent(containerModel)
            containerComponent.setStyle(ContainerComponent.Style.CUSTOM)
            containerComponent.setAsFullWidth()
            // Margins are dimension resource ids
            containerComponent.withMarginsRes(2131166277, 2131166277, 2131166613, 2131166613)

            val textModel = TextModel().apply {
                text = emptyStateText
                styleResourceId = R.style.MNTheme_Text_BodySmallText
                color = MNColor.textPrimaryColor
                horizontalAnchor = HorizontalAlignment.CENTER
            }
            val textComponent = TextComponent(textModel)
            textComponent.withMarginsRes(2131166457, 2131166457, 2131166368, 2131166368)
            containerComponent.addChild(textComponent)

            emptyStateComponent = containerComponent
            field = emptyStateText
        }

    // Zero or less turns off signalOnScrollFromTop; in percent mode this is the offset that counts
    // as 100 percent.
    var topScrollTriggerLimit = 0
    var topScrollTriggerAsPercent = true
    var overScrollMode = 0

    var fadingEdgeStyle = 0
    var fadingEdgeLength = R.dimen.tabs_fading_edge_length

    var isBottomEdgeEnabled = true
    var isLeftEdgeEnabled = true
    var isRightEdgeEnabled = true
    var isTopEdgeEnabled = true

    override var height: MNDimen = MNDimen.WRAP_CONTENT
    override var minimumHeight: MNDimen = MNDimen.ZERO

    val isAdapterEmpty: Boolean
        get()
        {
            // A null adapter falls to the else branch, where null == 0 is false, so having no
            // adapter counts as not empty; the two component adapters answer from their source
            // rather than from itemCount.
            return when (adapter)
            {
                is LegacyComponentAdapter<*> -> (adapter as LegacyComponentAdapter<*>).isSourceEmpty
                is ComponentAdapter<*> -> (adapter as ComponentAdapter<*>).isSourceEmpty()
                else -> adapter?.itemCount == 0
            }
        }

    /** Shows the list's refresh spinner until the first page arrives. */
    var showAsLoading = false

    // Only mirrors showAsLoading and keeps no state of its own.
    val isRefreshing: Boolean
        get() = showAsLoading

    /* *********************************************************************************************
     * Actions
     **********************************************************************************************/

    fun setEmptyStateText(@StringRes resId: Int): RecyclerModel
    {
        // Goes through the emptyStateText setter, so it rebuilds the empty-state component;
        // returns this so calls can be chained.
        emptyStateText = MNString.fromStringRes(resId)
        return this
    }

    @JvmName("setItemDecoratorChained")
    fun setItemDecorator(decorator: ItemDecoration?): RecyclerModel
    {
        itemDecorator = decorator
        return this
    }

    @JvmName("setOnStartScrollListener")
    fun setOnStartScroll(listener: MNConsumer<Int>?)
    {
        onStartScroll = listener
    }

    @JvmName("setEmptyStateTextChained")
    fun setEmptyStateText(text: MNString): RecyclerModel
    {
        // Same path as the resource overload, taking an already-built string.
        emptyStateText = text
        return this
    }

    fun alignEmptyStateComponentToParentBottom()
    {
        emptyStateAlignment = VerticalAlignmentStyle.BOTTOM
    }

    fun alignEmptyStateComponentToParentCenter()
    {
        emptyStateAlignment = VerticalAlignmentStyle.CENTER
    }

    fun alignEmptyStateComponentToParentTop()
    {
        emptyStateAlignment = VerticalAlignmentStyle.TOP
    }

    fun markAdapterClean()
    {
        adapterDirty = false
    }

    fun markEmptyStateClean()
    {
        emptyStateDirty = false
    }

    fun markItemDecoratorClean()
    {
        itemDecoratorDirty = false
    }

    fun notifyDataSetChanged()
    {
        // This and the other notify methods do nothing while adapter is null.
        adapter?.notifyDataSetChanged()
    }

    fun notifyItemChanged(index: Int)
    {
        adapter?.notifyItemChanged(index)
    }

    fun notifyItemRangeInserted(startIndex: Int, itemCount: Int)
    {
        adapter?.notifyItemRangeInserted(startIndex, itemCount)
    }

    fun notifyItemRangeRemoved(startIndex: Int, itemCount: Int)
    {
        adapter?.notifyItemRangeRemoved(startIndex, itemCount)
    }

    fun signalOnFloatingBadgeClick()
    {
        floatingBadgeClickHandler?.run()
    }

    fun signalOnRefresh()
    {
        // Hands the model itself to the listener; nothing happens when no listener is set.
        onRefreshListener?.accept(this)
    }

    fun signalOnScroll(nowOnScreenX: Int, nowOnScreenY: Int)
    {
        onScrollListener?.accept(this, nowOnScreenX, nowOnScreenY)
    }

    fun signalOnScrollFromTop(nowOnScreenY: Int)
    {
        // A limit of zero or less suppresses the callback entirely, which also keeps the percent
        // division away from zero.
        if (topScrollTriggerLimit > 0)
        {
            // In percent mode the offset is scaled against the limit and truncated: y 150 with
            // limit 600 gives 25, and y 900 gives 150 because the result is not clamped; otherwise
            // the raw offset is passed on unchanged.
            onScrollFromTopListener?.accept(
                this,
                if (topScrollTriggerAsPercent) {
                    ((nowOnScreenY / topScrollTriggerLimit.toFloat()) * 100).toInt()
                } else {
                    nowOnScreenY
                }
            )
        }
    }

    /* *********************************************************************************************
     * Listener Actions
     **********************************************************************************************/

    fun setOnRefreshListener(listener: MNConsumer<RecyclerModel>?)
    {
        onRefreshListener = listener
    }

    fun setOnScrollListener(listener: MNTriConsumer<RecyclerModel, Int, Int>)
    {
        onScrollListener = listener
    }

    fun setOnScrollFromTopListener(listener: MNBiConsumer<RecyclerModel, Int>?)
    {
        onScrollFromTopListener = listener
    }


    /* *********************************************************************************************
     * Listeners
     **********************************************************************************************/

    @set:JvmName("setOnRefreshListenerValue")
    var onRefreshListener: MNConsumer<RecyclerModel>? = null
    @set:JvmName("setOnScrollListenerValue")
    var onScrollListener: MNTriConsumer<RecyclerModel, Int, Int>? = null
    @set:JvmName("setOnScrollFromTopListenerValue")
    var onScrollFromTopListener: MNBiConsumer<RecyclerModel, Int>? = null
    var onStartScroll: MNConsumer<Int>? = null
    var onStopScroll: MNAction? = null

    // Both flags change only inside the class: the adapter and itemDecorator setters raise them
    // and the mark...Clean methods lower them.
    var adapterDirty = false
        private set
    var itemDecoratorDirty = false
        private set
}
