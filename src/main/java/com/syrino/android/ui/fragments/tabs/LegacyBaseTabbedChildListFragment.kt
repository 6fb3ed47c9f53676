/*
 * Deprecated base for one list shown inside a tabbed container. It is a recycler backed by a
 * GenericListAdapter whose items come from the subclass's fetch. refreshList resets pagination,
 * clears the items and loads from the start. loadMore is called through the
 * InfiniteLoadingProvider role and appends later pages. Both set isFetchInProgress, finishFetch
 * clears it, and refreshList, hasMore and onResume check it so no new load starts while one is
 * pending. onSetupComponents wires the adapter and pull-to-refresh, and onResume starts the first
 * load when the list is empty.
 */
package com.syrino.android.ui.fragments.tabs

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.adapters.GenericListAdapter
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.decorations.SpaceDecoration
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/**
 * @deprecated There are various reasons why this experience was deprecated, ranging from design
 * language not being consistent across platforms to ramming in a button in place of the tabs while
 * maintaining the naming of tabs and functionality of a page viewer.  In general we are moving away
 * from multiple states held in individual fragments to be swapped between and instead are aiming
 * toward a more consistent unified filtering paradigm of mutable state in a single fragment
 * controlled by filters and sorting methods
 */
@Deprecated(
    message = "There are various reasons why this experience was deprecated, ranging from design language " +
        "not being consistent across platforms to ramming in a button in place of the tabs while " +
        "maintaining the naming of tabs" +
        "and functionality of a page viewer.  In general we are moving away from multiple states " +
        "held in individual fragments to be swapped between and instead are aiming toward a more " +
        "consistent unified filtering paradigm" +
        "of mutable state in a single fragment controlled by filters and sorting methods"
)
abstract class LegacyBaseTabbedChildListFragment<T : Any> : FullComponentFragment(),
    GenericListAdapter.AdapterHandler<T>,
    DisableSpaceContext,
    InfiniteLoadingProvider<List<T>> {

    /**
     * refreshList and loadMore wrap both callbacks so that either one clears the in-progress flag
     * before the result is handled.
     */
    abstract fun fetch(onSuccess: MNConsumer<List<T>>, onError: MNConsumer<CommandError>)

    /**
     * Gates both hasMore and the automatic first load in onResume.
     */
    abstract fun canFetchMore(): Boolean
    /**
     * A false result lets refreshList skip any refresh that is not forced.
     */
    abstract fun needsRefresh(): Boolean
    abstract fun createListItem(): BaseComponent<*, *>
    abstract fun populateListItem(component: BaseComponent<*, *>, data: T)
    abstract fun resetPagination()
    /**
     * onResume uses this count, not itemsCount, to decide whether the list is empty.
     */
    val bodyItemsCount: Int get() = adapter.getBodyItemCount()
    val itemsCount: Int get() = adapter.itemCount
    /**
     * An empty string makes onSetupComponents use emptyContainer as the empty state instead of
     * text.
     */
    open fun getEmptyText() = ""
    open val emptyContainer: ContainerComponent = ContainerComponent.create()
    open fun getItemSpacingRes() = R.dimen.size_24
    override fun getViewHolder(): RecyclerView.ViewHolder? {
        return LoadingViewHolder(recyclerComponent.rootView.context)
    }

    override val statusBarColor get() = MNColor.EMPTY
    /**
     * Returns null while the refresh indicator is showing or the list is empty.
     */
    fun getFirstItem(): T? = if (recyclerComponent.isRecyclerRefreshing()
        || adapter.items.isEmpty()
    ) null else adapter.items.first() as? T
    fun getLastItem(): T? = if (recyclerComponent.isRecyclerRefreshing()
        || adapter.items.isEmpty()
    ) null else adapter.items.last() as? T

    /**
     * Created on first use, with this fragment acting as both the adapter handler and the
     * infinite-loading provider.
     */
    private val adapter: GenericListAdapter<T> by lazy {
        return@lazy GenericListAdapter(this, this)
    }

    private val recyclerComponent: RecyclerComponent = RecyclerComponent(RecyclerModel())

    var isFetchInProgress: Boolean = false

    fun notifyItemChanged(item: T) {
        adapter.notifyItemChanged(adapter.getItemPosition(item))
    }

    /**
     * Only the first item that matches is refreshed, because return leaves the whole function and
     * not just the forEach lambda.
     */
    fun notifyItemChanged(predicate: (T) -> Boolean) {
        adapter.items.forEachIndexed { index, t ->
            if (predicate(t as T)) {
                adapter.notifyItemChanged(index)
                return
            }
        }
    }

    @JvmOverloads
    fun refreshList(force: Boolean = false) {

        // && binds tighter than ||, so this returns when no refresh is needed and force is false,
        // or when a fetch is already running. For example, force = true still returns while a
        // fetch is pending. In both cases the refresh indicator is turned off so it does not keep
        // spinning.
        if (!needsRefresh() && !force || isFetchInProgress) {
            recyclerComponent.toggleRecyclerRefreshing(false)
            return
        }

        recyclerComponent.toggleRecyclerRefreshing(true)

        // Pagination and items are reset first so the first page replaces the old list, since
        // onLoadSuccess only appends.
        resetPagination()
        adapter.items.clear()
        adapter.notifyDataSetChanged()

        isFetchInProgress = true
        // finishFetch runs before the result handler, so the flag and indicator are already
        // cleared when onLoadSuccess or onLoadFailed runs.
        fetch(
            onSuccess = { finishFetch(); onLoadSuccess(it) },
            onError = { finishFetch(); onLoadFailed(it) },
        )
    }

    fun removeItem(item: T) {
        // The position is read before the removal, while the item can still be found in the list.
        val position = adapter.getItemPosition(item)
        adapter.items.remove(item)
        adapter.notifyItemRemoved(position)
    }

    override fun onLoadSuccess(result: List<T>) {
        // Appends rather than replaces; refreshList has already cleared the list when starting
        // from the first page.
        adapter.items += result
        adapter.notifyDataSetChanged()
    }

    override fun onLoadFailed(failure: CommandError) {
        DialogUtil.showError(failure)
    }

    fun finishFetch() {
        isFetchInProgress = false
        // The recycler is only touched while the fragment is attached, because a callback or
        // onStop can arrive after it is detached.
        if (isAdded) {
            recyclerComponent.toggleRecyclerRefreshing(false)
        }
    }

    override fun show() {
        // Does not display this fragment; it only logs a warning.
        Timber.w("Attempted to show child fragment outside of list container UI!")
    }

    override fun shouldApplyTopInset() = false

    /// AdapterHandler<T> Implementation
    override fun onCreateComponent(): BaseComponent<*, *> {
        return createListItem()
    }

    override fun onRender() {
    }

    override fun onPopulateComponent(component: BaseComponent<*, *>, data: T) {
        populateListItem(component, data)
    }

    /// InfiniteLoadingProvider Implementation
    override fun hasMore(): Boolean {
        // More pages are requested only while resumed, while the subclass has more, and while no
        // fetch is pending.
        return isResumed && canFetchMore() && !isFetchInProgress
    }

    override fun canScrollUp(): Boolean {
        // -1 asks whether the list can scroll toward its start, and 1 below asks whether it can
        // scroll toward its end.
        return recyclerComponent.recycler.canScrollVertically(-1)
    }

    override fun canScrollDown(): Boolean {
        return recyclerComponent.recycler.canScrollVertically(1)
    }

    /**
     * Does not reset pagination or clear items, so the page is appended. The caller's callback
     * runs first, then onLoadSuccess appends the page or onLoadFailed shows the error. It does not
     * check isFetchInProgress itself and relies on hasMore for that.
     */
    override fun loadMore(onSuccess: MNConsumer<List<T>>, onFailure: MNConsumer<CommandError>) {
        isFetchInProgress = true
        fetch(
            onSuccess = { finishFetch(); onSuccess.accept(it); onLoadSuccess(it) },
            onError = { finishFetch(); onFailure.accept(it); onLoadFailed(it) }
        )
    }

    /// Fragment Overrides
    override fun onResume() {
        super.onResume()
        // Forces a first load when the list body is empty, nothing is pending and more can be
        // fetched, such as a tab whose list was never loaded.
        if (bodyItemsCount == 0 && !isFetchInProgress && canFetchMore()) {
            refreshList(true)
        }
    }

    override fun onStop() {
        super.onStop()
        // Clearing the flag here lets the next resume start a new load even if a callback from the
        // earlier fetch never arrives.
        finishFetch()
    }

    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)
        // Rebinds every row so each one shows the updated state.
        adapter.notifyDataSetChanged()
    }

    override fun onSetupComponents() {
        recyclerComponent.model.apply {
            adapter = this@LegacyBaseTabbedChildListFragment.adapter
            layoutManager = LinearLayoutManager(context)
            itemDecorator = SpaceDecoration(getItemSpacingRes(), true)
            setMatchParentHeight()
            // Text takes priority; only an empty string falls back to emptyContainer.
            if (getEmptyText().isNotEmpty()) {
                setEmptyStateText(MNString.fromString(getEmptyText()))
            } else {
                emptyStateComponent = emptyContainer
            }
            enableNestedScrolling = true
            // Pull-to-refresh always forces a reload and bypasses needsRefresh, but a pending
            // fetch still blocks it.
            setOnRefreshListener { refreshList(true) }
        }
        addBodyComponent(recyclerComponent)
    }
}
