/*
 * Hosts the app's main screen: it sets up the fragment container and the side drawer, turns
 * navigation commands from a shared bus into screens, and owns the activity-level helpers that
 * fragments call (permissions, activity results, drawer locking, status bar colour,
 * shake-to-report). Each lifecycle override first pushes its event into lifecycleSubject and then
 * calls an open *Implementation hook, so subclasses can change start, resume, pause, stop and
 * create behaviour without touching the ordering. The drawer methods share one drawerLocked flag,
 * which decides whether later open, close, lock or unlock calls do anything. Navigation commands
 * reach handleCommand only after onCreateImplementation starts collecting the bus, and are always
 * handled on the main thread.
 */
package com.syrino.android.contexts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.GravityCompat
import androidx.core.view.WindowCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.facebook.CallbackManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.security.ProviderInstaller
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.appdistribution.FirebaseAppDistribution
import com.jraska.falcon.Falcon
import com.syrino.android.R
import com.syrino.android.app.analytics.ImpressionsTracker
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.callbacks.OnBackInterceptListener
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToBadgeList
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.app.navigation.commands.NavigateToLanritor
import com.syrino.android.app.navigation.commands.NavigateToCollectionSettings
import com.syrino.android.app.navigation.commands.NavigateToCreateArticle
import com.syrino.android.app.navigation.commands.NavigateToCreateCollection
import com.syrino.android.app.navigation.commands.NavigateToCreateEvent
import com.syrino.android.app.navigation.commands.NavigateToCreateSolmeBex
import com.syrino.android.app.navigation.commands.NavigateToDiscovery
import com.syrino.android.app.navigation.commands.NavigateToEvents
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexTiny
import com.syrino.android.app.navigation.commands.NavigateToLeaderboard
import com.syrino.android.app.navigation.commands.NavigateToManageCustomLinks
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.app.navigation.commands.NavigateToNetworkSettings
import com.syrino.android.app.navigation.commands.NavigateToPersonalSettings
import com.syrino.android.app.navigation.commands.NavigateToPostCreation
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings
import com.syrino.android.app.navigation.commands.NavigateToTableOfContents
import com.syrino.android.app.navigation.commands.NavigateToTopRecognizers
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.navigation.commands.PopToGlobalFeed
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.app.navigation.commands.ResetLanritorTabCommand
import com.syrino.android.app.navigation.commands.SelectLanritorConversationCommand
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.data.constants.Elevation
import com.syrino.android.data.models.User
import com.syrino.android.extensions.darkenBy
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.scale
import com.syrino.android.extensions.setElevation
import com.syrino.android.features.badges.screens.BadgeListFragment
import com.syrino.android.features.chat.ChatHelper
import com.syrino.android.features.chat.ConversationDetailFragmentInterface
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.chat.fragments.ConversationDetailFragment
import com.syrino.android.features.chat.fragments.ThreadConversationDetailFragment
import com.syrino.android.features.lanritor.shouldRouteLanritorConversationToLanritorTab
import com.syrino.android.features.lanritor.data.LanritorPendingNavigation
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.features.debug.bugreporter.JiraFiler
import com.syrino.android.features.debug.bugreporter.screens.BugReportDialog
import com.syrino.android.features.debug.console.DebugConsole
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.legacy.AppModel
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.presenters.utils.ShakeDetector
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.constants.ScreenContext
import com.syrino.android.ui.screens.BlankFragment
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.utils.DebugToolsHelper
import com.syrino.android.utils.sendNavigationCommand
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.RxLifecycleAndroid

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Implements LifecycleProvider and SubscriptionHandler so Rx streams elsewhere can be bound to
 * this activity's lifecycle events through lifecycleSubject.
 */
open class MainActivity : AppCompatActivity(), SubscriptionHandler, LifecycleProvider<ActivityEvent> {
    /**
     * A BehaviorSubject replays the latest lifecycle event to each new subscriber, so anything
     * bound mid-lifecycle still sees the current state; every lifecycle override below feeds it.
     */
    protected val lifecycleSubject: BehaviorSubject<ActivityEvent> = BehaviorSubject.create()

    /**
     * Registered as an accelerometer listener only between onResume and onPause, so shakes are
     * detected only while the activity is in the foreground.
     */
    private val shakeDetector = ShakeDetector()
    /**
     * Notified in insertion order whenever the drawer opens or closes; the capacity of 2 is only
     * the starting size, and the list grows as needed.
     */
    private val drawerEventListeners = ArrayList<DrawerEventListener>(2)
    /**
     * One instance is kept for the activity's life: it is placed into drawer_content in
     * onCreateImplementation and updated again by refreshDrawer.
     */
    private val switcherPage = SwitcherPageFragment()
    /**
     * Lazy, so the ViewModelProvider is first queried when refreshDrawer runs rather than during
     * construction.
     */
    private val drawerViewModel by lazy { ViewModelProvider(this)[NavigationDrawerViewModel::class.java] }

    /**
     * Null until initializeGoogleApiClient runs in onCreateImplementation; it is connected in
     * onStart and disconnected in onStop.
     */
    var googleApiClient: GoogleApiClient? = null
        private set
    /**
     * Becomes true in onResumeFragments and false again in onSaveInstanceState, so it marks the
     * window in which fragment transactions can still be committed.
     */
    var isActive = false
        private set
    /**
     * Keyed by permission request code; requestPermission only adds an entry when the code is
     * free, and onRequestPermissionsResult removes the entry once it has answered.
     */
    private val permissionCallbacks = HashMap<Int, MNConsumer<Boolean>>()
    /**
     * One pending callback per launchForResult request code; it is removed once answered.
     */
    private val activityResultCallbacks = HashMap<Int, (Intent?) -> Unit>()
    /**
     * Stays null if the layout has no main_drawer view; every drawer method below checks for that
     * before acting.
     */
    private var drawerLayout : DrawerLayout? = null
    /**
     * True after this class sets any locked mode, locked open or locked closed alike; only
     * enableDrawer sets it back to false.
     */
    private var drawerLocked: Boolean = false
    private var container : FrameLayout? = null
    private var contentView: View? = null
    /**
     * Receives every activity result in onActivityResult; onCreateImplementation replaces this
     * instance with a new one.
     */
    var callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * Subclasses returning false make every back press go straight to the system behaviour through
     * performSystemBack.
     */
    open fun isOverriddenBackPress(): Boolean = true

    /**
     * Controls whether Realtime is resumed in onResume and suspended in onDestroy.
     */
    open fun getHasRealtime(): Boolean = true

    open fun getScreenContext(): ScreenContext = ScreenContext.MAIN

    /**
     * Reads the window's current colour, which setStatusBarColor stores already darkened, so this
     * returns the darkened value and not the colour passed in.
     */
    val statusBarColor: Int
        get() = window.statusBarColor

    /**
     * Registered in a property initializer because AndroidX requires result launchers to be
     * registered before the activity is started; the update result itself is only logged.
     */
    val appUpdateActivityResult: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { _: ActivityResult ->
            Timber.d("App update result received")
        }

    /**
     * On a locale change, App.refresh runs with all four flags set to true. The receiver is
     * registered in onResume and unregistered in onPause, so it only hears changes while the
     * activity is in the foreground.
     */
    private val localChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            App.refresh(this@MainActivity, {}, true, true, true, true)
        }
    }

    /**
     * Back handling order: the subclass opt-out first, then the current fragment's own
     * interception, then the navigator's stack handling.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!isOverriddenBackPress()) {
                // performSystemBack turns this callback off for one dispatch, so the press reaches
                // the next handler instead of coming back here.
                performSystemBack()
                return
            }

            // A fragment that implements OnBackInterceptListener and returns true from
            // onBackPressed consumes the press, and the navigator never sees it.
            val currentFragment = FragmentNavigator.getCurrentFragment()
            if (currentFragment is OnBackInterceptListener
                && currentFragment.onBackPressed()
            ) {
                return
            }

            FragmentNavigator.handleBackPressed()
        }
    }

    /**
     * Takes callbacks and hands FCM installation updating to RegistrationIntentService; it has
     * nothing in common with the no-argument initializeFCM below, which checks Play Services.
     */
    fun initializeFCM(onNext: MNAction, onError: MNConsumer<CommandError>) {
        RegistrationIntentService.updateFCMInstallation(onNext, onError)
    }

    /**
     * Runs on every onStart after the START event, so an intent delivered through onNewIntent is
     * handled again when the activity comes back.
     */
    open fun onStartImplementation() {
        LaunchManager.tryHandlingIntent(this, intent)
        AppUtil.hideKeyboard()
    }
    open fun onPauseImplementation() {
        ImpressionsTracker.getInstance().pause()
    }
    open fun onStopImplementation() {
        DeepLinkManager.clearDeferredLink()
    }
    /**
     * A deferred command error takes priority: when one is present, error resolution begins and
     * this resume skips both intent handling and the SolmeBex collection fetch.
     */
    open fun onResumeImplementation() {
        MBApplication.setMainActivity(this)
        MBApplication.consumeDeferredCommandErrorForResolution()?.let {
            App.beginErrorResolution(this, it, {}, {})
            return
        }
        LaunchManager.tryHandlingIntent(this, intent)
        Network.current().fetchSolmeBexCollections(this, {}, {})
    }

    /**
     * The content view must be set first so the findViewById calls below find their views. The
     * provider-install failures are only logged, so boot continues without the updated security
     * provider.
     */
    open fun onCreateImplementation(savedInstanceState: Bundle?) {
        setContentView(R.layout.container_activity_main)

        MBApplication.setMainActivity(this)
        try {
            Timber.d("Initializing Google Play Services Provider Installer...")
            ProviderInstaller.installIfNeeded(MBApplication.context)
        } catch (e: GooglePlayServicesRepairableException) {
            Timber.w("Google Play Services Provider Installer Failure: %s", e.message)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Timber.w("Google Play Services Provider Installer Failure: %s", e.message)
        }
        // Runs the no-argument initializeFCM in a coroutine tied to this activity's lifecycle, so
        // it is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            initializeFCM()
        }

        App.initialize()

        val fragmentManager = supportFragmentManager

        // The navigator gets the fragment manager before any transaction, and the back stack is
        // then fully cleared (a null name with INCLUSIVE pops every entry), so a recreated
        // activity does not keep restored screens.
        FragmentNavigator.initialize(fragmentManager)
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        // The switcher page goes into the drawer pane, and a splash placeholder fills the main
        // container until boot navigates somewhere.
        fragmentManager
                .beginTransaction()
                .replace(R.id.drawer_content, switcherPage)
                .commit()

        fragmentManager
                .beginTransaction()
                .replace(R.id.container, BlankFragment.createAsSplash())
                .commit()

        // Registered with this activity as the lifecycle owner, so the dispatcher drops the
        // callback automatically when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        initializeGoogleApiClient()

        // A new manager replaces the one created at construction; onActivityResult forwards
        // results to whichever instance this property holds.
        callbackManager = CallbackManager.Factory.create()

        // DebugHelper.initDebugView runs on the container only when the view exists; container
        // stays null otherwise.
        container = findViewById<FrameLayout?>(R.id.container)?.apply(DebugHelper::initDebugView)

        contentView = findViewById(R.id.content_view)

        drawerLocked = false

        // On close, listeners are notified, the content slides back and the current fragment may
        // repaint the status bar; on open, only listeners are notified. Slide and state changes
        // are ignored.
        drawerLayout = findViewById<DrawerLayout?>(R.id.main_drawer)?.apply {
            addDrawerListener(object : DrawerLayout.DrawerListener {
                override fun onDrawerClosed(drawerView: View) {
                    if (drawerEventListeners.isNotEmpty()) {
                        drawerEventListeners.forEach { listener -> listener.onDrawerClosed() }
                    }

                    slideInContainer()
                    FragmentNavigator.getCurrentFragment()?.paintStatusBarIfNeeded()
                }
                override fun onDrawerOpened(drawerView: View) {
                    if (drawerEventListeners.isNotEmpty()) {
                        drawerEventListeners.forEach { drawerEventListener -> drawerEventListener.onDrawerOpened() }
                    }
                }
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
                override fun onDrawerStateChanged(newState: Int) {}
            })
        }

        // Every shake calls showBugFiler, which checks on its own whether the reporter is enabled
        // and whether a report is already open.
        shakeDetector.setOnShakeListener {
            showBugFiler()
        }

        if (Config.isDebug()) {
            DebugConsole.setup()

            DebugToolsHelper.setupDebugTools(this)
        }

        // Boot starts only after the navigator, the drawer and the back callback exist, so
        // commands produced during boot have somewhere to go.
        App.beginBoot()

        // Commands arrive on whatever dispatcher the bus uses, so each one is switched to Main
        // before handleCommand touches fragments or views.
        collectOnLifecycle(MBApplication.navigationBus.subscribe()) { command ->
            withContext(Dispatchers.Main) { handleCommand(command) }
        }

        collectOnLifecycle(MBApplication.eventBus.subscribe()) { }
    }

    /**
     * A NullPointerException thrown while launching is logged and swallowed, so the caller gets
     * neither a crash nor a result.
     */
    @Deprecated("Deprecated in Java")
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        try {
            super.startActivityForResult(intent, requestCode)
        } catch (e: NullPointerException) {
            Timber.w(e)
        }
    }

    /**
     * The generated id is given to the current fragment and added as the "result_request_id"
     * extra. The activity is started with plain startActivity, so the returned id is the only link
     * between the caller and the result. Both `!!` throw if IdFactory returns null.
     */
    fun startActivityForFragmentResult(intent: Intent): String {
        val id = IdFactory.generate(this)
        FragmentNavigator.getCurrentFragment()?.prepareForFragmentResult(id!!)
        intent.putExtra("result_request_id", id)

        startActivity(intent)
        return id!!
    }

    /**
     * When no fragment is current, the intent is never started and resultHandler is never called.
     */
    fun startActivityForFragmentResult(intent: Intent, resultHandler: MNTriConsumer<Int, Int, Intent?>) {
        val requestCode = IdFactory.generateActivityResultRequestCode()

        FragmentNavigator.getCurrentFragment()?.apply {
            // Only forward results that belong to this request
            activityResultHandler = MNTriConsumer { code, resultCode, data ->
                if (code == requestCode) {
                    resultHandler.accept(code, resultCode, data)
                }
            }
            // Started from the fragment, so the result comes back to that fragment's
            // onActivityResult and its activityResultHandler.
            startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Dispatches one command by type; most branches report through the command's onSuccess, or
     * through onError with a generic CommandError.
     */
    private fun handleCommand(command: NavigationCommand) {
        when (command) {
            is NavigateToChat -> {
                // Commands meant for the main tab return here without calling either callback.
                if (command.shouldBeHandledByMainTab()) return

                // A lanritor conversation is re-dispatched as a selection command carrying the same
                // callbacks, so that handler reports the outcome.
                if (shouldRouteLanritorConversationToLanritorTab(
                        isLanritorNetwork = Network.current().lanritorUserId != null,
                        isServingUserHost = User.current().isHost,
                        isFeatureFlagEnabled = FeatureFlag.LANRITOR_DIRECT_MESSAGING_FOR_MEMBERS.isEnabled(),
                        isLanritorConversation = command.conversation.isLanritorConversation,
                    )
                ) {
                    sendNavigationCommand(
                        SelectLanritorConversationCommand(
                            conversationId = command.conversation.id,
                            onSuccess = command.onSuccess,
                            onError = command.onError,
                        )
                    )
                    return
                }

                command.apply {
                    with(conversation) {
                        // Threads and private chats both check first whether their conversation is
                        // already on screen; in that case they only optionally refresh it and
                        // report success.
                        when (type) {
                            ConversationType.CONVERSATION_THREAD -> {
                                val currentConversationDetailFragment = (FragmentNavigator.getCurrentFragment() as? ConversationDetailFragmentInterface)
                                if (currentConversationDetailFragment?.conversationId == id) {
                                    if (refreshConversation) {
                                        currentConversationDetailFragment.externalRefresh()
                                    }
                                    onSuccess()
                                    Timber.d("Already in conversation $id, skipping navigation!")
                                    // return@with leaves only the with block, which ends the
                                    // handling of this command.
                                    return@with
                                }

                                // Without a parent hop, the thread opens on its own screen with
                                // input focus as requested.
                                if (!showParentIfThread) {
                                    Timber.d("Skipping parent conversation navigation for thread $id")
                                    ThreadConversationDetailFragment.show(conversation, inputFocused)
                                    onSuccess()
                                    return
                                }
                                // The parent may not be in the local cache yet, so the lookup is
                                // retried up to 4 times with 250 ms between attempts (tries at
                                // about 0, 250, 500 and 750 ms). The first hit fetches the parent
                                // and opens it with the thread focused.
                                lifecycleScope.launch {
                                    val parentId = conversation.parentId
                                    repeat(4) {
                                        ChatHelper.getConversation(conversationId = parentId)?.let { parentConversation ->
                                            ChatHelper.fetchConversation(
                                                conversationId = parentConversation.id,
                                                onSuccess = { parentConversationModel ->
                                                    ConversationDetailFragment.show(
                                                        parentConversationModel,
                                                        focusThreadWithId = id,
                                                        openInputFocused = inputFocused
                                                    )
                                                    onSuccess()
                                                },
                                                onError = onError
                                            )
                                            // Stops retrying once the fetch has been started; the
                                            // fetch's own callbacks report the outcome.
                                            return@launch
                                        }
                                        delay(250)
                                    }
                                }
                            }
                            ConversationType.PRIVATE -> {
                                val currentConversationDetailFragment = (FragmentNavigator.getCurrentFragment() as? ConversationDetailFragmentInterface)
                                if (currentConversationDetailFragment?.conversationId == id) {
                                    if (refreshConversation) {
                                        currentConversationDetailFragment.externalRefresh()
                                    }
                                    onSuccess()
                                    Timber.d("Already in conversation $id, skipping navigation!")
                                    return@with
                                }
                                // A shared closure, so the refreshed and the direct paths open the
                                // screen the same way.
                                val action = {
                                    ConversationDetailFragment.show(
                                        conversation,
                                        inputFocused,
                                        autofocusInput = inputFocused
                                    )
                                    onSuccess()
                                }
                                // With a refresh, the screen opens whether the fetch succeeds or
                                // fails; only the fetch is skipped when no refresh is asked for.
                                if (refreshConversation) {
                                    lifecycleScope.launch {
                                        ChatHelper.fetchConversation(
                                            conversationId = conversation.id,
                                            onSuccess = { action() },
                                            onError = { action() }
                                        )
                                    }
                                } else {
                                    action.invoke()
                                }
                            }
                            // Flex spaces end here with no navigation and no callback.
                            ConversationType.FLEX_SPACE -> return@with
                            // Live spaces and a missing type are rejected with a generic error.
                            ConversationType.LIVE_SPACE, null -> {
                                Timber.d("'${conversation.type}' conversation (ID: ${conversation.id}) is not a valid Chat!")
                                onError.accept(CommandError.genericError())
                                return@with
                            }
                        }
                    }
                }
            }
            is NavigateToNetworkSettings -> {
                // Each WebUiNavigator branch maps the web screen's failure to a generic
                // CommandError on the command's onError.
                WebUiNavigator.inNetwork().settings().show(
                    onSuccess = { command.onSuccess() },
                    onFailure = { command.onError.accept(CommandError.genericError()) },
                )
            }
            is NavigateToPersonalSettings -> {
                SettingsRootFragment().show()
                command.onSuccess()
            }
            is NavigateToCreateCollection -> {
                WebUiNavigator.inNetwork().createSolmeBexCollection().show(
                    onSuccess = { command.onSuccess() },
                    onFailure = { command.onError.accept(CommandError.genericError()) },
                )
            }
            is NavigateToCollectionSettings -> {
                WebUiNavigator.inNetwork().manageCollection(command.collection).show(
                    onSuccess = { command.onSuccess() },
                    onFailure = { command.onError.accept(CommandError.genericError()) },
                )
            }
            is NavigateToManageCustomLinks -> {
                WebUiNavigator.inNetwork().manageCustomLinks().show(
                    onSuccess = { command.onSuccess() },
                    onFailure = { command.onError.accept(CommandError.genericError()) },
                )
            }
            is NavigateToCreateSolmeBex -> {
                WebUiNavigator.inNetwork().createSolmeBex(command.collection).show(
                    onSuccess = { command.onSuccess() },
                    onFailure = { command.onError.accept(CommandError.genericError()) },
                )
            }
            is NavigateToBadgeList -> {
                BadgeListFragment.create(
                    userId = command.userId,
                    customFieldId = command.customFieldId
                ).show()
                command.onSuccess()
            }
            is NavigateToProfile -> {
                // Height in dp decides the layout: 1920 px at density 3.0 is 640 dp, so the
                // preview dialog is shown; 1184 px at density 2.625 is about 451 dp, under 600, so
                // the full profile opens instead.
                val metrics = resources.displayMetrics
                val dpHeight = metrics.heightPixels / metrics.density
                val smallDevice = dpHeight < 600
                if (command.bypassPreview || smallDevice) {
                    ProfileFragment.createForUser(command.userId, command.scrollTarget).show()
                } else {
                    ProfilePreviewDialog(
                        personId             = command.userId,
                        scrollTarget         = command.scrollTarget,
                        gamificationSource   = command.gamificationSource
                    ).show()
                }
            }
            is NavigateToPostCreation -> {
                // A draft post wins over a draft poll when both are set; with neither, an empty
                // post editor opens.
                val fragmentToReturn = when {
                    command.draftPost != null -> PostFragment.create(
                        draftPost = command.draftPost,
                        navigateToSpaceAfterCreation = command.navigateToSpaceAfterCreation
                    )
                    command.draftPoll != null -> PostFragment.create(
                        draftPoll = command.draftPoll,
                        navigateToSpaceAfterCreation = command.navigateToSpaceAfterCreation
                    )
                    else -> PostFragment.create()
                }

                // clearStack is passed through, so the editor can replace the whole back stack.
                FragmentNavigator.showFragment(
                    newFragment = fragmentToReturn,
                    clearStack = command.clearStack
                )
                command.onSuccess()
            }
            is NavigateToCreateArticle -> {
                WebUiNavigator.inNetwork().createArticle(command.space).show(
                    onSuccess = { command.onSuccess() },
                    onFailure = { command.onError.accept(CommandError.genericError()) },
                )
            }
            is NavigateToCreateEvent -> {
                WebUiNavigator.inNetwork().createEvent(command.space).show(
                    onSuccess = { command.onSuccess() },
                    onFailure = { command.onError.accept(CommandError.genericError()) },
                )
            }
            is NavigateToSpace,
            is NavigateToSolmeBexCollection,
            is NavigateToDiscovery,
            is NavigateToFeed,
            is NavigateToEvents,
            is NavigateToSolmeBexTiny,
            is NavigateToTopRecognizers,
            is NavigateToMembersDirectory,
            is NavigateToLeaderboard,
            is NavigateToSpaceManagementSettings,
            is NavigateToTableOfContents,
            is PopToGlobalFeed -> {
            }
            is PopToNetworkRoot -> {
            }
            is NavigateToLanritor,
            is ResetLanritorTabCommand,
                -> {
                // Both commands just return to the lanritor screen.
                FragmentNavigator.popToLanritorFragment()
                // Both commands pop back to the lanritor screen and then report success.
                command.onSuccess()
            }
            is SelectLanritorConversationCommand -> {
                // The target conversation is recorded before the pop, so it is already set when
                // the lanritor screen becomes current.
                LanritorPendingNavigation.set(command.conversationId)

                // Popping after the pending id is set means the lanritor screen can read it as
                // soon as it becomes current.
                FragmentNavigator.popToLanritorFragment()
                command.onSuccess()
            }
        }
    }

    /**
     * The bound stream completes as soon as lifecycleSubject emits the given event.
     */
    override fun <T> bindUntilEvent(event: ActivityEvent): LifecycleTransformer<T> {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event)
    }

    /**
     * RxLifecycleAndroid pairs each event with its closing one (CREATE with DESTROY, START with
     * STOP, RESUME with PAUSE), so a stream bound after RESUME ends at PAUSE.
     */
    override fun <T> bindToLifecycle(): LifecycleTransformer<T> {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject)
    }

    /**
     * hide() keeps callers from pushing their own events into the subject.
     */
    override fun lifecycle(): Observable<ActivityEvent> {
        return lifecycleSubject.hide()
    }

    override val viewContext: Context get() = this

    /**
     * Always reports the view as available, since the activity is its own view.
     */
    override fun isViewAvailable(): Boolean = true

    /**
     * Edge-to-edge is enabled before super.onCreate. CREATE is emitted before
     * onCreateImplementation, so streams bound during setup already see the CREATE event.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("Main Activity Creating...")

        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        lifecycleSubject.onNext(ActivityEvent.CREATE)

        onCreateImplementation(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets the next onStart and onResume hand the new intent to
        // LaunchManager.
        setIntent(intent)
    }

    override fun onStart() {
        Timber.d("Main Activity Starting...")

        // The client connects before super.onStart and disconnects in onStop, so it is connected
        // only while the activity is visible.
        googleApiClient?.connect()
        super.onStart()

        lifecycleSubject.onNext(ActivityEvent.START)

        onStartImplementation()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Cached UI actions are replayed only after fragments have resumed, when transactions can
        // be committed again.
        isActive = true

        FragmentNavigator.resumeCachedActivityUIActions()
    }

    override fun onResume() {
        Timber.d("Main Activity Resuming...")

        super.onResume()

        lifecycleSubject.onNext(ActivityEvent.RESUME)

        onResumeImplementation()

        // Paired with the unregister in onPause; resume and pause alternate, so the receiver is
        // registered once at a time.
        registerReceiver(localChangeReceiver, IntentFilter(Intent.ACTION_LOCALE_CHANGED))

        // Devices without an accelerometer return null here, and shake detection is then simply
        // not set up.
        AppUtil.getSensorService().getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            AppUtil.getSensorService().registerListener(
                    shakeDetector,
                    it,
                    SensorManager.SENSOR_DELAY_UI)
        }

        MBApplication.setForeground(true)

        if (getHasRealtime()) {
            Realtime.resume()
        }

        ImpressionsTracker.getInstance().resume()


        // Asks Firebase App Distribution to offer any newer test build on every resume.
        FirebaseAppDistribution.getInstance().updateIfNewReleaseAvailable()

        val appUpdateManager = AppUpdateManagerFactory.create(this)
        // When the intent's action equals the update-complete action string, the downloaded app
        // update is installed.
        if(intent.action == "mighty_update_complete") {
            appUpdateManager.completeUpdate()
        }
    }

    /**
     * Teardown runs before PAUSE is emitted and before super.onPause, the reverse of onResume.
     */
    override fun onPause() {
        Timber.d("Main Activity Pausing...")

        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; that case is only logged.
            unregisterReceiver(localChangeReceiver)
        } catch (e: IllegalArgumentException) {
            Timber.d("Could not unregister Locale Change Receiver")
        }

        AppUtil.getSensorService().unregisterListener(shakeDetector)

        MBApplication.setForeground(false)

        onPauseImplementation()

        lifecycleSubject.onNext(ActivityEvent.PAUSE)

        super.onPause()
    }

    override fun onStop() {
        Timber.d("Main Activity Stopping...")

        // The stop hook runs before the STOP event and super.onStop.
        onStopImplementation()

        AppUtil.hideKeyboard()

        googleApiClient?.disconnect()

        lifecycleSubject.onNext(ActivityEvent.STOP)

        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(Bundle())
        // Once state is saved, fragment commits throw IllegalStateException, so isActive is
        // cleared here.
        isActive = false
    }

    override fun onDestroy() {
        // Realtime is suspended only when this activity uses realtime and the application allows
        // suspension.
        if (getHasRealtime() && MBApplication.isRealtimeSuspendAllowed) {
            Realtime.suspend()
        }
        // The flag is reset only when a current user exists, so the welcome checklist detail does
        // not reappear on the next launch.
        if (User.hasCurrent()) {
            User.current().setShouldShowWelcomeChecklistDetail(false)
        }
        lifecycleSubject.onNext(ActivityEvent.DESTROY)
        super.onDestroy()
    }

    /**
     * The client only carries the LocationServices API; its connection callbacks and its failure
     * listener are all no-ops.
     */
    fun initializeGoogleApiClient() {
        googleApiClient = GoogleApiClient.Builder(this)
                .addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
                    override fun onConnected(bundle: Bundle?) {
                        //no-op
                    }

                    override fun onConnectionSuspended(i: Int) {
                        //no-op
                    }

                })
                .addOnConnectionFailedListener { connectionResult ->
                    //no-op
                }
                .addApi(LocationServices.API)
                .build()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Facebook manager sees every result first. remove returns and deletes the entry in
        // one step, so each launchForResult callback fires at most once, and codes without an
        // entry invoke nothing.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        activityResultCallbacks.remove(requestCode)?.invoke(data)
    }

    /**
     * Starts [intent] as an activity and hands its result data (null when there is none) to
     * [onResult] once, when it finishes.
     */
    fun launchForResult(intent: Intent, onResult: (Intent?) -> Unit) {
        // Each call gets a new code from IdFactory, so concurrent launches keep separate callbacks
        // in activityResultCallbacks.
        val requestCode = IdFactory.generateActivityResultRequestCode()
        activityResultCallbacks[requestCode] = onResult
        @Suppress("DEPRECATION")
        startActivityForResult(intent, requestCode)
    }

    /**
     * Same as enableDrawer.
     */
    fun unlockDrawer() {
        enableDrawer()
    }

    /**
     * With this callback off, the dispatcher falls through to the next enabled callback or to the
     * default back behaviour, then the callback is switched back on.
     */
    fun performSystemBack() {
        backPressedCallback.apply {
            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }

    /**
     * An open, unlocked drawer is locked open; every other case goes to disableDrawer. Example: a
     * closed, unlocked drawer ends up locked closed, while an open drawer that is already locked
     * is left as it is, because disableDrawer skips locked drawers.
     */
    fun lockDrawer() {
        val d = drawerLayout ?: return

        if (isDrawerOpen
                && !drawerLocked) {
            Timber.d("Locking Drawer")

            d.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
            drawerLocked = true

            return
        }

        disableDrawer()
    }

    /**
     * Does nothing when the drawer is already locked, so a drawer locked open stays open.
     */
    fun disableDrawer() {
        if (!drawerLocked && drawerLayout != null) {
            Timber.d("Disabling Drawer")

            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            drawerLocked = true
        }
    }

    /**
     * Only unlocks a drawer that this class locked; the flag is then cleared so the lock methods
     * work again.
     */
    fun enableDrawer() {
        if (drawerLocked && drawerLayout != null) {
            Timber.d("Enabling/Unlocking Drawer")

            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            drawerLocked = false
        }
    }

    fun openDrawer(force: Boolean) {
        MBApplication.navigationBus.send(PopToNetworkRoot(), MBApplication.scope)
    }

    /**
     * Closes when unlocked or when forced. After a forced close of a locked drawer, the lock is
     * set to locked closed, so it cannot be swiped open again. DrawerLayout throws
     * IllegalArgumentException when no drawer has that gravity; that is logged.
     */
    fun closeDrawer(force: Boolean) {
        if (drawerLayout != null && (!drawerLocked || force)) {
            try {
                drawerLayout?.closeDrawer(Gravity.LEFT)
            } catch (e: IllegalArgumentException) {
                Timber.w(e)
            }

            if (drawerLocked) {
                drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }
        }
    }

    fun showNetworkSwitcher() {
        if (drawerLayout != null && !drawerLocked) {
            try {
                // The content slides out before the drawer opens, and the screen view is logged
                // only if opening did not throw.
                slideOutContainer()
                drawerLayout?.openDrawer(Gravity.LEFT)

                ViewScreenAnalyticsEventModel(
                    viewScreenEvent = ViewScreenEvent.LEFT_NAV,
                    objectType = ObjectType.NETWORK,
                    objectId = Network.current().id.toString()
                ).logEvent()
            } catch (e: IllegalArgumentException) {
                Timber.w(e)
            }

            if (drawerLocked) {
                drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
            }
        }
    }

    /**
     * True only when a drawer layout exists and its start drawer is open.
     */
    val isDrawerOpen: Boolean
        get() = drawerLayout?.isDrawerOpen(GravityCompat.START) == true

    /**
     * Updates the switcher page's view and reloads the drawer view model's data.
     */
    fun refreshDrawer() {
        switcherPage.updateViewWhenReady()
        drawerViewModel.refresh()
    }

    /**
     * The scrim darkens, the container slides off to the right, and the content view shrinks to
     * 85% while moving 80% of the screen width over 300 ms; on a 1080 px wide screen that is 864
     * px.
     */
    fun slideOutContainer() {
        drawerLayout?.apply {
            Timber.d("Sliding Out Container")

            setScrimColor(resolveColor(R.color.container_drawer_scrim_dark))
            container?.apply {
                setElevation(Elevation.NO_ELEVATION)
            }
            AnimationHelper.slideOutToRightEdge(container)
            contentView?.apply {
                setVisibility(View.VISIBLE)
                animate().apply {
                    scaleX(0.85f)
                    scaleY(0.85f)
                    translationX(Config.getScreenWidth(context) * 0.8f)
                    setDuration(300L)
                }.start()
            }
        }
    }

    /**
     * Reverses slideOutContainer over 200 ms, and the status bar is repainted only after the
     * animation ends so the colour matches the restored screen.
     */
    fun slideInContainer() {
        drawerLayout?.apply{
            Timber.d("Sliding In Container")

            AnimationHelper.slideInFromRightEdge(container)

            setScrimColor(resolveColor(R.color.container_drawer_scrim_normal))
            container?.apply {
                setElevation(Elevation.NO_ELEVATION)
            }
            contentView?.animate()?.apply {
                scaleX(1f)
                scaleY(1f)
                translationX(0f)
                setDuration(200L)
                withEndAction { FragmentNavigator.getCurrentFragment()?.paintStatusBarIfNeeded() }
            }?.start()
        }
    }

    override fun checkSelfPermission(permission: String): Int {
        // Goes through ContextCompat so the check works on every API level the compat library
        // supports.
        return ContextCompat.checkSelfPermission(this, permission)
    }

    @Suppress("ReturnCount")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val hasPermissionCallback = permissionCallbacks.containsKey(requestCode)

        // Unknown codes and empty arrays return early; the platform delivers empty arrays when a
        // request is interrupted.
        if (!hasPermissionCallback || permissions.isEmpty() || grantResults.isEmpty()) return

        // One denial makes the whole request fail: granting the first permission and denying the
        // second reports false.
        for (i in permissions.indices) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                permissionCallbacks[requestCode]!!.accept(false)
                permissionCallbacks.remove(requestCode)

                return
            }
        }

        permissionCallbacks[requestCode]!!.accept(true)
        permissionCallbacks.remove(requestCode)
    }

    /**
     * A request whose code is still pending is dropped, and its onNext is never called.
     */
    fun requestPermission(requestCode: Int, onNext: MNConsumer<Boolean>, vararg permissions: String) {
        val hasPermissionCallback = permissionCallbacks.containsKey(requestCode)

        if (!hasPermissionCallback) {
            permissionCallbacks[requestCode] = onNext

            ActivityCompat.requestPermissions(this, permissions, requestCode)
        }
    }

    /**
     * Duplicates are allowed; a listener added twice is notified twice.
     */
    fun addDrawerEventListener(listener: DrawerEventListener) {
        Timber.d("Added drawer event listener: $listener")

        drawerEventListeners.add(listener)
    }

    fun removeDrawerEventListener(listener: DrawerEventListener) {
        // Removes only the first match and logs whether anything was removed.
        if (drawerEventListeners.isNotEmpty() && drawerEventListeners.remove(listener)) {
            Timber.d("Removed drawer event listener: $listener")
        } else {
            Timber.d("Tried to remove non-existent drawer event listener: $listener")
        }
    }

    /**
     * The bar is painted with darkenBy(0.8) applied, but icon contrast is judged on the colour as
     * passed, composited over black to remove transparency. Dark icons are chosen when black
     * contrasts more than white: pure white gives 21:1 against black and 1:1 against white, so the
     * icons turn dark.
     */
    fun setStatusBarColor(@ColorInt color: Int) {
        window?.statusBarColor = color.darkenBy(STATUS_BAR_DARKEN_FACTOR)

        WindowCompat.getInsetsController(window, window.decorView).apply {
            val compositeBackgroundColor = ColorUtils.compositeColors(color, Color.BLACK)

            val isStatusBarIconDark = ColorUtils.calculateContrast(Color.WHITE, compositeBackgroundColor) <
                    ColorUtils.calculateContrast(Color.BLACK, compositeBackgroundColor)

            isAppearanceLightStatusBars = isStatusBarIconDark
        }
    }

    fun showBugFiler() {
        // A disabled reporter or a report already in progress makes shakes do nothing; the filing
        // flag is set before the screenshot so repeated shakes do not open more dialogs.
        if (!AppConfig.enableBugReporter() || JiraFiler.isFilingBug) return

        JiraFiler.markFilingBug(true)
        // The screenshot is taken before the dialog is shown, so it captures the screen the user
        // was on, then is passed through scale(1000, 1000).
        AppModel.getInstance().screenShot = Falcon.takeScreenshotBitmap(this@MainActivity).scale(1000, 1000)

        FragmentNavigator.showDialog(BugReportDialog())

        // Log the back stack entry names
        val backStackEntries = mutableListOf<String>()
        // With an empty back stack, 0..-1 is an empty range, and the log shows count = 0 with no
        // names.
        for (i in 0..supportFragmentManager.backStackEntryCount-1) {
            backStackEntries.add(supportFragmentManager.getBackStackEntryAt(i).name ?: String.empty())
        }
        Timber.d("""
            count = ${supportFragmentManager.backStackEntryCount}, stack: ${backStackEntries.joinToString()} 
        """.trimIndent())
    }

    fun initializeFCM() {
        // When Play Services is unavailable, a user-recoverable problem shows the error dialog;
        // any other code closes the activity. Only on success is the registration service started.
        // The `!!` throws if no dialog is returned.
        val resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this)

        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000)!!.show()
            } else {
                Timber.i("This device is not supported.")
                finish()
            }
        } else {
            val intent = Intent(this, RegistrationIntentService::class.java)
            startService(intent)
        }
    }

    /**
     * Implemented by screens that react to the drawer; called from the DrawerListener set up in
     * onCreateImplementation.
     */
    interface DrawerEventListener {
        fun onDrawerClosed()
        fun onDrawerOpened()
    }

    companion object {
        /**
         * The factor handed to darkenBy when setStatusBarColor paints the bar.
         */
        protected const val STATUS_BAR_DARKEN_FACTOR = 0.8F
    }

}
