package com.syrino.android.features.feed.shared

import android.view.Gravity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.DynamicIndexablePageableModel
import com.syrino.android.features.feed.decorations.FeedDecoration
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.views.StickyToastView
import aboutme.ComponentEventHandler
import app.email.verification.ResultTriConsumer
import app.feed.bindings.FeedRefreshAction
import app.handlers2.CommandResultConsumer
import app.lambdas2.MultiActionConsumer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Feed list that wraps a RecyclerComponent and mirrors feed model changes into the adapter as
 * position-level notifications.
 */
class FeedComposite(model: FeedModel) : BaseCompositeComponent<FeedComposite, FeedModel>(model),
												DynamicIndexablePageableModel.ChangeListener<FeedCard>
{
	val recyclerComponent = RecyclerComponent(RecyclerModel())

	private var badgeHideJob: Job? = null

	/**
	 * Both are assigned in onSetupComponents. Reading either one earlier, through the methods or
	 * change callbacks below, throws UninitializedPropertyAccessException.
	 */
	lateinit var layoutManager: LinearLayoutManager
	lateinit var componentAdapter: ComponentAdapter<FeedCard>

	/******************************************************************************************
	 * Public
	 *****************************************************************************************/

	fun canScrollVertically(direction: Int): Boolean =
		recyclerComponent.recycler.canScrollVertically(direction)

	fun hideFloatingBadge() {
		recyclerComponent.apply {
			model.shouldShowFloatingBadge = false
			// Model changes are flagged with markDirty so the recycler applies them.
			model.markDirty()
		}
	}

	fun scrollToTop(shouldScrollSmoothly: Boolean = false) {
		val recyclerView = recyclerComponent.recycler
		if (shouldScrollSmoothly) {
			recyclerView.smoothScrollToPosition(0)
		} else {
			recyclerView.scrollToPosition(0)
		}
	}

	/**
	 * Shows the floating "loading latest" badge with a spinner.
	 */
	fun showLoadingLatestBadge()
	{
		badgeHideJob?.cancel()
		recyclerComponent.apply {
			model.apply {
				floatingBadgeText = MNString.fromStringRes(R.string.loading_progress).withUpperCase()
				showFloatingBadgeSpinner = true
				shouldShowFloatingBadge = true
			}
			model.markDirty()
		}
	}

	/**
	 * Shows the floating "all caught up" badge.
	 */
	fun showAllCaughtUpBadge()
	{
		badgeHideJob?.cancel()
		recyclerComponent.apply {
			model.apply {
				floatingBadgeText = MNString.fromStringRes(R.string.caught_up_message).withUpperCase()
				showFloatingBadgeSpinner = false
				shouldShowFloatingBadge = true
			}
			model.markDirty()
		}

		// Tied to the lifecycle scope, so the hide is cancelled with it. It hides the badge after
		// two seconds unless another badge is shown first.
		badgeHideJob = lifecycleScope.launch {
			delay(2_000)
			hideFloatingBadge()
		}
	}

	/**
	 * Shows the floating "new activity" badge.
	 * @param onClick is called when the badge is tapped.
	 */
	fun showNewActivityBadge(onClick: MNAction)
	{
		badgeHideJob?.cancel()
		recyclerComponent.apply {
			model.apply {
				floatingBadgeText = MNString.fromStringRes(R.string.new_activities).withUpperCase()
				floatingBadgeIconRes = R.drawable.icon_chevron_up
				floatingBadgeClickHandler = onClick
				showFloatingBadgeSpinner = false
				shouldShowFloatingBadge = true
			}
			model.markDirty()
		}
	}

	fun isRefreshing(): Boolean {
		return recyclerComponent.isRecyclerRefreshing
	}

	/**
	 * Toggles touch interception on the recycler component.
	 */
	fun toggleScrollIntercept(enable: Boolean) {
		recyclerComponent.toggleTouchIntercept(enable)
	}

	fun rerenderVisibleCards() {
		layoutManager.let {
			// These are adapter positions, which include the header. isDataItem skips positions
			// that are not feed data.
			val start = it.findFirstVisibleItemPosition()
			val end = it.findLastVisibleItemPosition()
			for (index in start..end) {
				if (componentAdapter.isDataItem(index)) {
					componentAdapter.notifyItemChanged(index)
				}
			}
		}
	}

	/**
	 * Re-applies the empty state component and its alignment from this component's model
	 * to the recycler.
	 */
	 fun refreshEmptyState() {
		recyclerComponent.apply {
			// Inside apply, `model` is the recycler's model, so the composite's own model has to
			// be qualified.
			model.emptyStateComponent = this@FeedComposite.model.emptyStateComponent
			model.emptyStateAlignment = this@FeedComposite.model.emptyStateAlignment
			model.markDirty()
		}
     }

	fun refresh() {
		recyclerComponent.model.signalOnRefresh()
	}

	fun notifyFeedStopped() {
		componentAdapter.clearLoadingFlags()
	}

	fun notifyHeaderUpdated() {
		recyclerComponent.applyEmptyStatePaddings()
	}


	override fun onItemAdded(
		item: FeedCard,
		index: Int
	) {
		// The listener reports feed model indices. They are mapped to adapter positions because
		// the adapter also holds the header set in onSetupComponents.
		componentAdapter.notifyItemInserted(componentAdapter.getAdapterIndex(index))
	}

	override fun onItemRemoved(index: Int) {
		componentAdapter.notifyItemRemoved(componentAdapter.getAdapterIndex(index))
	}
	override fun onItemRefresh(index: Int) {
		componentAdapter.notifyItemChanged(componentAdapter.getAdapterIndex(index))
	}

	override fun onCollectionStale() {
		with (model.feedModel) {
			// While cards are pending, the stale collection is left as is and no refresh is
			// started.
			if (!hasPendingCards) {
				clear()
				// A list that no longer shows (its screen closed) leaves the first page to the list
				// that shows this feed next; a refresh here would end in this list's adapter alone.
				if (!isViewAvailable) return
				componentAdapter.forceRefresh(
					FeedRefreshAction(this@FeedComposite, 2),
					CommandResultConsumer(4)
				)
			}
		}
	}

	//region Lifecycle
	//--------------------------------------------------------------------------------------------
	// The list draws through its adapter, which the feed model's change callbacks above keep up
	// to date, so rendering and populating add nothing.
	override fun onRenderLayout() {}

	override fun onPopulateView() {}

	override fun onSetupComponents()
	{
		model.feedModel.attachDynamicChangeListener(this)

		componentAdapter = ComponentAdapter.create(
			MBApplication.mainActivity.lifecycleScope,
			model.feedModel,
			rootView.context
		).apply {
			// Uses the default clearExisting, so any binders already in the registry are dropped
			// first.
			FeedBinder.registerAllBinders(
				model.feedHost,
				componentBinders
			)
			this.header = model.feedHeader

			firstPageLoader
				.apply {
					// Clearing first leaves the sticky loading toast as the loader's only child.
					clearChildren()
					addChild(
						ViewComponent(StickyToastView(viewContext)).apply {
							withVerticalMarginRes(R.dimen._10sdp)
							horizontalAlignment = Gravity.CENTER_HORIZONTAL
							wrappedView.apply {
								setTitle(resolveString(R.string.loading_progress).uppercase())
								toggleSpinner(true)
								setStyle(StickyToastView.Style.DEFAULT)
							}
						}
					)
				}
			footer = model.feedFooter
		}

		layoutManager = LinearLayoutManager(rootView.context)

		recyclerComponent.apply {
			model.apply {
				adapter = componentAdapter
				layoutManager = this@FeedComposite.layoutManager
				itemDecorator = FeedDecoration(this@FeedComposite.model.feedModel)
				emptyStateComponent = this@FeedComposite.model.emptyStateComponent
				emptyStateAlignment = this@FeedComposite.model.emptyStateAlignment
				topScrollTriggerLimit = 100
				// The limit of 100 is read as a percentage.
				topScrollTriggerAsPercent = true
				enableNestedScrolling = true
				onScrollFromTopListener = MNBiConsumer { _, _ -> }
				// Only the scroll direction is used. dx and dy are ignored, and a new handler is
				// built for every scroll event.
				onScrollListener = MNTriConsumer { _, dx, dy ->
					FeedBadgeScrollHandler(this@FeedComposite)
						.handleScroll(recyclerComponent.isRecyclerScrollingUp)
				}

				// This listener is for when the swipe refresh layer is pulled down.
				onRefreshListener = MNConsumer {
					FeedRefreshAction(this@FeedComposite, 1).run()
				}
			}
		}.also { addComponent(this.recyclerComponent) }
	}

	companion object
}
