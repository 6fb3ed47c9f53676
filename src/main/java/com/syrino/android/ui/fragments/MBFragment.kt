/*
 * A base fragment that mirrors each lifecycle callback into an RxJava subject so subscriptions can
 * be bound to fragment events, and wraps its context in a UI mode when the class carries a
 * LocalContrastMode annotation. View updates requested before a view exists are queued and run on
 * the next resume. A process-wide registry in the companion lets one screen post a Serializable
 * result that the requesting fragment receives on its next resume or view update, provided it
 * called prepareForFragmentResult first. Back handling, status bar painting, enter-transition
 * offsets on API 34+, analytics and scroll-notifier lookup all hang off the lifecycle callbacks.
 */
package com.syrino.android.ui.fragments

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedCallback
import androidx.databinding.BaseObservable
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import butterknife.Unbinder
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.R
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.EmptyNetworkContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.navigation.bottom.ChildScrollNotifier
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.observable.ObservableCallback
import com.syrino.android.app.observable.ObservableObserver
import com.syrino.android.app.theme.LocalContrastMode
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.hasAnnotation
import com.syrino.android.extensions.simpleName
import com.syrino.android.extensions.wrapInUiMode
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.legacy.BroadcastObserver
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.FragmentModel
import com.syrino.android.presenters.utils.LogSubsystem
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.api.AppBackgroundingListener
import com.syrino.android.ui.fragments.constants.ScreenContext
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.io.Serializable
import timber.log.Timber

abstract class MBFragment : Fragment(),
    SubscriptionHandler,
    LifecycleProvider<FragmentEvent>,
    SpaceContext {

    /**
     * Runs onCreateFragmentModel, which subclasses may override, only on the first read of
     * fragmentData.
     */
    private val fragmentDataLazy = lazy { onCreateFragmentModel() }

    //region Fields
    var parentTag: String? = null
    open var isSkipOnBack = false
    open var isDirty = false
    var dirtyListener: MNAction? = null
    /**
     * Default true. setCanNavigate changes it; canNavigate and shouldShowPredictiveBackAnimation
     * read it.
     */
    private var navigable = true
    open var canSwipeToDismiss = true
    /**
     * Filled on the first read of navigationDrawerViewModel while a network is current, then
     * reused.
     */
    private var cachedNavigationDrawerViewModel: NavigationDrawerViewModel? = null

    /**
     * Set true in onResume and false in onStop.
     */
    private var resumed = false
    /**
     * Actions queued by updateViewWhenReady while no view exists. They run in insertion order on
     * the next onResume, then the list is cleared.
     */
    private val pendingActions = ArrayList<MNAction>()
    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so bindToLifecycle can
     * choose the right ending event even for subscriptions made late.
     */
    private val lifecycleSubject = BehaviorSubject.create<FragmentEvent>()
    /**
     * Request IDs this instance registered through prepareForFragmentResult. Each is removed once
     * its result has been delivered.
     */
    private val pendingResultIds = ArrayList<String>()
    /**
     * Set in every onCreate so that only the first loadHeavyUI call after creation is delayed.
     */
    private var deferLoad = false
    /**
     * Enter animation resource received in onCreateAnimator before the view existed. A value of 0
     * means none. onViewCreated applies it and then resets it.
     */
    private var pendingAnimation = 0
    /**
     * Becomes true once applyEnterTransition runs and is reset in onCreate. If it is still false
     * in onViewCreated on API 34+, the view is hidden for 200 ms.
     */
    private var animationShown = false

    /**
     * Receives requestCode, resultCode and intent from onActivityResult through
     * MNCallback.safeInvoke.
     */
    var activityResultHandler: MNTriConsumer<Int, Int, Intent?>? = null

    /**
     * Handed to super.onAttach and returned by the getContext override. It is null before attach
     * and after detach.
     */
    private var wrappedContext: Context? = null
    /**
     * A single lazily created instance, so the observer removed in onDestroyView is the same one
     * added in onViewCreated.
     */
    private val backgroundingObserverLazy = lazy { AppBackgroundingObserver(this) }
    /**
     * Set only when shouldHandleBackPressed returns true, and cleared in onDestroyView.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    //endregion Fields

    val fragmentData: FragmentModel by fragmentDataLazy

    //region Lifecycle
    open fun onUpdateFragmentView(intent: Intent) {
        // Lets results posted while this screen was already resumed arrive on a view update, for
        // example through postResult with forceTrigger.
        deliverPendingResults()
    }

    /**
     * Drives the drawer refresh in onResume. It is true when the class carries any annotation
     * listed in MainFragment.SUPPORTED_NAVIGATION.
     */
    fun shouldDisplayInMainFragment(): Boolean {
        return MainFragment.SUPPORTED_NAVIGATION.any { hasAnnotation(it) }
    }

    /**
     * When detached, debug builds throw, and other builds fall back to the application context.
     */
    override val viewContext: Context get() = context ?: if (Config.isDebug()) {
        throw NullPointerException("No context available for ${simpleName(this)}".format())
    } else {
        MBApplication.getContext()
    }

    fun <T : Annotation> hasAnnotation(annotationClass: Class<T>): Boolean {
        return javaClass.hasAnnotation(annotationClass)
    }

    override fun onAttach(context: Context) {
        // With the annotation, the context is wrapped in that mode's uiMode; otherwise the given
        // context is used unchanged. getContext and onGetLayoutInflater later return this same
        // wrapped context.
        val annotation = javaClass.getAnnotation(LocalContrastMode::class.java)
        wrappedContext = annotation?.value?.let { mode -> context.wrapInUiMode(mode.uiMode) } ?: context
        super.onAttach(wrappedContext!!)
        lifecycleSubject.onNext(FragmentEvent.ATTACH)

        // Walks parentFragment upward, nearest first, and keeps the first ChildScrollNotifier. If
        // none is found, it tries the host context, and otherwise logs a warning and leaves the
        // field null.
        if (shouldNotifyChildScrollNotifierParent()) {
            Timber.d("${simpleName(this)}: Finding parent ChildScrollNotifier...")
            var ancestorFragment: Fragment? = parentFragment
            while (ancestorFragment != null) {
                if (ancestorFragment is ChildScrollNotifier) {
                    parentScrollNotifier = ancestorFragment
                    Timber.d("${simpleName(this)}: Assigned parentScrollNotifier from ancestor: ${ancestorFragment.javaClass.simpleName}")
                    break
                }
                ancestorFragment = ancestorFragment.parentFragment
            }

            if (parentScrollNotifier == null) {
                if (context is ChildScrollNotifier) {
                    parentScrollNotifier = context
                    Timber.d("${simpleName(this)}: Assigned parentScrollNotifier from context (Activity).")
                } else {
                    Timber.w("${simpleName(this)}: ChildScrollNotifier not found in parent hierarchy or context.")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE)
        // Reset on every creation, so a recreated fragment defers its first heavy load again and
        // has no stale animation.
        deferLoad = true
        animationShown = false
        pendingAnimation = 0
    }

    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        val animator = super.onCreateAnimator(transit, enter, nextAnim)
        // Only on API 34+, and only for an entering fragment with a real animation resource. The
        // view is moved to the animation's start position now, or in onViewCreated if no view
        // exists yet. super's animator is returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && enter && nextAnim != 0) {
            val view = view
            if (view != null) {
                applyEnterTransition(nextAnim, view)
            } else {
                // Applied once the view has been created
                pendingAnimation = nextAnim
            }
        }
        return animator
    }

    @JvmField
    protected var unbinder: Unbinder? = null

    override fun onDestroyView() {
        // DESTROY_VIEW is emitted first, so subscriptions bound to it end while the view still
        // exists. The view is then detached from its parent.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }

        if (this is AppBackgroundingListener) {
            // Matches the addObserver call in onViewCreated, which uses the same lazy instance.
            ProcessLifecycleOwner.get().lifecycle.removeObserver(backgroundingObserverLazy.value)
        }

        // Removing and clearing the callback means the next view registers a fresh one.
        backPressedCallback?.remove()
        backPressedCallback = null
        unbinder?.unbind()
        // Once unbinder is cleared, isViewAvailable depends on view alone.
        unbinder = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY)
        super.onDestroy()
    }

    override fun onDetach() {
        if (shouldNotifyChildScrollNotifierParent()) {
            parentScrollNotifier = null
        }
        lifecycleSubject.onNext(FragmentEvent.DETACH)
        super.onDetach()
        // Cleared after super.onDetach, so from here on getContext returns null and viewContext
        // uses its fallback.
        wrappedContext = null
    }

    override fun <T> bindToLifecycle(): LifecycleTransformer<T> {
        // RxLifecycleAndroid ends the stream at the event that matches the latest one. A
        // subscription made after RESUME, for example, ends at PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject)
    }

    override fun <T> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<T> {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event)
    }

    /**
     * hide() keeps callers from pushing events into the subject.
     */
    override fun lifecycle(): Observable<FragmentEvent> = lifecycleSubject.hide()

    override fun onResume() {
        super.onResume()
        Timber.d("$fragmentTag onResume")
        FirebaseCrashlytics.getInstance().log("$fragmentTag onResume")

        // From here the steps run in a fixed order: emit RESUME, paint the status bar, enable
        // broadcasts, deliver results, run queued actions, refresh the drawer, set the space, then
        // log analytics.
        lifecycleSubject.onNext(FragmentEvent.RESUME)
        resumed = true

        paintStatusBarIfNeeded()
        BroadcastUtil.toggleBroadcasts(this, true)

        // Results are delivered before queued actions run, so those actions already see state
        // changed by onFragmentResult.
        deliverPendingResults()

        for (action in pendingActions) action.run()
        pendingActions.clear()

        if (shouldDisplayInMainFragment()) {
            MBApplication.getMainActivity().refreshDrawer()
        }

        // The current space follows primarySpaceContext.id, except in fragments marked
        // DisableSpaceContext or EmptyNetworkContext.
        if (this !is DisableSpaceContext && this !is EmptyNetworkContext) {
            Spaces.setCurrentSpace(primarySpaceContext.id)
        }

        // The optional screen event is logged first. A Firebase screen_view event named by the
        // class's simple name is always logged.
        viewScreenAnalyticsEventModel?.logEvent()

        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, simpleName(this@MBFragment))
        }
    }

    open fun onMainFragmentResume() = Unit

    override fun onPause() {
        // PAUSE is emitted before super, so work bound until PAUSE stops while the fragment is
        // still resumed.
        lifecycleSubject.onNext(FragmentEvent.PAUSE)
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(FragmentEvent.START)
    }

    override fun onStop() {
        Timber.d("$fragmentTag onStop")
        // STOP is emitted before super; the resumed flag is cleared and broadcasts are turned off
        // afterward.
        lifecycleSubject.onNext(FragmentEvent.STOP)
        super.onStop()
        resumed = false
        BroadcastUtil.toggleBroadcasts(this, false)
    }

    private fun applyEnterTransition(enterAnimation: Int, view: View) {
        // Moves the view to the start of its enter animation: alpha 0 for one resource, and an x
        // offset of -3000 or +3000 px for the two slides. Any other resource leaves the view where
        // it is, but it is still marked as shown and made visible.
        when (enterAnimation) {
            2130837507 -> view.alpha = 0f
            R.anim.slide_from_left -> view.translationX = -3000f
            R.anim.slide_from_right -> view.translationX = 3000f
        }
        animationShown = true
        if (view.visibility == View.INVISIBLE) view.visibility = View.VISIBLE
    }

    /** Animates the view back from where an enter transition left it (faded out or shifted aside). */
    fun animateInByDefault() {
        // Sets both alpha and translationX back in one animation, so it undoes any of the offsets
        // above.
        view?.animate()?.alpha(1f)?.translationX(0f)?.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)

        // On API 34+, keep the view hidden until an enter transition has been applied
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && !animationShown) {
            // Example: with no transition applied, the view becomes INVISIBLE and reappears after
            // 200 ms. With a pending animation, applyEnterTransition below makes it VISIBLE again
            // at once, at the offset.
            view.visibility = View.INVISIBLE
            view.postDelayed({ view.visibility = View.VISIBLE }, 200L)
        }

        // Apply an enter transition that was requested before the view existed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && pendingAnimation != 0) {
            applyEnterTransition(pendingAnimation, view)
            pendingAnimation = 0
        }

        if (this is AppBackgroundingListener) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(backgroundingObserverLazy.value)
        }

        // Only fragments that opt in get a dispatcher callback.
        if (!shouldHandleBackPressed()) return

        // Forwards all four back events to overridable methods of this fragment.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackCancelled() = this@MBFragment.handleOnBackCancelled()
            override fun handleOnBackPressed() = this@MBFragment.handleOnBackPressed()
            override fun handleOnBackProgressed(backEvent: BackEventCompat) {
                this@MBFragment.handleOnBackProgressed(backEvent)
            }
            override fun handleOnBackStarted(backEvent: BackEventCompat) {
                this@MBFragment.handleOnBackStarted(backEvent)
            }
        }
        // Tied to viewLifecycleOwner, so the dispatcher also drops the callback when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
    }

    open fun shouldHandleBackPressed() = false

    open fun handleOnBackPressed() {
        // Disabling this callback during the re-dispatch lets the next enabled callback, or the
        // activity default, handle back instead of this method being invoked again. The callback
        // is re-enabled afterward.
        backPressedCallback?.isEnabled = false
        activity?.onBackPressedDispatcher?.onBackPressed()
        backPressedCallback?.isEnabled = true
    }

    fun setBackPressedCallbackEnabled(enabled: Boolean) {
        backPressedCallback?.isEnabled = enabled
    }

    open fun shouldShowPredictiveBackAnimation(): Boolean {
        return navigable
    }

    open fun handleOnBackCancelled() = Unit
    open fun handleOnBackProgressed(backEvent: BackEventCompat) = Unit
    open fun handleOnBackStarted(backEvent: BackEventCompat) = Unit
    //endregion Lifecycle

    //region Navigation
    /** Leaves this screen for the one shown before it. */
    fun popToPreviousFragment() {
        // Navigation is handled entirely by FragmentNavigator.
        FragmentNavigator.handleBackPressed()
    }

    /** Closes this screen (a popup or a pushed screen), like the back button. */
    fun dismiss() = popToPreviousFragment()

    open fun close() = dismiss()

    fun dismissDialog() = dismiss()

    /** Shows the full-screen loading spinner over this screen until [hideProgress]. */
    fun showProgress() {
        com.syrino.android.ui.dialogs.LoadingDialog.showTransparent()
    }

    fun hideProgress() {
        com.syrino.android.ui.dialogs.LoadingDialog.close()
    }

    /** Hides the main screen's bottom tabs (while the keyboard is shown); [showTabs] brings them back. */
    fun hideTabs() {
        FragmentNavigator.getMainFragment()?.viewModel?.showBottomTabs = false
    }

    fun showTabs() {
        FragmentNavigator.getMainFragment()?.viewModel?.showBottomTabs = true
    }

    /** True for a screen that is the first screen of a bottom tab; none by default. */
    open val isLandingTab: Boolean
        get() = false

    /**
     * Searches the currently added child fragments first, then the back stack entries, looking
     * each entry's name up as a tag. It pops to the first instance of the class. With no match it
     * returns false and changes nothing.
     */
    fun popToFragment(fragmentClass: Class<*>): Boolean {
        val manager = childFragmentManager
        for (fragment in manager.fragments) {
            if (fragmentClass.isInstance(fragment)) {
                popToFragment(fragment)
                return true
            }
        }
        for (i in 0 until manager.backStackEntryCount) {
            val fragment = manager.findFragmentByTag(manager.getBackStackEntryAt(i).name)
            if (fragment != null && fragmentClass.isInstance(fragment)) {
                popToFragment(fragment)
                return true
            }
        }
        return false
    }

    fun popToFragment(fragment: Fragment) {
        // Flag 0 pops every entry above the named one and keeps that entry. The FragmentNavigator
        // tag must equal the back stack entry name.
        childFragmentManager.popBackStack(FragmentNavigator.getFragmentTag(fragment), 0)
    }

    /**
     * Popups report NONE and all other screens report MAIN.
     */
    open val screenContext: ScreenContext
        get() = if (isPopupNavigation()) ScreenContext.NONE else ScreenContext.MAIN

    open fun isPopupNavigation(): Boolean = false

    fun canNavigate(): Boolean {
        return navigable
    }

    fun setCanNavigate(canNavigate: Boolean) {
        navigable = canNavigate
    }
    //endregion Navigation

    //region Instance Cleanup
    override fun isViewAvailable(): Boolean {
        // True only while the fragment currently has a view.
        return unbinder != null || view != null
    }

    /**
     * A delay of 0 runs the runnable on the next looper turn, and only if a view still exists
     * then.
     */
    fun post(runnable: Runnable) {
        runWithDelay(
            0,
            Runnable { runnable.run() })
    }

    @JvmOverloads
    fun updateViewWhenReady(intent: Intent = Intent()) {
        if (isViewAvailable()) {
            onUpdateFragmentView(intent)
        } else {
            pendingActions.add(MNAction { onUpdateFragmentView(intent) })
        }
    }

    /**
     * Example: the first call after onCreate runs loadUI 250 ms later, and skips it if the view is
     * gone by then. Every later call runs at once.
     */
    fun loadHeavyUI(loadUI: Runnable) {
        if (deferLoad) {
            deferLoad = false
            runWithDelay(250, loadUI)
        } else {
            loadUI.run()
        }
    }

    /**
     * Uses the same queue as the Intent overload.
     */
    fun updateViewWhenReady(action: MNAction) {
        if (isViewAvailable()) action.run()
        else pendingActions.add(action)
    }

    @JvmOverloads
    fun updateViewIfReady(intent: Intent = Intent()) {
        if (isViewAvailable()) {
            onUpdateFragmentView(intent)
        }
    }

    /**
     * Uses the calling thread's looper, falling back to main. View availability is checked when
     * the runnable fires, not when it is posted.
     */
    fun runWithDelay(delay: Long, runnable: Runnable) {
        val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
        // Runs only while the fragment still has a view
        handler.postDelayed({ if (isViewAvailable()) runnable.run() }, delay)
    }
    //endregion Instance Cleanup

    //region Arguments
    fun hasDrawerButton(): Boolean {
        return hasAnnotation(ShowDrawerButton::class.java)
    }

    open val statusBarColor: MNColor
        get() = MNColor.fillSecondaryColor

    /**
     * Skips empty colors, and calls the activity only when the color differs from its current
     * status bar color.
     */
    fun paintStatusBarIfNeeded() {
        val color = statusBarColor
        if (color.isNotEmpty) {
            if (MBApplication.getMainActivity().statusBarColor != color.get(this)) {
                MBApplication.getMainActivity().setStatusBarColor(color.get(this))
            }
        }
    }

    /**
     * Returns the possibly UI-mode-wrapped context, which is null outside attach.
     */
    override fun getContext() = wrappedContext

    /**
     * Falls back to defaultValue when there is no bundle, the key is missing, or the stored value
     * is null.
     */
    fun <T : Serializable?> getArgumentSafe(key: String, defaultValue: T & Any): T {
        var result: T? = defaultValue
        arguments?.let { bundle ->
            result = if (bundle.containsKey(key)) {
                try {
                    bundle.getSerializable(key) as? T
                } catch (ex: ClassCastException) {
                    Timber.w(ex, "Argument '$key' is not assignable to the requested type; using default")
                    defaultValue
                }
            } else {
                defaultValue
            }
        }

        return result ?: defaultValue
    }

    fun hasArgumentSafe(key: String): Boolean {
        return arguments?.containsKey(key) ?: false
    }

    fun hasDirtyListener(): Boolean {
        return dirtyListener != null
    }

    val requestID: String
        get() = getArgumentSafe(ARGUMENT_RESULT_REQUEST_ID, "")


    open fun isPipDisabled(): Boolean {
        return false
    }

    /**
     * Returns null whenever no network is current. Otherwise it builds the model once from an
     * activity-scoped ViewModelProvider, so fragments in the same activity share one instance.
     */
    val navigationDrawerViewModel: NavigationDrawerViewModel?
        get() {
            if (!Network.hasCurrent()) return null

            if (cachedNavigationDrawerViewModel == null) {
                val factory = NavigationDrawerViewModel.Factory(
                    CurrentUserSupplier,
                    CurrentNetworkSupplier,
                    SolmeBex.Companion,
                    IndicatorsRepository,
                    MBApplication.getNavigationBus())

                cachedNavigationDrawerViewModel = ViewModelProvider(requireActivity(), factory)[NavigationDrawerViewModel::class.java]
            }
            return cachedNavigationDrawerViewModel
        }
    //endregion Arguments

    //region Model
    open fun onCreateFragmentModel() = FragmentModel(this)
    //endregion Model

    fun addObservable(observer: ObservableObserver) {
        // Observers follow the fragment lifecycle, not the view lifecycle.
        lifecycle.addObserver(observer)
    }

    fun addObservable(observable: BaseObservable, observer: ObservableCallback) {
        addObservable(ObservableObserver(observable, observer))
    }

    @Deprecated("Please use Event Bus. Beep Beep")
    fun addBroadcastObserver(broadcastName: String, callback: MNConsumer<Bundle>) {
        addBroadcastObserver(BroadcastObserver(this, broadcastName, callback = callback))
    }

    @Deprecated("Please use Event Bus. Beep Beep")
    fun addBroadcastObserver(observer: BroadcastObserver) {
        // Bound to the fragment lifecycle, and logged with its debug string.
        lifecycle.addObserver(observer)
        Timber.d("Added Broadcast Observer " + observer.getDebugString() + " to " + this.fragmentTag)
    }

    open val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?
        get() = null

    //region MessageBus
    open fun onFragmentResult(requestId: String, result: Serializable?) = Unit
    //endregion MessageBus

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Inflating from the wrapped context makes layouts use the annotated UI mode. Before
        // attach, super's inflater is used instead.
        wrappedContext?.let { ctx ->
            LayoutInflater.from(ctx)?.let { return it }
        }

        return super.onGetLayoutInflater(savedInstanceState)
    }

    val fragmentTag: String
        get() = FragmentNavigator.getFragmentTag(this)

    /**
     * Does nothing unless the subclass opts in and onAttach found a notifier.
     */
    open fun notifyParentOfChildScrollState(isConsuming: Boolean) {
        if (shouldNotifyChildScrollNotifierParent()) {
            LogSubsystem.MAIN_SCREEN_SCROLL.log("MainFragment: onChildScrollStateChanged - isChildConsumingTouches: $isConsuming")
            parentScrollNotifier?.onChildScrollStateChanged(isConsuming)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The handler runs after super.
        MNCallback.safeInvoke(activityResultHandler, requestCode, resultCode, intent)
    }

    open fun canScrollUp(): Boolean {
        return false
    }

    open fun canScrollDown(): Boolean {
        return false
    }

    /**
     * This opt-in controls the lookup in onAttach, the clearing in onDetach, and
     * notifyParentOfChildScrollState.
     */
    open fun shouldNotifyChildScrollNotifierParent(): Boolean = false

    var parentScrollNotifier: ChildScrollNotifier? = null

    /**
     * The companion state is shared by every fragment in the process. An ID moves from
     * allPendingRequests into allResultMap when posted, and leaves allResultMap when delivered.
     */
    companion object {
        const val ARGUMENT_RESULT_REQUEST_ID = "result_request_id"
        private val allPendingRequests = ArrayList<String>()
        /**
         * Null results are allowed, so hasPendingResult checks for the key rather than the value.
         */
        private val allResultMap = HashMap<String, Serializable?>()

        /**
         * Blank IDs are ignored. After cancellation a postResult for the ID is dropped, and the
         * requester's own list keeps the ID without ever getting a result.
         */
        fun cancelPendingRequest(requestId: String) {
            if (requestId.isNotBlank() && hasPendingRequest(requestId)) {
                Timber.w("Canceling Pending Request: $requestId")
                allPendingRequests.remove(requestId)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun postResult(
            requestId: String,
            result: Serializable?,
            forceTrigger: Boolean = false
        ) {
            // Example: A registers "r1" and B calls postResult("r1", x). "r1" leaves the pending
            // list and maps to x, and A's next resume delivers x. A second postResult("r1", y) is
            // then ignored.
            if (!hasPendingRequest(requestId)) {
                Timber.d("Result posted for a non-pending request ID: $requestId -> $result")
                return
            }

            Timber.d("Posting Result for ID: $requestId -> $result")

            allPendingRequests.remove(requestId)
            allResultMap[requestId] = result
            // The current fragment runs onUpdateFragmentView now or queues it, and that method
            // delivers if this fragment is the requester.
            if (forceTrigger) {
                FragmentNavigator.getCurrentFragment()?.updateViewWhenReady()
            }
        }

        fun hasPendingRequest(requestId: String): Boolean = allPendingRequests.contains(requestId)

        fun hasPendingResult(requestId: String): Boolean = allResultMap.containsKey(requestId)

        /**
         * Before delivery, an already posted result can be replaced. Example:
         * postOrUpdateResult("r1", y) changes x to y while A is still paused.
         */
        fun postOrUpdateResult(requestId: String, result: Serializable?) {
            when {
                hasPendingRequest(requestId) -> postResult(requestId, result)
                hasPendingResult(requestId) -> {
                    Timber.d("Posting Updated Result for ID: $requestId -> $result")
                    allResultMap[requestId] = result
                }
                else -> Timber.d("Attempted to post or update a result for a non-pending, non-posted request ID: $requestId -> $result")
            }
        }
    }

    val isSingleBackstackInstance: Boolean
        get() = hasAnnotation(SingleInstanceNavigation::class.java)

    open fun show() {
        FragmentNavigator.showFragment(this)
    }

    private fun deliverPendingResults() {
        // An ID without a result stays in the list for a later pass. iterator.remove deletes
        // delivered IDs safely during the loop.
        val iterator = pendingResultIds.iterator()

        while (iterator.hasNext()) {
            val requestId = iterator.next()
            if (hasPendingResult(requestId)) {
                Timber.d("Delivering Result for ID: $requestId -> ${allResultMap[requestId]}")
                onFragmentResult(requestId, allResultMap[requestId])
                allResultMap.remove(requestId)
                iterator.remove()
            }
        }
    }

    fun prepareForFragmentResult(requestId: String) {
        Timber.d("Registering Fragment Request: $requestId")

        // A duplicate ID is ignored, including one already pending for another fragment.
        if (!pendingResultIds.contains(requestId) && !allPendingRequests.contains(requestId)) {
            pendingResultIds.add(requestId)
            allPendingRequests.add(requestId)
        }
    }
}
