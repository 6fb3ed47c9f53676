/*
 * Shows the items of a pageable source in a RecyclerView, with at most one extra row before them
 * and one after them. The leading row is the first-page loader, the backward-loading spinner or
 * the header, chosen in that order of priority. The trailing row is the forward-loading spinner or
 * the footer. Registered component binders turn each data item into a view type (its binder index)
 * and fill its component, while negative view types mark the extra rows. Binding a loader row
 * launches a page fetch in the given scope, and each result passes through the post-fetch handlers
 * before the adapter redraws.
 */
package com.syrino.android.ui.components.recycler

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.observable.ObservableCallback
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.extensions.inflater
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.UnimplementedModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.SpinnerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The adapter is also an ObservableCallback, so a property change on any observable it is
 * registered with redraws the whole list. The spinner holder is one shared instance used for both
 * loading directions.
 */
class ComponentAdapter<T : Any>(
    val scope: CoroutineScope,
    source: IndexablePageableModel<T>,
    val spinner: RecyclerView.ViewHolder
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ObservableCallback {
    //region ViewType enum
    enum class ViewTypes(val value: Int) {
        /**
         * Special view types are negative, so they never clash with binder indices; INVALID marks
         * data that no binder handles.
         */
        HEADER(-10),
        LOADER_BACKWARD(-20),
        LOADER_FIRST_PAGE(-21),
        LOADER_FORWARD(-30),
        FOOTER(-40),
        INVALID(-999)
    }
    //endregion

    //region Pagination enum
    enum class PaginationDirection {
        BACKWARDS, FORWARD
    }
    //endregion

    //region State
    private var postFetchSuccessHandler: MNResponder<Boolean, PaginationResult>? = null
    /**
     * Called when a page fetch fails; when it is null, the error is simply dropped.
     */
    private var postFetchErrorHandler: MNConsumer<CommandError>? = null
    /**
     * When set, these params are applied to the header and footer root views on every bind.
     */
    private var injectedLayoutParams: ViewGroup.LayoutParams? = null
    private var recyclerView: RecyclerView? = null
    /**
     * True from the start of forcePrefetch until its refresh callback runs; while it is set,
     * binding the first-page loader starts no fetch.
     */
    private var forceRefreshing: Boolean = false
    /**
     * Replaced through updateSource, which does not notify the adapter on its own.
     */
    private var source: IndexablePageableModel<T> = source
    /**
     * A binder's index in this group is the view type of the items it handles.
     */
    val componentBinders: ComponentBinderGroup<T> = ComponentBinderGroup()

    // Shown before the data items
    var header = ContainerComponent(ContainerModel())

    // Shown while the first page is being loaded into an empty source
    val firstPageLoader = ContainerComponent(ContainerModel())

    // Shown after the data items
    var footer = ContainerComponent(ContainerModel())
    //endregion

    //region Factory
    companion object {
        /**
         * Creates a component adapter
         */
        @JvmStatic
        @JvmOverloads
        fun <T : Any> create(
            scope: CoroutineScope,
            source: IndexablePageableModel<T>,
            context: Context,
            layoutParams: ViewGroup.LayoutParams? = null
        ): ComponentAdapter<T> {
            // The default spinner is a dark, 32-size loading holder; layoutParams, if given, go on
            // its item view.
            val spinnerHolder = LoadingViewHolder(context).apply {
                setSpinnerColor(SpinnerView.Color.DARK)
                setSpinnerSize(IconSize.SIZE_32)

                if (layoutParams != null) {
                    itemView.layoutParams = layoutParams
                }
            }

            return create(scope, source, spinnerHolder)
        }

        @JvmStatic
        fun <T : Any> create(
            scope: CoroutineScope,
            source: IndexablePageableModel<T>,
            spinnerView: RecyclerView.ViewHolder,
        ): ComponentAdapter<T> =
            ComponentAdapter(scope, source, spinnerView)
    }
    //endregion

    //region Properties

    /**
     * True when the source is empty, more pages are available in some direction
     * and a first page loader has been supplied
     */
    private val shouldShowFirstPageLoader: Boolean
        get() {
            // Either direction with more pages counts, and a missing load strategy counts as
            // having no more pages.
            val shouldShowFirstPage =
                source.let {
                    val nextPageAvailable = it.nextPageLoadStrategy
                        ?.let { loadStrategy -> loadStrategy.hasMore }
                        ?: false

                    val previousPageAvailable = it.previousPageLoadStrategy
                        ?.let { loadStrategy -> loadStrategy.hasMore }
                        ?: false

                    nextPageAvailable || previousPageAvailable
                }

            // All three conditions must hold; an empty source with more forward pages but an empty
            // firstPageLoader falls back to the ordinary spinner and header rows.
            return shouldShowFirstPage && source.count == 0 && firstPageLoader.hasChildren()
        }

    /**
     * Only checks that a strategy exists, not whether it has more pages.
     */
    val canPaginateBackward: Boolean get() = source.previousPageLoadStrategy != null

    val canPaginateForward: Boolean get() = source.nextPageLoadStrategy != null

    val isForceRefreshing: Boolean get() = forceRefreshing

    val isFetchingPrevious: Boolean get() = source.previousPageLoadStrategy?.isFetching ?: false

    val isFetchingNext: Boolean get() = source.nextPageLoadStrategy?.isFetching ?: false

    val dataItemCount: Int get() = source.count

    val hasHeader: Boolean get() = header.hasChildren()

    val hasFooter: Boolean get() = footer.hasChildren()

    /**
     * True when position 0 holds a non-data row: the header, the first-page loader or the backward
     * spinner.
     */
    val hasFirstNonDataItem: Boolean
        get() = hasHeader || shouldShowFirstPageLoader || (source.previousPageLoadStrategy?.hasMore ?: false)

    /**
     * The trailing row is suppressed while the first-page loader shows, so an empty source then
     * shows only that single loader row.
     */
    val hasLastNonDataItem: Boolean
        get() = (hasFooter || (source.nextPageLoadStrategy?.hasMore
                ?: false)) && !shouldShowFirstPageLoader

    /**
     * Adapter position of the first data item, or -1 when the source is empty
     */
    val firstDataItemIndex: Int
        get() = when {
            source.count == 0 -> -1
            // Example: with a header and 3 items, the data sit at positions 1 to 3.
            hasFirstNonDataItem -> 1 // With dummy frame at start
            else -> 0
        }

    /**
     * Adapter position of the last data item, or -1 when the source is empty
     */
    val lastDataItemIndex: Int
        get() = when {
            source.count == 0 -> -1
            hasFirstNonDataItem -> source.count // With dummy frame at start
            else -> source.count - 1
        }
    //endregion

    override fun getItemCount() = run {
        // Example: 3 items, a header and more forward pages give 1 + 3 + 1 = 5 rows.
        var count = dataItemCount

        if (hasFirstNonDataItem) count++

        if (hasLastNonDataItem) count++

        count
    }

    /**
     * The checks run in priority order, so at position 0 the first-page loader wins over the
     * backward spinner, which wins over the header. Positions past lastDataItemIndex map to the
     * forward spinner first, then the footer. With a header, 3 items and more forward pages,
     * position 0 is HEADER, positions 1 to 3 use their binders, and position 4 is LOADER_FORWARD.
     * For an empty source lastDataItemIndex is -1, so any position not taken at 0 falls into the
     * trailing branch.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            // We show the `reset`/`first-page` loader
            position == 0 && shouldShowFirstPageLoader -> ViewTypes.LOADER_FIRST_PAGE.value

            // We show the upward-loading spinner
            position == 0 && source.previousPageLoadStrategy?.hasMore == true -> ViewTypes.LOADER_BACKWARD.value

            // We show the header
            position == 0 && hasHeader -> ViewTypes.HEADER.value

            // We're past the data items
            position > lastDataItemIndex -> when {
                // We show the down-loading spinner
                source.nextPageLoadStrategy?.hasMore == true -> ViewTypes.LOADER_FORWARD.value

                // We show the footer
                hasFooter -> ViewTypes.FOOTER.value

                // We show what the binders have
                else -> componentBinders
                    .findBinderIndex(source.getItem(getDataIndex(position)))
                    .takeIf { it > -1 }
                    ?: ViewTypes.INVALID.value
            }

            // We show what the binders have
            else -> componentBinders
                .findBinderIndex(source.getItem(getDataIndex(position)))
                .takeIf { it > -1 }
                ?: ViewTypes.INVALID.value
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Stores the RecyclerView this adapter is attached to; onDetachedFromRecyclerView clears
        // it.
        this.recyclerView = recyclerView
    }

    /*
     * Here we populate the view assigned to this position
     * using the data assigned to this position and the binder assigned to this data
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Worked out again from the current source state, not read from the holder.
        val viewType = getItemViewType(position)

        when {
            viewType == ViewTypes.HEADER.value -> {
                (holder as ComponentViewHolder<*>)
                    .component
                    .run {
                        (this as ContainerComponent).also {
                            it.renderAndPopulate()
                            // The injected params replace whatever layout params the container got
                            // when its view was created.
                            injectedLayoutParams?.let { params -> it.rootView.layoutParams = params }
                        }
                    }
            }

            viewType == ViewTypes.FOOTER.value -> {
                (holder as ComponentViewHolder<*>)
                    .component
                    .run {
                        (this as ContainerComponent).also {
                            it.renderAndPopulate()
                            injectedLayoutParams?.let { params -> it.rootView.layoutParams = params }
                        }
                    }
            }

            viewType == ViewTypes.LOADER_FIRST_PAGE.value -> {

                (holder as? ComponentViewHolder<*>)?.component?.renderAndPopulate()

                // No fetch starts during a forced refresh, because source.refresh is already
                // reloading the data.
                if (!forceRefreshing) {
                    // Fetching is driven by binding: every bind of this row launches a fetch, and
                    // fetchPage drops it if one is already running.
                    scope.launch { fetchFirstPage() }
                }
            }

            viewType == ViewTypes.LOADER_BACKWARD.value -> {
                // Each bind of the backward spinner asks for the previous page; fetchPage's
                // isFetching guard drops repeats.
                scope.launch { fetchPage(PaginationDirection.BACKWARDS) }
            }

            viewType == ViewTypes.LOADER_FORWARD.value -> {
                // Each bind of the forward spinner asks for the next page under the same guard.
                scope.launch { fetchPage(PaginationDirection.FORWARD) }
            }

            viewType == ViewTypes.INVALID.value -> {
                (holder as ComponentViewHolder<*>)
                    .component
                    .let { it as UnimplementedComponent }
                    .also { component ->
                        (component.model as UnimplementedModel).run {
                            // With dismissal disabled, the row only shows the missing-binder
                            // message; the dismiss action would rebind the same position.
                            message = MNString.fromString("No Binder Found!")
                            allowDismiss = false
                            onDismissClicked = MNAction {
                                notifyItemChanged(holder.bindingAdapterPosition)
                            }
                        }
                    }
                    .renderAndPopulate()
            }

            else ->
                source
                    .getItem(getDataIndex(position))
                    .let {
                        // We get the component for this view holder type
                        val component = (holder as ComponentViewHolder<*>).component

                        // We give the component the data and tell it to populate itself
                        componentBinders
                            .get(viewType)
                            .populateComponent(component, it)
                        // The binder fills the component's model first, and the component then
                        // renders from it.
                        component.renderAndPopulate()
                    }
        }
    }

    /**
     * Converts an adapter position into an index of the source
     */
    fun getDataIndex(position: Int) =
        when {
            // Example: with a header, adapter position 1 is source index 0.
            hasFirstNonDataItem -> position - 1
            else -> position
        }

    /**
     * The inverse of getDataIndex: adds one when position 0 holds a non-data row.
     */
    fun getAdapterIndex(index: Int) =
        if (hasFirstNonDataItem) index + 1 else index

    /**
     * False for header, loader and footer rows, and for every position when the source is empty.
     */
    fun isDataItem(position: Int) =
        dataItemCount > 0 && position >= 0 && position <= lastDataItemIndex && firstDataItemIndex <= position

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Forgets the stored view only if it is the one being detached.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == ViewTypes.HEADER.value -> {
                header.run {
                    // The single header component is reused: createView runs again on it against
                    // this parent for every new holder.
                    createView(parent.inflater, parent) // As parent
                    wrapInVH()
                }
            }
            viewType == ViewTypes.FOOTER.value -> {
                footer.run {
                    createView(parent.inflater, parent) // As parent
                    wrapInVH()
                }
            }
            viewType == ViewTypes.LOADER_FIRST_PAGE.value -> {
                firstPageLoader.run {
                    // Created without a parent, then removed from any parent it still has, so the
                    // new holder can attach it.
                    this.createView(parent.inflater)
                    (rootView.parent as? ViewGroup)?.run { removeView(rootView) }
                    ComponentViewHolder(this)
                }
            }
            viewType == ViewTypes.LOADER_BACKWARD.value || viewType == ViewTypes.LOADER_FORWARD.value -> {
                // One shared holder serves both spinner directions; its item view is taken out of
                // its current parent before it is handed back.
                spinner.itemView.run {
                    (this.parent as? ViewGroup)?.removeView(this)
                    spinner
                }
            }
            viewType == ViewTypes.INVALID.value -> {
                // Unlike the header and footer, a new placeholder component is built for each
                // holder.
                UnimplementedComponent(UnimplementedModel())
                    .apply { createView(parent.inflater, parent) }
                    .wrapInVH()
            }
            else -> componentBinders.get(viewType).createComponent().run {
                createView(parent.inflater, parent)
                this.wrapInVH()
            }
        }
    }

    fun clearComponentBinders() {
        Timber.d("Unregistering ${componentBinders.count} Component Binders...")
        componentBinders.clear()
    }

    fun clearLoadingFlags() {
        // Resets every in-progress marker so loader rows can start fetches again; fetch callbacks
        // still pending will reset them again when they arrive.
        forceRefreshing = false

        source.previousPageLoadStrategy
            ?.isFetching = false

        source.nextPageLoadStrategy
            ?.isFetching = false
    }

    fun forceRefresh(
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        // Runs forcePrefetch in the adapter's scope; onSuccess is called only after the list is
        // redrawn.
        scope.launch { forcePrefetch(onSuccess, onError) }
    }

    fun isSourceEmpty() = source.isSourceEmpty

    fun <C : BaseComponent<*, *>> registerComponentBinder(binder: ComponentBinder<T, C>) {
        // The logged type ID is the binder count before this binder is registered.
        Timber.d("Registering Component Binder \"$binder\" as Type ID ${componentBinders.count}")
        componentBinders.register(binder)
    }

    override fun onPropertyChanged(sender: Observable, propertyId: Int) {
        // Any observed property change redraws every item, with no per-item diffing.
        notifyDataSetChanged()
    }

    /**
     * Returns this for chaining; the adapter is not notified, even though the item count may
     * change.
     */
    fun updateSource(source: IndexablePageableModel<T>): ComponentAdapter<T> =
        this.also { this.source = source }

    fun setInjectedLayoutParams(params: ViewGroup.LayoutParams?) {
        injectedLayoutParams = params
    }

    /**
     * Only the footer model's visibility changes; hasFooter still depends on its children, so the
     * footer row keeps its place in the list.
     */
    fun toggleFooterVisibility(visible: Boolean) {
        (footer.model as ContainerModel).toggleGone(!visible)
    }

    /**
     * The success handler returns true when it has handled the update itself,
     * otherwise the adapter refreshes all items
     */
    fun setConditionalPostFetchEventHandlers(
        successHandler: MNResponder<Boolean, PaginationResult>,
        errorHandler: MNConsumer<CommandError>
    ) {
        // Replaces any earlier pair, since only one pair is held.
        postFetchSuccessHandler = successHandler
        postFetchErrorHandler = errorHandler
    }

    fun setPostFetchEventHandlers(
        successHandler: MNConsumer<PaginationResult>,
        errorHandler: MNConsumer<CommandError>
    ) =
        setConditionalPostFetchEventHandlers(
            MNResponder<Boolean, PaginationResult> { result ->
                successHandler.accept(result)
                // Returning false means the adapter always falls back to notifyDataSetChanged.
                false
            },
            errorHandler
        )

    private fun notifyItemsAdded(result: PaginationResult) {
        // A missing handler and a false answer both lead to a full redraw; only an explicit true
        // skips it.
        if (postFetchSuccessHandler?.accept(result) != true) {
            notifyDataSetChanged()
        }
    }

    // Loads the first page into an empty source
    private fun fetchFirstPage() {
        // Fetches forward first and falls back to backward only when forward has no more pages.
        if (source.nextPageLoadStrategy?.hasMore == true) {
            fetchPage(PaginationDirection.FORWARD)
        } else {
            fetchPage(PaginationDirection.BACKWARDS)
        }
    }

    private fun fetchPage(direction: PaginationDirection) {
        val loadStrategy = when (direction) {
            PaginationDirection.BACKWARDS -> source.previousPageLoadStrategy
            PaginationDirection.FORWARD -> source.nextPageLoadStrategy
        }
        // Blocks duplicate requests, because the same loader row may be bound many times while one
        // request is in flight.
        if (loadStrategy == null || loadStrategy.isFetching) return

        // Set before fetch so that binds during the request are dropped; both callbacks clear it
        // before anything else runs.
        loadStrategy.isFetching = true
        loadStrategy.fetch(
            { result: PaginationResult ->
                loadStrategy.isFetching = false
                notifyItemsAdded(result)
            },
            { error: CommandError ->
                loadStrategy.isFetching = false
                // On error nothing is redrawn, so the loader row stays in place and its next bind
                // tries again.
                postFetchErrorHandler?.accept(error)
            }
        )
    }

    private fun forcePrefetch(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // While this is set, binding the first-page loader does not launch a competing fetch.
        forceRefreshing = true

        source.refresh(
            {
                forceRefreshing = false
                // The whole list is redrawn before the caller's onSuccess runs.
                notifyDataSetChanged()
                onSuccess.run()
            },
            { error: CommandError ->
                forceRefreshing = false
                // On failure the list is not redrawn; only the flag is cleared and the caller is
                // told.
                onError.accept(error)
            }
        )
    }

    /**
     * Takes an adapter position, not a source index, and converts it before looking up the item.
     */
    fun getDebugStringForIndex(index: Int): String {
        return componentBinders
            .getDebugStringForData(
                source.getItem(getDataIndex(index))
            )
    }
}
