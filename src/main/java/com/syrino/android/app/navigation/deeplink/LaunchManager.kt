package com.syrino.android.app.navigation.deeplink

import android.app.Activity
import android.content.Intent
import app.adapters.TaggedDispatcher
import app.deeplink.handlers.DeepLinkConsumer
import app.handlers.IntentLinkTask
import app.ui.compose.UiCallbackDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.AppState
import com.syrino.android.data.json.LinkData
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import io.branch.referral.Branch
import timber.log.Timber

/**
 * Takes the links that start or resume the app: a push notification's "link" extra, the intent's
 * data (deep links, network-domain web links, Branch links), and the intent that was deferred until
 * the app could handle it. One intent is handled at a time; [state] is READY between them.
 */
object LaunchManager
{
    enum class State
    {
        /** Nothing in progress; the next intent may be taken. */
        READY,
        /** A Branch session is reading the intent's link. */
        INITIALIZING,
        /** A network-domain link is being resolved by the server. */
        RESOLVING,
    }

    private var state = State.READY

    /** A network-domain link that came in before the app could handle it. */
    var deferredIntent: Intent? = null

    fun updateState(newState: State)
    {
        Timber.d("Launch State Change: [${state.name}] --> [${newState.name}]")
        state = newState
    }

    /**
     * The app can't take a link while it boots or shows an error; such links wait in
     * [deferredIntent].
     */
    fun shouldDeferIntent(): Boolean =
        App.currentState.isEqualAny(AppState.UNINITIALIZED, AppState.PRE_BOOT, AppState.BOOT, AppState.ERROR, AppState.FAILED)

    /**
     * Called on each start and resume of the main activity. Handled parts are removed from the
     * intent, so a later call finds nothing left to do.
     */
    fun tryHandlingIntent(activity: Activity, intent: Intent?)
    {
        if (intent == null || (intent.data == null && !intent.hasExtra("link")))
        {
            return
        }

        if (state != State.READY)
        {
            Timber.d("Launch Manager busy (${state.name}), intent left for later.")
            return
        }

        val task = IntentLinkTask(1, intent)

        // A Branch link is read by the Branch session, which hands back to the task on any
        // outcome other than a clicked Branch link.
        val branch = Branch.getInstance()
        if (branch != null && UrlUtil.hasUrlQuery(intent.data?.toString(), "link_click_id", true))
        {
            Timber.d("Intent holds a Branch IO link, starting Branch session.")
            updateState(State.INITIALIZING)
            Branch.sessionBuilder(activity)
                .withCallback(TaggedDispatcher(task, 0))
                .withData(intent.data)
                .reInit()
            return
        }

        task.invoke()
    }

    /**
     * Asks the server which in-app link a network-domain web link stands for, then handles that
     * link; an unknown link opens in the browser.
     */
    fun resolveNetworkLink(intent: Intent, onResult: (DeepLinkResult) -> Unit)
    {
        val url = intent.data?.toString() ?: run {
            onResult(DeepLinkResult.unresolved())
            return
        }

        updateState(State.RESOLVING)
        val onSuccess = DeepLinkConsumer(onResult, true, url)
        val onError = DeepLinkConsumer(true, onResult, url)
        NetworkPresenter.getDeepLink(
            null,
            url,
            MNConsumer<LinkData> { onSuccess.accept(it) },
            MNConsumer<CommandError> { onError.accept(it) }
        )
    }

    /**
     * Handles what waited for the app to be ready: first a deferred intent, else a deferred deep
     * link. [onResult] always gets one result (nothingDeferred when there was nothing).
     *
     * @param activityResult true when called for an activity result; a failure is then left to
     * onResult instead of being shown
     * @param isColdStart true on the first pass after launch (handled the same way)
     * @param blocking shows the loading dialog while the link is handled
     * @param isOnboardingFlow handles the link while onboarding, which otherwise defers it
     * @param exitShaderOnResumed closes the loading dialog before the link is handled
     */
    fun handleDeferredIntentOrDeepLink(
        onResult: (DeepLinkResult) -> Unit,
        activityResult: Boolean = false,
        isColdStart: Boolean = false,
        blocking: Boolean = false,
        isOnboardingFlow: Boolean = false,
        exitShaderOnResumed: Boolean = false
    )
    {
        if (exitShaderOnResumed)
        {
            LoadingDialog.close()
        }

        val intent = deferredIntent
        if (intent != null)
        {
            Timber.d("Handling deferred Intent: ${intent.data}")
            if (blocking)
            {
                LoadingDialog.showDark()
            }
            // The dispatcher clears deferredIntent and the loading dialog, then reports.
            resolveNetworkLink(intent, UiCallbackDispatcher(onResult, !activityResult, 2))
            return
        }

        DeepLinkManager.handleDeferredLink(
            MNConsumer { onResult(it) },
            showSpinner = blocking,
            showError = !activityResult,
            skipDeferCheck = isOnboardingFlow
        )
    }
}
