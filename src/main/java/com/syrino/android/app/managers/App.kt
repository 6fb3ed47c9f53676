/*
 * Runs the app's lifecycle as a state machine held in one object: currentState records where boot
 * and error handling stand, and every other method reads or moves it. Boot runs initialize
 * (PRE_BOOT), then beginBoot hands off to external onboarding, continueBoot fetches config,
 * finishBoot sets ADVANCED_BOOT and branches on the session code, and launchAppCore sets NORMAL
 * and shows MainFragment. initialFetch and refresh queue ChainedExecutor tasks for network, user
 * and content, and each accepts only certain states, clearing ERROR (and in refresh, FAILED) back
 * to NORMAL before running. The begin* error handlers share one guard: once the state is ERROR or
 * FAILED, later handlers return early, so the first error screen stays up until a fetch or refresh
 * clears the state.
 */
package com.syrino.android.app.managers

import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import android.app.Activity

import androidx.appcompat.app.AppCompatDelegate

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.theme.FontFamily
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.utils.FirebaseUtils
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AppState
import com.syrino.android.data.constants.FragmentAnimation
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.lanritor.data.LanritorChatHelper
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.features.reviews.AppReviewHelper
import com.syrino.android.legacy.AppModel
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.SignedOutDialog
import com.syrino.android.ui.screens.ErrorFragment

import kotlinx.coroutines.launch

import timber.log.Timber

object App
{
    // Picks the font by fallback: the current network's font unless external onboarding is active,
    // then the intermediate network's, then the primary saved network's, then FontFamily.DEFAULT.
    // For example, during external onboarding with both a current and an intermediate network, the
    // intermediate network's font is returned.
    @JvmStatic
    val currentFontFamily: FontFamily
        get()
        {
            return if (Network.hasCurrent() && !ExternalOnboarding.isActive)
                Network.current().fontFamily
            else if (Network.hasIntermediate())
                Network.intermediate().fontFamily
            else if (AppConfig.hasSavedNetworks())
                AppConfig.getPrimaryNetwork().fontFamily
            else
                FontFamily.DEFAULT
        }

    // The setter writes the mode's uiMode under pref_app_contrast_mode and applies it as
    // AppCompat's default night mode before storing the field. The getter returns only the
    // in-memory field and nothing here reads the preference back, so the value is FOLLOW_SYSTEM
    // until something assigns it.
    @JvmStatic
    var appContrastMode: AppContrastMode = AppContrastMode.FOLLOW_SYSTEM
        get() = field
        set (value)
        {
            SharedPrefUtil.putInteger("pref_app_contrast_mode", value.uiMode)
            AppCompatDelegate.setDefaultNightMode(value.uiMode)
            field = value
        }

    @JvmStatic
    var currentState: AppState = AppState.UNINITIALIZED
        // Only code of the app module can change the state, and every transition is logged.
        internal set (value)
        {
            Timber.d("App State Change: $field -> $value")
            field = value
        }

    // These predicates each compare currentState with exactly one state.
    @JvmStatic
    val isErrorState: Boolean
        get() = currentState == AppState.ERROR

    @JvmStatic
    val isFailedState: Boolean
        get() = currentState == AppState.FAILED

    @JvmStatic
    val isNormalState: Boolean
        get() = currentState == AppState.NORMAL

    @JvmStatic
    val isPreNormalState: Boolean
        get() = currentState == AppState.PRE_NORMAL

    // No state changes here; the later boot steps are carried by continueBoot and finishBoot.
    @JvmStatic
    fun beginBoot()
    {
        Timber.d("Starting Boot Initialization...")
        ExternalOnboarding.navigator.beginLaunch()
    }

    // Shows the relaunch error screen for a lost connection. reboot calls this when
    // AppConfig.fetch fails and showError is true.
    @JvmStatic
    fun beginConnectionLost()
    {
        Timber.d("Launching Connection Lost Message...")

        // The first error wins: if an error or upgrade screen has already set ERROR or FAILED,
        // this returns without showing another screen.
        if (currentState.isEqualAny(AppState.ERROR, AppState.FAILED))
        {
            Timber.w("Already in an error or failed state!")
            return
        }

        // The state is set before dialogs close and the screen is shown, so an error handler
        // reached during these steps stops at its own guard.
        currentState = AppState.ERROR
        AppUtil.closeGlobalLoadingDialogs()

        FragmentNavigator.showFragment(
            ErrorFragment.create(
                MNString.fromStringRes(R.string.error_no_app_connection),
                ErrorFragment.ResolutionAction.RELAUNCH
            ), true)
    }

    // Logs the throwable under a banner, then passes beginTerminalFailure to
    // AppUtil.runOnUiThread, because that method shows a fragment.
    @JvmStatic
    fun beginCrash(exception: Throwable)
    {
        Timber.e("============================")
        Timber.e(" APPLICATION CRASH DETECTED ")
        Timber.e("============================")
        Timber.e(exception)

        AppUtil.runOnUiThread { beginTerminalFailure() }
    }

    // Recovers from a command error by refreshing the current network and then running refresh
    // with content and user enabled. onSuccess receives true when both succeed; otherwise onError
    // receives the original error.
    @JvmStatic
    fun beginErrorResolution(
        handler: SubscriptionHandler,
        error: CommandError,
        onSuccess: MNConsumer<Boolean>,
        onError: MNConsumer<CommandError>
    )
    {
        // While a secondary activity is active, the error is stored in
        // MBApplication.deferredCommandErrorForResolution and the main activity is finished.
        // Neither callback fires on this path.
        if (MBApplication.isSecondaryActivityActive)
        {
            MBApplication.deferredCommandErrorForResolution = error
            MBApplication.mainActivity.finish()
            return
        }

        // This early return also leaves onSuccess and onError uncalled.
        if (currentState.isEqualAny(AppState.ERROR, AppState.FAILED))
        {
            Timber.w("Error Resolution Failed: Already in an error or failed state!")
            return
        }

        DeepLinkManager.clearAndReset()
        Network.current().refresh(
            handler,
            {
                // The positional true, true map to refreshContent and refreshUser. Refresh
                // therefore reloads the drawer, notifications, live events when enabled, and the
                // user, but not the network, which was just refreshed, or the config.
                refresh(handler, MNConsumer { success ->
                    if (success) MNCallback.safeInvoke(onSuccess, true) else MNCallback.safeInvoke(onError, error)
                }, true, true)
            },
            { MNCallback.safeInvoke(onError, error) })
    }

    // The maintenance text comes from the URL in AppConfig when one is set; otherwise the default
    // text below is used.
    @JvmStatic
    fun beginMaintenance(handler: SubscriptionHandler)
    {
        Timber.d("Launching Maintenance Message...")

        if (currentState.isEqualAny(AppState.ERROR, AppState.FAILED))
        {
            Timber.w("Already in an error or failed state!")
            return
        }

        // ERROR is set before the message request starts, so other error handlers are blocked
        // while it runs.
        currentState = AppState.ERROR

        // Null or blank messages fall back to the fixed text. When no URL is configured, for
        // example, accept("") below leads to "An unexpected error has occurred.".
        val onSuccess = MNConsumer<String> { message ->
            var errorMessage = "An unexpected error has occurred."

            if (!message.isNullOrBlank())
            {
                errorMessage = message
            }

            FragmentNavigator.showFragment(ErrorFragment.create(
                MNString.fromString(errorMessage),
                ErrorFragment.ResolutionAction.RELAUNCH
            ), true)
        }

        if (AppConfig.hasMaintenanceMessageUrl)
        {
            NetworkPresenter.getMaintenanceMessage(handler, AppConfig.getMaintenanceMessageUrl(), onSuccess)
        }
        else
        {
            onSuccess.accept("")
        }
    }

    // Handles an HTTP 402 from a space. After the same secondary-activity and state checks as
    // beginErrorResolution, it validates the error, then refreshes the current network or the
    // SolmeBex space, or opens the space's About popup.
    @JvmStatic
    fun beginPaymentResolution(
        handler: SubscriptionHandler,
        error: CommandError,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>)
    {
        Timber.d("Beginning Payment Resolution...")

        if (MBApplication.isSecondaryActivityActive)
        {
            MBApplication.deferredCommandErrorForResolution = error
            MBApplication.mainActivity.finish()
            return
        }

        if (currentState.isEqualAny(AppState.ERROR, AppState.FAILED))
        {
            Timber.w("Payment Resolution Failed: Already in an error or failed state!")
            return
        }

        // The checks run in order: a non-402 status, then a missing originating space id, then no
        // current network. Each logs its own message, reports the error to onError and returns.
        if (!error.isStatus(402))
        {
            Timber.w("Payment Resolution Failed: The error isn't an HTTP 402: ${error.status} (${error.message})")
            MNCallback.safeInvoke(onError, error)
            return
        }

        if (!error.hasOriginatingSpaceId())
        {
            Timber.w("Payment Resolution Failed: Space ID missing from the provided error: ${error.message}")
            MNCallback.safeInvoke(onError, error)
            return
        }

        if (!Network.hasCurrent())
        {
            Timber.w("Payment Resolution Failed: Current network required: ${error.message}")
            MNCallback.safeInvoke(onError, error)
            return
        }

        DeepLinkManager.clearAndReset()

        // There are three outcomes: the space is the current network, the user is a SolmeBex
        // member of it, or neither. In the last case, a 402 from a space the user has not joined
        // goes to ContentController's About popup, which receives onSuccess and onError directly.
        if (error.isOriginatingSpaceCurrentNetwork())
        {
            Timber.d("Starting Payment Resolution for Network: ${error.originatingSpaceId}")
            Network.current().refresh(handler,
                {
                    refresh(handler, MNConsumer { success ->
                        if (success) MNCallback.safeInvoke(onSuccess) else MNCallback.safeInvoke(onError, error)
                    }, true, true)
                },
                { MNCallback.safeInvoke(onError, error) })
        }
        else if (User.current().isSolmeBexMember(error.originatingSpaceId))
        {
            Timber.d("Starting Payment Resolution for Space ${error.originatingSpaceId}")
            SolmeBex.refresh(handler,
                error.originatingSpaceId,
                {
                    refresh(handler, MNConsumer { success ->
                        if (success) MNCallback.safeInvoke(onSuccess) else MNCallback.safeInvoke(onError, error)
                    }, true, true)
                },
                { MNCallback.safeInvoke(onError, error) })
        }
        else
        {
            Timber.d("Space ${error.originatingSpaceId} needs to be purchased, showing Space About popup!")

            ContentController.selectSpaceIdForAboutPopup(error.originatingSpaceId)
                .withSuccessHandler(onSuccess)
                .withErrorHandler(onError)
                .go()
        }
    }

    // Handles an expired session by showing SignedOutDialog and rebooting once it is dismissed.
    @JvmStatic
    fun beginSessionExpired(
        handler: SubscriptionHandler,
        error: CommandError,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>)
    {
        Timber.d("Beginning Expired Session Resolution...")

        // Bail out if the main activity is finishing or destroyed, since no dialog can be shown on it.
        if (MBApplication.isMainActivityInitialized)
        {
            val activity: Activity = MBApplication.mainActivity
            if (activity.isFinishing || activity.isDestroyed)
            {
                Timber.w("Skipping session expiry \u2014 activity is finishing=%b, destroyed=%b",
                    activity.isFinishing, activity.isDestroyed)
                return
            }
        }

        if (currentState.isEqualAny(AppState.ERROR, AppState.FAILED))
        {
            Timber.w("Already in an error or failed state!")
            return
        }

        // ERROR is set before the token check, so when the token is missing the state is still
        // ERROR after onError fires. On the dialog path, reboot reaches initialFetch, which
        // accepts ERROR and resets it to NORMAL.
        currentState = AppState.ERROR

        if (!AppSession.hasUserToken)
        {
            Timber.d("Missing User Token. Bubbling Error Up.")
            MNCallback.safeInvoke(onError, error)
            return
        }

        val dialog: MBDialog = SignedOutDialog()
        // The reboot starts only when the dialog is dismissed. onSuccess fires only on a
        // successful reboot. On failure, the error is bubbled up to onError.
        dialog.addOnDismissListener {
            // Because the state is already ERROR here, a failed config fetch inside reboot reaches
            // beginConnectionLost, which returns at its guard; only onError reports that failure.
            reboot(handler, MNConsumer { success ->
                if (success) MNCallback.safeInvoke(onSuccess) else MNCallback.safeInvoke(onError, error)
            })
        }

        FragmentNavigator.showDialog(dialog)
    }

    // Shows the caller's message with a FORCE_UPGRADE action instead of RELAUNCH.
    @JvmStatic
    fun beginUpgradeRequired(message: String)
    {
        Timber.d("Launching Upgrade Required Message...")

        if (currentState.isEqualAny(AppState.ERROR, AppState.FAILED))
        {
            Timber.w("Already in an error or failed state!")
            return
        }

        // Unlike the other error screens, this sets FAILED. initialFetch does not accept FAILED,
        // so a later reboot halts with false, while refresh still accepts FAILED and resets it to
        // NORMAL.
        currentState = AppState.FAILED
        AppUtil.closeGlobalLoadingDialogs()

        FragmentNavigator.showFragment(
            ErrorFragment.create(
                MNString.fromString(message),
                ErrorFragment.ResolutionAction.FORCE_UPGRADE
            ), true)
    }

    // Queues network, SolmeBex collections, user and notification tasks. onComplete receives true
    // when the executor succeeds, and false when the executor fails or the state is not allowed.
    @JvmStatic
    fun initialFetch(handler: SubscriptionHandler, onComplete: MNConsumer<Boolean>)
    {
        Timber.d("Performing Initial Fetch...")

        // FAILED, PRE_BOOT and UNINITIALIZED are not in this list. A fetch right after initialize,
        // or after beginUpgradeRequired, therefore reports false immediately.
        if (!currentState.isEqualAny(
                AppState.ADVANCED_BOOT,
                AppState.ONBOARDING,
                AppState.PRE_NORMAL,
                AppState.NORMAL,
                AppState.ERROR))
        {
            Timber.w("Fetch Halted: Invalid Application Manager State: $currentState")
            MNCallback.safeInvoke(onComplete, false)
            return
        }

        // ERROR is cleared before the tasks run, so an error handler triggered during the fetch
        // can show its screen again.
        if (currentState == AppState.ERROR)
        {
            Timber.d("Clearing Error State for Fetch...")
            currentState = AppState.NORMAL
        }

        DateTimeFormat.resetLookup()

        val executor = ChainedExecutor()

        executor.addTask(
            ChainedExecutor.ChainedTask(
                "Fetch Network",
                true,
                { onTaskComplete ->
                    Network.current().refresh(handler,
                        { onTaskComplete.accept(true) },
                        { onTaskComplete.accept(false) })
                }
            ))

        // Both callbacks report true, so a failed collections fetch does not count as a task
        // failure.
        executor.addTask(
            ChainedExecutor.ChainedTask(
                "Fetch SolmeBex Collections (Optional)",
                true,
                { onTaskComplete ->
                    Network.current().fetchSolmeBexCollections(handler,
                        { onTaskComplete.accept(true) },
                        { onTaskComplete.accept(true) })
                }
            ))

        executor.addTask(
            ChainedExecutor.ChainedTask(
                "Fetch User",
                true,
                { onTaskComplete ->
                    User.current().refresh(handler, false,
                        { onTaskComplete.accept(true) },
                        { onTaskComplete.accept(false) })
                }
            ))

        // The task reports true right after calling NotificationManager.refresh, without checking
        // a result.
        executor.addTask(
            ChainedExecutor.ChainedTask(
                "Fetch Content",
                true,
                { onTaskComplete ->
                    NotificationManager.refresh()
                    onTaskComplete.accept(true)
                }
            ))

        executor.execute(
            { MNCallback.safeInvoke(onComplete, true) },
            { MNCallback.safeInvoke(onComplete, false) })
    }

    // Terminates the account through AppSession and passes the result's isSuccess to onComplete.
    // The default onComplete closes loading dialogs and restarts boot on success, or shows the
    // terminal failure screen otherwise.
    @JvmStatic
    @JvmOverloads
    fun leaveNetwork(
        handler: SubscriptionHandler,
        onComplete: MNConsumer<Boolean> = MNConsumer { success ->
            if (success)
            {
                AppUtil.closeGlobalLoadingDialogs()
                beginBoot()
            }
            else
            {
                beginTerminalFailure()
            }
        })
    {
        Timber.d("Removing User ${User.current().email} (${User.current().id}) from Network ${Network.current().id}")
        AppSession.terminateAccount(handler) { success ->
            MNCallback.safeInvoke(onComplete, success.isSuccess())
        }
    }

    // Re-fetches AppConfig and runs initialFetch with the same onResult only if that fetch
    // succeeds. Passing showError as false skips the connection-lost screen, but onResult still
    // receives false.
    @JvmStatic
    @JvmOverloads
    fun reboot(
        handler: SubscriptionHandler,
        onResult: MNConsumer<Boolean>,
        showError: Boolean = true)
    {
        AppConfig.fetch(handler) { success ->
            if (success)
            {
                initialFetch(handler, onResult)
            }
            else
            {
                if (showError) beginConnectionLost()
                MNCallback.safeInvoke(onResult, false)
            }
        }
    }

    // Reloads app data once the app is running. Each flag adds tasks in the order config, network,
    // user, content, and onComplete receives the executor's overall result.
    @JvmStatic
    @JvmOverloads
    fun refresh(
        handler: SubscriptionHandler,
        onComplete: MNConsumer<Boolean>,
        refreshContent: Boolean = true,
        refreshUser: Boolean = false,
        refreshNetwork: Boolean = false,
        refreshConfig: Boolean = false
    )
    {
        Timber.d("Performing General Refresh...")

        // Only NORMAL, ERROR and FAILED pass. During boot, for example in ADVANCED_BOOT or
        // PRE_NORMAL, the refresh reports false at once.
        if (!currentState.isEqualAny(AppState.NORMAL, AppState.ERROR, AppState.FAILED))
        {
            Timber.w("Refresh Halted: Invalid Application Manager State: $currentState")
            MNCallback.safeInvoke(onComplete, false)
            return
        }

        if (currentState.isEqualAny(AppState.ERROR, AppState.FAILED))
        {
            Timber.d("Clearing Error State for Refresh...")
            currentState = AppState.NORMAL
        }

        DateTimeFormat.resetLookup()

        val executor = ChainedExecutor()

        if (refreshConfig)
        {
            // The fetch result is ignored and the task always reports true, so a config failure
            // does not stop the refresh.
            executor.addTask(
                ChainedExecutor.ChainedTask(
                    "Refresh App Config",
                    true,
                    { onTaskComplete ->
                        AppConfig.fetch(handler) { onTaskComplete.accept(true) }
                    }
                ))
        }

        if (refreshNetwork)
        {
            executor.addTask(
                ChainedExecutor.ChainedTask(
                    "Refreshing Network",
                    true,
                    { onTaskComplete ->
                        Network.current().refresh(handler,
                            { onTaskComplete.accept(true) },
                            { onTaskComplete.accept(false) })
                    }
                ))
        }

        if (refreshUser)
        {
            executor.addTask(
                ChainedExecutor.ChainedTask(
                    "Refreshing User",
                    true,
                    { onTaskComplete ->
                        User.current().refresh(handler, false,
                            { onTaskComplete.accept(true) },
                            { onTaskComplete.accept(false) })
                    }
                ))
        }

        // The drawer and notification tasks each report true right after their call, without
        // checking any result.
        if (refreshContent)
        {
            executor.addTask(
                ChainedExecutor.ChainedTask(
                    "Refresh Conversations",
                    true,
                    { onTaskComplete ->
                        MBApplication.mainActivity.refreshDrawer()
                        onTaskComplete.accept(true)
                    }
                ))

            executor.addTask(
                ChainedExecutor.ChainedTask(
                    "Refresh Notifications",
                    true,
                    { onTaskComplete ->
                        NotificationManager.refresh()
                        onTaskComplete.accept(true)
                    }
                ))

            // The flag is checked once, when refresh is called. This is the only task here built
            // with false as its second argument.
            if (Network.current().isFeatureFlagEnabled(FeatureFlag.EVENTS))
            {
                executor.addTask(
                    ChainedExecutor.ChainedTask(
                        "Checking for Live Events",
                        false,
                        { onTaskComplete ->
                            Network.current().eventFeature.checkForLiveEvents(true)
                            onTaskComplete.accept(true)
                        }
                    ))
            }
        }

        executor.execute(
            { MNCallback.safeInvoke(onComplete, true) },
            { MNCallback.safeInvoke(onComplete, false) })
    }

    // Not marked @JvmStatic, so Java callers reach it through App.INSTANCE. onValidation receives
    // true for any problem value diagnose reports, NONE or not, and false only through diagnose's
    // error callback.
    fun beginMembershipValidation(handler: SubscriptionHandler?, onValidation: MNConsumer<Boolean>)
    {
        Timber.d("Beginning User Membership Validation...")

        // A member with nothing left to do goes on to the app; anyone else sees what stands in the way.
        AppSession.getMembershipStatus()
            .diagnose(handler,
                { problem ->
                    if (problem == ExternalMembershipProblem.NONE) ExternalOnboarding.navigator.beginCompletion()
                    else ExternalOnboarding.navigator.beginMembershipStatus()
                    onValidation.accept(true)
                },
                { onValidation.accept(false) }
            )
    }

    // The fragment check only logs a warning, and boot continues either way. The callback ignores
    // AppConfig.fetch's result, so finishBoot runs after both a successful and a failed config
    // fetch.
    fun continueBoot(handler: SubscriptionHandler?, onRerouted: MNConsumer<Boolean>)
    {
        with(FragmentNavigator.getCurrentFragmentNonDialog())
        {
            if (!(this is ExternalOnboardingContainerFragment))
            {
                Timber.w("Continue Boot invoked from unexpected UI: $this")
            }
        }

        Timber.d("Continuing Boot Initialization...")
        AppConfig.fetch(handler) { finishBoot(handler, onRerouted) }
    }

    // Moves to ADVANCED_BOOT, which initialFetch accepts and refresh rejects, then branches on
    // AppSession's state code. Only the resume path hands onRerouted to membership validation; the
    // other paths report true themselves and cancel the launch-time monitor.
    fun finishBoot(handler: SubscriptionHandler?, onRerouted: MNConsumer<Boolean>)
    {
        currentState = AppState.ADVANCED_BOOT

        when (AppSession.getCurrentState())
        {
            100 -> // Resumable session
            {
                Timber.d("Resuming Last Session...")
                beginMembershipValidation(handler, MNConsumer { rerouted ->
                    onRerouted.accept(rerouted)
                })
            }

            10 -> // Target network no longer exists
            {
                Timber.d("Single-Tenant Target Network is Gone!")
                onRerouted.accept(true)
                // The state is ADVANCED_BOOT at this point, so beginTerminalFailure passes its
                // guard and shows the relaunch screen.
                beginTerminalFailure()
                FirebaseUtils.cancelMonitor(FirebaseUtils.MeasureType.APP_LAUNCH_TIME)
            }

            11 -> // User session expired
            {
                Timber.d("User Session Expired...")
                AppSession.demoteCurrentNetwork()
                ExternalOnboarding.navigator.beginRelaunch()
                onRerouted.accept(true)
                FirebaseUtils.cancelMonitor(FirebaseUtils.MeasureType.APP_LAUNCH_TIME)
            }

            else ->
            {
                // Any code other than 100, 10 or 11 ends boot on the generic terminal failure
                // screen.
                Timber.e("Unexpected Session State on Boot! Session Error Code: ${AppSession.getCurrentState()}")
                beginTerminalFailure()
                onRerouted.accept(true)
                FirebaseUtils.cancelMonitor(FirebaseUtils.MeasureType.APP_LAUNCH_TIME)
            }
        }
    }

    // Completes startup for a logged-in user. It sets NORMAL, clears external onboarding, starts
    // fetches for the current network, notifications, typing and lanritor presence, refreshes the
    // drawer and shows MainFragment.
    @JvmStatic
    fun launchAppCore(initialLaunch: Boolean)
    {
        Timber.d("Launching Application Core... Initial launch = $initialLaunch")

        // A logged-in session is required to launch the core
        if (!AppSession.isLoggedIn)
        {
            Timber.e("User Session Required to Launch Core!")
            beginTerminalFailure()
            return
        }

        // NORMAL is set before the fetches start, so refresh calls made from this point on pass
        // its state check.
        currentState = AppState.NORMAL
        // Only the first launch counts for review tracking, and it shows MainFragment without
        // animation; later launches slide it in from the right.
        if (initialLaunch) AppReviewHelper.trackAppStart()

        // Reset external onboarding state once the user is fully logged in
        ExternalOnboarding.clear()

        with(Network.current())
        {
            // These network fetches use the main activity as their handler and ignore success.
            // Failures are only logged at debug level, and nothing below depends on their results.
            fetchSolmeBexCollections(
                MBApplication.mainActivity,
                {},
                { Timber.d("SolmeBex Collections fetch error on user login.") }
            )

            eventFeature.checkForLiveEvents(true)

            if (isGamificationPointsEnabled)
            {
                fetchGiftDefinitions(
                    MBApplication.mainActivity,
                    {},
                    { Timber.d("Error fetching Gift Definitions") }
                )
            }
            fetchRoleMap(
                MBApplication.mainActivity,
                {},
                { Timber.d("Error fetching Role Map.") }
            )
        }

        NotificationManager.refresh()

        // TypingEventManager.init and the presence heartbeat are launched as coroutines in
        // MBApplication.scope, so launching them does not block the rest of this method.
        MBApplication.scope.launch { TypingEventManager.init() }

        // The presence heartbeat needs a lanritor user and either a host user or the member
        // lanritor-messaging flag, the same condition as the prefetch below.
        if (Network.current().lanritorUserId != null &&
                (User.current().isHost ||
                    FeatureFlag.LANRITOR_DIRECT_MESSAGING_FOR_MEMBERS.isEnabled()))
        {
            MBApplication.scope.launch { LanritorTracker.initPresenceHeartbeat() }
        }

        // Prefetch and cache the lanritor parent conversation for hosts,
        // or for members when lanritor direct messaging is enabled.
        Network.current().lanritorUserId?.let { lanritorId ->
            if (User.current().isHost || FeatureFlag.LANRITOR_DIRECT_MESSAGING_FOR_MEMBERS.isEnabled()) {
                LanritorChatHelper.prefetchAndCacheParentConversation(
                    MBApplication.mainActivity,
                    lanritorId
                )
            }
        }

        MBApplication.mainActivity.refreshDrawer()

        FragmentNavigator.showFragment(
            MainFragment(),
            true,
            if (initialLaunch) FragmentAnimation.NONE else FragmentAnimation.SLIDE_RIGHT
        )

        // Stopping the launch-time monitor here pairs with the cancelMonitor calls on finishBoot's
        // non-resume paths, so the measurement is closed on both the success path and those
        // failure paths.
        FirebaseUtils.stopMonitor(FirebaseUtils.MeasureType.APP_LAUNCH_TIME)
    }

    // Runs one-time housekeeping and global model setup, then sets PRE_BOOT. Nothing here checks
    // the current state, so a second call repeats every step.
    @JvmStatic
    fun initialize()
    {
        Timber.d("Initializing Application...")
        Timber.d("Initial Housekeeping...")

        SharedPrefUtil.deprecateUnusedFields()

        //Wipe cache and cookies from the HTML component
        HtmlComponent.clearCacheAndCookies()

        TimeKeeper.getInstance().markSystemBootDelta()

        Timber.d("Global Model Initialization...")
        AppModel.getInstance().initialize()
        Timber.d("Initialization Complete!")

        currentState = AppState.PRE_BOOT
    }

    // Works like leaveNetwork but ends only the session, through terminateSession(handler, true),
    // instead of terminating the account. The default onComplete restarts boot on success or shows
    // the terminal failure screen.
    @JvmStatic
    @JvmOverloads
    fun signOut(
        handler: SubscriptionHandler,
        onComplete: MNConsumer<Boolean> = MNConsumer { success ->
            if (success)
            {
                AppUtil.closeGlobalLoadingDialogs()
                beginBoot()
            }
            else
            {
                beginTerminalFailure()
            }
        })
    {
        Timber.d("Sign Out User ${User.current().email} (${User.current().id}) from Network ${Network.current().id}")
        AppSession.terminateSession(handler, true) { success ->
            MNCallback.safeInvoke(onComplete, success.isSuccess())
        }
    }

    // Logs the requested id and reports false through onComplete without changing network.
    @JvmStatic
    fun switchToNetwork(
        handler: SubscriptionHandler,
        networkId: Long,
        onComplete: MNConsumer<Boolean>)
    {
        Timber.d("Switching to Network $networkId")

        Timber.e("Switch To Network was invoked on a Single Tenant Application Build!")
        MNCallback.safeInvoke(onComplete, false)
    }

    // Shows the relaunch error screen with the caller's message, or R.string.error_generic when
    // the message is blank, which includes the default "". It is reached from beginCrash, failed
    // sign-out or account removal, and unexpected or failed boot states.
    @JvmStatic
    @JvmOverloads
    fun beginTerminalFailure(message: String = "")
    {
        Timber.d("Launching Terminal Failure Message...")

        if (currentState.isEqualAny(AppState.ERROR, AppState.FAILED))
        {
            Timber.w("Already in an error or failed state!")
            return
        }

        currentState = AppState.ERROR
        AppUtil.closeGlobalLoadingDialogs()

        FragmentNavigator.showFragment(
            ErrorFragment.create(
                if (!message.isBlank()) MNString.fromString(message) else MNString.fromStringRes(R.string.error_generic),
                ErrorFragment.ResolutionAction.RELAUNCH
            ), true)
    }
}
