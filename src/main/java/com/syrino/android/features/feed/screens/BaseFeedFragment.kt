package com.syrino.android.features.feed.screens

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.utils.FirebaseUtils
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.feed.shared.FeedImpl
import com.syrino.android.features.feed.shared.FeedJankTracker
import com.syrino.android.features.feed.shared.FeedModel
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import timber.log.Timber

/**
 * Base for feed screens. It hosts one FeedComposite as the body and, when
 * shouldHaveTitleComponent() is true, a title header, and it forwards fragment results to handlers
 * registered through the host.
 */
abstract class BaseFeedFragment : FullComponentFragment(), FeedScreenHost {

    val feedComponent = FeedComposite(FeedModel())

    val titleComponent = TitleComponent(TitleModel())

    /**
     * Handlers are keyed by request id. They are one-shot: onFragmentResult removes each one after
     * calling it.
     */
    private val resultHandlers = mutableMapOf<String, MNBiConsumer<String, Serializable?>>()

    /**
     * feedModel is lateinit and only set in onSetupFeedComponent. Reading it before then throws,
     * so callers that may run earlier check this first.
     */
    fun isFeedModelInitialized() = this::feedModel.isInitialized
    lateinit var feedQuery: FeedQuery
    lateinit var feedModel: FeedInstance

    /*
     * ------------------------------------------
     * MBFragment Implementation
     * ------------------------------------------
     */

    override fun canScrollUp(): Boolean = feedComponent.canScrollVertically(-1)

    /**
     * A positive direction means downward, toward later feed items.
     */
    override fun canScrollDown(): Boolean = feedComponent.canScrollVertically(1)

    /**
     * Scrolling happens inside the feed component, so the fragment body itself never scrolls.
     */
    override fun canBodyScroll(): Boolean = false

    override fun shouldNotifyChildScrollNotifierParent(): Boolean = true

    override fun onChildComponentScrollStateChanged(isConsuming: Boolean) {
        notifyParentOfChildScrollState(isConsuming)
    }

    open fun onParseArguments() { }

    /**
     * Order matters: arguments are parsed before onCreateFeedQuery runs inside
     * onSetupFeedComponent, and the title is configured after the feed body is added.
     */
    override fun onSetupComponents() {
        onParseArguments()
        onSetupFeedComponent()
        onSetupTitleComponent()
        onRefreshTitleComponent()
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        // Results for ids with no registered handler are ignored.
        if (requestId !in resultHandlers)
            return

        Timber.d("Forwarding Request Result [$requestId] to Registered Handler")
        resultHandlers[requestId]?.accept(requestId, result)
        // The handler is dropped only after it returns, so a second result for the same id is
        // ignored unless the id is registered again.
        resultHandlers.remove(requestId)
    }

    /*
     * ------------------------------------------
     * FeedScreenHost Implementation
     * ------------------------------------------
     */

    override val hostTitle: TitleModel
        get() = titleComponent.model

    override fun setHostBackgroundColor(color: Int) = setBackgroundColor(color)

    /**
     * Background images are not supported here; the call only logs a warning.
     */
    @Suppress("UNUSED_PARAMETER")
    override fun setHostBackgroundImage(url: String) = Timber.w("Unsupported operation: Invoked setHostBackgroundImage for ${javaClass}")

    override fun toggleHostScrollIntercept(enable: Boolean) = feedComponent.toggleScrollIntercept(enable)

    override fun refreshHostTitle() = onRefreshTitleComponent()

    /**
     * There is no branding to reload at this level. It completes at once so a refresh task waiting
     * on onComplete still finishes.
     */
    override fun refreshBranding(onComplete: MNAction) = onComplete.run()

    override fun registerHostFragmentResultHandler(requestId: String, callback: MNBiConsumer<String, Serializable?>) {
        Timber.d("Registering Request Callback Handler: $requestId")
        // Registering an id that is already present replaces the earlier handler.
        resultHandlers[requestId] = callback
    }

    /*
     * ------------------------------------------
     * BaseFeedFragment Implementation
     * ------------------------------------------
     */

    /**
     * Set the alignment used when the feed is empty. May be overridden in subclasses to change the alignment.
     * @return alignment used to align the feed's empty view.
     */
    open fun getEmptySpaceAlignment(): Int = 1

    /**
     * Get or create the [FeedInstance] and set it into the [feedComponent] as well as any listeners the [FeedInstance] contains.
     */
    open fun onSetupFeedComponent() {
        // This load-time trace is stopped when the first page arrives (onAfterFetch) and cancelled
        // in onDestroyView.
        FirebaseUtils.startMonitor(
            FirebaseUtils.MeasureType.FEED_LOAD_TIME,
            FeedImpl.LEGACY.asTraceAttributes()
        )
        // An existing instance may be returned for the query. Its listeners are reassigned below
        // so they call into this fragment.
        feedModel = Feed.getOrCreateFeedInstance(onCreateFeedQuery())
        // The query is taken from the instance actually in use, not from onCreateFeedQuery's
        // result.
        feedQuery = feedModel.query

        feedModel.setOnAfterFetchListener(MNBiConsumer(::onAfterFetch))
        feedModel.setOnAfterDynamicAddListener { onAfterDynamicAdd() }
        feedModel.setOnAfterDynamicRemoveListener { onAfterDynamicRemove() }

        with(feedComponent.model) {
            // The qualifier is needed because inside with(), feedModel refers to the component
            // model's property.
            feedModel = this@BaseFeedFragment.feedModel
            feedHost = this@BaseFeedFragment
            emptyStateComponent = onCreateEmptyFeedComponent()
            emptyStateAlignment = getEmptySpaceAlignment()
            setOnHardRefreshListener(BaseFeedBiConsumer(this@BaseFeedFragment, 1))
            // The floating badge is hidden only while the user is actively dragging with a
            // positive distance.
            setOnScrollListener { _, state, distance ->
                if (state == RecyclerView.SCROLL_STATE_DRAGGING && distance > 0)
                    feedComponent.hideFloatingBadge()
            }
        }

        addBodyComponent(feedComponent)
    }

    /**
     * Called after the [FeedInstance] completes the fetching process.
     *
     * @param firstPage Boolean indicating if this was the first request to fetch for the [FeedInstance].
     * @param count Integer count indicating the number of items retrieved for the [FeedInstance].
     */
    open fun onAfterFetch(firstPage: Boolean, count: Int) {
        // Only the first page ends the load-time trace; later pages are pagination.
        if (firstPage) {
            FirebaseUtils.stopMonitor(FirebaseUtils.MeasureType.FEED_LOAD_TIME)
        }
    }

    open fun onAfterDynamicAdd() { }

    open fun onAfterDynamicRemove() { }

    /**
     * Create the default feed query that will be used by the [feedComponent]. Must be overridden in subclasses.
     * @return [FeedQuery] to use.
     */
    abstract fun onCreateFeedQuery(): FeedQuery

    /**
     * Create the empty text component. May be overridden in subclasses to change.
     * @return [BaseComponent] used in the feed when no items are present in the feed for the query.
     */
    open fun onCreateEmptyFeedComponent(): BaseComponent<*, *> = ContainerComponent(ContainerModel())

    /** @return Boolean indicating if a Title Component must be added to the context. Defaults to [true]. */
    open fun shouldHaveTitleComponent(): Boolean = true

    /**
     * If the title component is present, refresh the state.
     */
    open fun onRefreshTitleComponent() {
        // Without a title component there is nothing to mark dirty.
        if (shouldHaveTitleComponent())
            titleComponent.model.markDirty()
    }

    open fun onRefreshComplete() {
        refreshHostTitle()

        // Refetches network-level data tied to this fragment after a refresh.
        Network.current().onlineLiveSpaces.fetch(this)
        Network.current().welcomeChecklist.triggerFetch(this)
    }

    open fun onRegisterRefreshTask(executor: ParallelExecutor) {
        // Branding refresh runs as a parallel task. It completes only when refreshBranding calls
        // onComplete.
        ParallelExecutor.ParallelTask(
            "Refresh Branding",
            true,
            ::refreshBranding
        ).let(executor::addTask)
    }

    /**
     * Set up the top scrolling header space.
     */
    open fun onSetupTitleComponent() {
        if (!shouldHaveTitleComponent())
            return
        with(titleComponent) {
            model.configureFor(this@BaseFeedFragment)
            attachToFragment(this@BaseFeedFragment)
            this@BaseFeedFragment.withHeaderBackgroundColor(MNColor.surfaceColor.get(requireContext()))
        }
    }

    // Drawer status tracker
    private val drawerEventListener = object : MainActivity.DrawerEventListener {
        override fun onDrawerOpened() { }
        override fun onDrawerClosed() { shouldHaveTitleComponent() }
    }

    override fun onStop() {
        // The feed is notified before the fragment's own stop handling runs.
        feedComponent.notifyFeedStopped()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Jank tracking is attached only while resumed and detached in onPause.
        FeedJankTracker.attach(requireActivity(), FeedImpl.LEGACY)

        // Add to Crashlytics active screen.
        FirebaseCrashlytics.getInstance().setCustomKey("active_screen", "feed")
    }

    override fun onPause() {
        FeedJankTracker.detach()
        // The key is cleared so crash reports are not tagged "feed" while the screen is not in
        // front.
        FirebaseCrashlytics.getInstance().setCustomKey("active_screen", "")
        super.onPause()
        MBApplication.mainActivity.removeDrawerEventListener(drawerEventListener)
    }

    override fun onDestroyView() {
        // Cancels the trace if the view goes away before the first page arrived.
        FirebaseUtils.cancelMonitor(FirebaseUtils.MeasureType.FEED_LOAD_TIME)
        super.onDestroyView()
    }

    // Called when a different Fragment launches over the top of this one
    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)
        feedComponent.rerenderVisibleCards()
    }

}
