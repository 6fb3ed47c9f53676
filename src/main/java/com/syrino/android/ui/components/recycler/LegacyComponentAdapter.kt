/*
 * Feeds a RecyclerView from a pageable model, with an optional header row or backward loader
 * before the data and a footer or forward loader after it. Binding a loader row starts the fetch
 * of the previous or next page, and three flags stop a second fetch in the same direction or
 * during a forced refresh. View types are negative constants for non-data rows and non-negative
 * binder indexes for data rows. Adapter positions and data indexes differ by one whenever a first
 * non-data row exists. Page results reach callers only through handlers set with
 * setPostFetchEventHandlers or setConditionalPostFetchEventHandlers.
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
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.extensions.inflater
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.visible
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.UnimplementedModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.SpinnerView

import timber.log.Timber

@Deprecated("This class is no longer in use. Please use ComponentAdapter")
class LegacyComponentAdapter<T> constructor(
    private val handler: SubscriptionHandler,
    private var source: LegacyIndexablePageableModel<T>,
    private val spinner: RecyclerView.ViewHolder,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ObservableCallback
{
  // <editor-fold desc="Companion Functions">
  companion object
  {
    /**
     * create
     *
     * @param handler Subscription handler used for fetching pages
     * @param source Pageable model from which data is loaded and displayed
     *
     * @return New Adapter instance
     */
    @JvmStatic
    fun <T> create(
        handler: SubscriptionHandler,
        source: LegacyIndexablePageableModel<T>
    ): LegacyComponentAdapter<T>
    {
      // Uses the handler's viewContext to inflate the default spinner.
      return create(handler, source, handler.viewContext)
    }

    /**
     * create
     *
     * @param handler Subscription handler used for fetching pages
     * @param source Pageable model from which data is loaded and displayed
     * @param context A context instance for loading layouts
     *
     * @return New Adapter instance
     */
    @JvmStatic
    fun <T> create(
        handler: SubscriptionHandler,
        source: LegacyIndexablePageableModel<T>,
        context: Context
    ): LegacyComponentAdapter<T>
    {
      return create(handler, source, context, null)
    }

    /**
     * create
     *
     * @param handler Subscription handler used for fetching pages
     * @param source Pageable model from which data is loaded and displayed
     * @param context A context instance for loading layouts
     * @param layoutParams layout params for the loading spinner view
     *
     * @return New Adapter instance
     */
    @JvmStatic
    fun <T> create(
        handler: SubscriptionHandler,
        source: LegacyIndexablePageableModel<T>,
        context: Context,
        layoutParams: ViewGroup.LayoutParams? = null
    ): LegacyComponentAdapter<T>
    {
      // Default spinner holder is dark and 32 in size; the given layout params replace its
      // itemView's params only when they are non-null.
      val defSpinnerView = LoadingViewHolder(context).apply {
        setSpinnerColor(SpinnerView.Color.DARK)
        setSpinnerSize(IconSize.SIZE_32)

        if (layoutParams != null)
        {
          itemView.layoutParams = layoutParams
        }
      }
      return create(handler, source, defSpinnerView)
    }

    /**
     * create
     *
     * @param handler Subscription handler used for fetching pages
     * @param source Pageable model from which data is loaded and displayed
     * @param spinnerView A view holder to use for loading spinners
     *
     * @return New Adapter instance
     */
    @JvmStatic
    fun <T> create(
        handler: SubscriptionHandler,
        source: LegacyIndexablePageableModel<T>,
        spinnerView: RecyclerView.ViewHolder
    ): LegacyComponentAdapter<T>
    {
      return LegacyComponentAdapter(handler, source, spinnerView)
    }
  }
  // </editor-fold>

  private var postFetchHandler : MNResponder<Boolean, PaginationResult>? = null
  // Both handlers stay null until one of the setter methods runs; until then the safe calls drop
  // page results and errors from loader rows.
  private var postFetchErrorHandler : MNConsumer<CommandError>? = null

  // When set, these params are applied to the header and footer root views on every bind.
  var injectedLayoutParams: ViewGroup.LayoutParams? = null

  // Each flag is set before a fetch starts and cleared in that fetch's callbacks. While any flag
  // is true, forceRefresh loads nothing. A loader row starts no fetch while its own direction's
  // flag or isForceRefreshing is set.
  var isForceRefreshing = false
    private set
  var isFetchingPrevious = false
    private set
  var isFetchingNext = false
    private set

  val componentBinders = ComponentBinderGroup<T>()

  // Header and footer only take up a row while their containers have children.
  var header: ContainerComponent = ContainerComponent(ContainerModel())
  var footer: ContainerComponent = ContainerComponent(ContainerModel())

  @Retention(AnnotationRetention.SOURCE)
  annotation class ViewTypes
  {
    companion object
    {
      // All constants are negative, so they never clash with binder indexes, which start at 0 and
      // serve as the view types of data rows.
      const val INVALID = -999
      const val HEADER = -10
      const val LOADER_BACKWARD = -20
      const val LOADER_FORWARD = -30
      const val FOOTER = -40
    }
  }

  val isSourceEmpty: Boolean get() = source.isSourceEmpty

  // Any change to an observed property redraws the whole list.
  override fun onPropertyChanged(sender: Observable, propertyId: Int)
  {
    notifyDataSetChanged()
  }

  fun clearComponentBinders()
  {
    Timber.d("Unregistering ${componentBinders.count} Component Binders...")
    componentBinders.clear()
  }

  // Swaps the model without calling notifyDataSetChanged, so any redraw is left to the caller;
  // returns this for chaining.
  fun updateSource(source: LegacyIndexablePageableModel<T>): LegacyComponentAdapter<T>
  {
    this.source = source

    return this
  }

  private fun clearLoadingFlags()
  {
    isForceRefreshing = false

    isFetchingPrevious = false

    isFetchingNext = false
  }

  // Maps a data index to an adapter position: with a header or backward loader at row 0, data
  // index 0 sits at position 1.
  private fun getAdapterIndex(index: Int): Int = index + (if (hasFirstNonDataItem) 1 else 0)

  // Inverse of getAdapterIndex: for example, position 3 maps to data index 2 when a first non-data
  // row exists.
  private fun getDataIndex(position: Int): Int = position - if (hasFirstNonDataItem) 1 else 0

  // Takes an adapter position and converts it to a data index before looking up the item.
  private fun getDebugStringForIndex(index: Int) : String? = source.getItem(getDataIndex(index)).let { data ->
    componentBinders.getDebugStringForData(data)
  }

  // Is -1 for an empty source; otherwise it is 1 when row 0 is a header or backward loader, else
  // 0.
  val firstDataItemIndex: Int
    get() = when
    {
      source.count() == 0       -> -1
      hasFirstNonDataItem -> 1
      else                    -> 0
    }

  // For example, with 5 items the data rows span 1..5 when a first non-data row exists, and 0..4
  // when it does not.
  private val lastDataItemIndex: Int
    get() = when
    {
      source.count() == 0       -> -1
      hasFirstNonDataItem -> source.count()
      else                    -> source.count() - 1
    }

  private val canPaginateForward: Boolean
    get() = source.loadStrategy.isEqualAny(
        InfiniteLoadStrategy.FORWARD,
        InfiniteLoadStrategy.BOTH
    )

  private val canPaginateBackward: Boolean
    get() = source.loadStrategy.isEqualAny(
        InfiniteLoadStrategy.BACKWARD,
        InfiniteLoadStrategy.BOTH
    )

  // Row 0 is a non-data row when there is a header or when an earlier page can still be loaded
  // backward.
  private val hasFirstNonDataItem: Boolean
    get() = hasHeader || canPaginateBackward && source.hasPrevious

  // The last row is a non-data row when there is a footer or when a later page can still be loaded
  // forward.
  private val hasLastNonDataItem: Boolean
    get() = hasFooter || canPaginateForward && source.hasNext

  val dataItemCount: Int
    get() = source.count()

  val hasHeader: Boolean
    get() = header.hasChildren()

  val hasFooter: Boolean
    get() = footer.hasChildren()

  // True only for positions between firstDataItemIndex and lastDataItemIndex, and only when the
  // source is non-empty.
  fun isDataItem(position: Int): Boolean = source.count() > 0 && position >= 0 && position <= lastDataItemIndex && firstDataItemIndex <= position

  // At row 0 the backward loader takes precedence over the header, so the header is not shown
  // while earlier pages remain. Past the last data row the forward loader likewise takes
  // precedence over the footer. Data rows get the index of the first binder that accepts the item,
  // or INVALID when none does.
  override fun getItemViewType(position: Int): Int = when {
    position == 0 && canPaginateBackward && source.hasPrevious -> ViewTypes.LOADER_BACKWARD
    position == 0 && hasHeader -> ViewTypes.HEADER
    position > lastDataItemIndex -> when
    {
      canPaginateForward && source.hasNext -> ViewTypes.LOADER_FORWARD
      hasFooter                          -> ViewTypes.FOOTER
      else -> {
        componentBinders.findBinderIndex(source.getItem(getDataIndex(position)))
            .takeIf { it > -1 } ?: ViewTypes.INVALID
      }
    }
    else -> componentBinders.findBinderIndex(source.getItem(getDataIndex(position)))
        .takeIf { it > -1 } ?: ViewTypes.INVALID
  }

  // The logged type ID is the binder count before the new binder is added.
  fun <C : BaseComponent<*, *>> registerComponentBinder(binder: ComponentBinder<T, C>)
  {
    Timber.d("Registering Component Binder \"$binder\" as Type ID ${componentBinders.count}")

    componentBinders.register(binder)
  }

  // For example, 10 items with a header and an active forward loader give 10 + 1 + 1 = 12 rows.
  // Header and backward loader share one row, as do footer and forward loader.
  override fun getItemCount(): Int = source.count() + (if (hasFirstNonDataItem) 1 else 0) + (if (hasLastNonDataItem) 1 else 0)

  fun forceRefresh(onSuccess: MNAction, onError: MNConsumer<CommandError>)
  {
    // When any fetch is already running, the caller's success callback runs at once and nothing is
    // loaded.
    if (isForceRefreshing || isFetchingNext || isFetchingPrevious)
    {
      Timber.d("Skipped refresh because we already in the middle of a fetch.isForceRefreshing: $isForceRefreshing, isFetchingNext:  $isFetchingNext, isFetchingPrevious: $isFetchingPrevious")
      onSuccess.run()
      return
    }

    Timber.d("Starting force refresh")
    isForceRefreshing = true

    // Only a purely BACKWARD strategy refreshes by fetching the previous page; every other
    // strategy fetches the next page.
    if (source.loadStrategy == InfiniteLoadStrategy.BACKWARD)
    {
      isFetchingPrevious = true
      source.fetchPrevious(
          handler,
          {
            // All flags are cleared on both paths so later fetches are not blocked. Only the
            // success path redraws the list before calling back.
            clearLoadingFlags()
            notifyDataSetChanged()
            onSuccess.run()
          },
          { error: CommandError ->
            clearLoadingFlags()
            onError.accept(error)
          }
      )
    }
    else
    {
      isFetchingNext = true
      source.fetchNext(
          handler,
          {
            clearLoadingFlags()
            notifyDataSetChanged()
            onSuccess.run()
          },
          { error: CommandError ->
            clearLoadingFlags()
            onError.accept(error)
          }
      )
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType)
  {
    // The same header component is reused, and createView runs on it every time a holder of this
    // type is made.
    ViewTypes.HEADER -> header.also {
      it.createView(parent.inflater, parent)
    }.wrapInVH()
    ViewTypes.FOOTER -> footer.also {
      it.createView(parent.inflater, parent)
    }.wrapInVH()
    // The forward loader reuses the spinner holder passed in at construction. The backward loader
    // gets a holder of its own, so both rows can be on screen at once.
    ViewTypes.LOADER_FORWARD -> spinner
    // The backward loader gets a new dark, 32-size spinner holder each time one is created.
    ViewTypes.LOADER_BACKWARD -> LoadingViewHolder(parent.context).setSpinnerColor(SpinnerView.Color.DARK).setSpinnerSize(IconSize.SIZE_32)
    // Rows that no binder accepts get a placeholder component.
    ViewTypes.INVALID -> UnimplementedComponent(UnimplementedModel()).also {
      it.createView(parent.inflater, parent)
    }.wrapInVH()
    else -> componentBinders[viewType].createComponent().also {
      it.createView(parent.inflater, parent)
    }.wrapInVH()
  }

  // Marks the footer model gone; the footer row still counts toward getItemCount while the
  // container has children.
  fun toggleFooterVisibility(visible: Boolean)
  {
    (footer.model as ContainerModel).toggleGone(!visible)
  }

  @Suppress("UNCHECKED_CAST")
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
  {
    // Recomputes the view type from the current state to choose the bind path, matching how the
    // holder was created only if the source and flags have not changed since.
    when (getItemViewType(position))
    {
      ViewTypes.HEADER ->
      {
        (holder as ComponentViewHolder<ContainerComponent>).component.also {
          it.renderAndPopulate()
          // Layout params are applied only when injectedLayoutParams is set.
          val layoutParams = injectedLayoutParams ?: return@also
          it.rootView.layoutParams = layoutParams
        }
      }

      ViewTypes.LOADER_BACKWARD ->
      {
        // The loader is hidden during a forced refresh, because that refresh runs its own fetch.
        holder.itemView.visible(!isForceRefreshing)

        // Binding this row is what triggers the load; the flag keeps repeated binds from starting
        // duplicate fetches.
        if (!isFetchingPrevious && !isForceRefreshing)
        {
          isFetchingPrevious = true

          source.fetchPrevious(
              handler,
              { count: Int ->
                isFetchingPrevious = false
                // Redraws every row, since the item count and the position offset can both change
                // after a page arrives.
                notifyDataSetChanged()
                // Reports the BACKWARDS direction with the count the source passed back; the first
                // field is always false here.
                postFetchHandler?.accept(PaginationResult(false, ComponentAdapter.PaginationDirection.BACKWARDS, count))
              },
              { error: CommandError ->
                isFetchingPrevious = false
                postFetchErrorHandler?.accept(error)
              }
          )
        }
      }

      ViewTypes.LOADER_FORWARD ->
      {
        // Acts on the shared spinner holder, which is the same holder onCreateViewHolder returns
        // for this type.
        spinner.itemView.visible(!isForceRefreshing)

        if (!isFetchingNext && !isForceRefreshing)
        {
          isFetchingNext = true

          source.fetchNext(
              handler,
              { count: Int ->
                isFetchingNext = false
                notifyDataSetChanged()
                // Reports the FORWARD direction with the loaded count after the list is redrawn.
                postFetchHandler?.accept(PaginationResult(false, ComponentAdapter.PaginationDirection.FORWARD, count))
              },
              { error: CommandError ->
                isFetchingNext = false
                postFetchErrorHandler?.accept(error)
              }
          )
        }
      }

      ViewTypes.FOOTER ->
      {
        (holder as ComponentViewHolder<ContainerComponent>).component.also {
          it.renderAndPopulate()
          val layoutParams = injectedLayoutParams ?: return@also
          it.rootView.layoutParams = layoutParams
        }
      }
      ViewTypes.INVALID ->
      {
        (holder as ComponentViewHolder<UnimplementedComponent>).component.also {
          val model = it.model as UnimplementedModel
          // The placeholder shows a fixed message with dismissal turned off, though a dismiss
          // action that removes this row is still attached.
          model.message = MNString.fromString("No Binder Found!")
          model.allowDismiss = false
          model.onDismissClicked = MNAction {
            notifyItemRemoved(holder.bindingAdapterPosition)
          }

          it.renderAndPopulate()
        }
      }
      else ->
      {
        // Populate data component
        val item: T = source.getItem(getDataIndex(position))
        // The same type lookup yields the index of the binder that accepted this item.
        val binder = componentBinders[getItemViewType(position)]
        binder.populateComponent(
            (holder as ComponentViewHolder<BaseComponent<*, *>>).component,
            item
        )
        // Renders after populating so the component shows the new item's data.
        holder.component.renderAndPopulate()
      }
    }
  }

  fun setPostFetchEventHandlers(successHandler: MNConsumer<PaginationResult>, errorHandler: MNConsumer<CommandError>)
  {
    // Wraps the plain consumer as a responder that always answers true.
    setConditionalPostFetchEventHandlers(MNResponder { result ->
      successHandler.accept(result)
      true
    }, errorHandler)
  }

  fun setConditionalPostFetchEventHandlers(successHandler: MNResponder<Boolean, PaginationResult>, errorHandler: MNConsumer<CommandError>)
  {
    // Replaces any earlier pair; only the latest handlers receive fetch results.
    this.postFetchHandler = successHandler
    this.postFetchErrorHandler = errorHandler
  }
}
