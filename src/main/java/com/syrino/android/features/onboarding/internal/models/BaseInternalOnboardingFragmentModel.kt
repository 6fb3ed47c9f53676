/*
 * Shared base for internal onboarding screen models. At construction it builds themed header and
 * footer models, filling them from the payment bundle held by InternalOnboarding. Navigation goes
 * through the navigator's current strategy, which is read again on every access. It also listens
 * for invite request updates on the current user's private realtime channel. Start registers one
 * event, stop unregisters it, and the stored event keeps the two calls paired. Subclasses change
 * behaviour through the open hook methods.
 */
package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.realtime.RealtimeSession
import com.syrino.android.app.realtime.events.InviteRequestUpdateEvent
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.compose.SmallDialog
import timber.log.Timber

abstract class BaseInternalOnboardingFragmentModel(
    val handler: SubscriptionHandler
) : InternalOnboardingFragmentModel {

    /**
     * Non-null exactly while an event is registered. Start checks it to avoid registering twice,
     * and stop uses it to unregister the same instance.
     */
    private var inviteRequestUpdateEvent: InviteRequestUpdateEvent? = null

    /**
     * Forwards accepted invite updates to onInviteRequestAccepted, so subclasses that override
     * that hook receive the realtime payloads.
     */
    private val inviteRequestUpdateListener = MNConsumer<InviteRequestUpdateData> {
        onInviteRequestAccepted(it)
    }

    /**
     * Runs during construction. onSetupHeaderModel is called before markDirty, and its default
     * replaces the avatar URLs set here with the same bundle's values, adding the bundle name and
     * product count.
     */
    open override val headerModel: InternalOnboardingHeaderModel? =
        InternalOnboardingHeaderModel().apply {
            avatarUrls = InternalOnboarding.paymentInfo.bundle.avatarUrls
            onClickHandler = {
                onHeaderClicked()
            }
            onSetupHeaderModel(this)
            markDirty()
        }

    open override val footerModel: InternalOnboardingFooterModel? =
        InternalOnboardingFooterModel().apply {
            // Back taps go to onFooterBackClicked, which by default steps the current strategy
            // back.
            onBackClickHandler = MNConsumer {
                onFooterBackClicked()
            }
            onSetupFooterModel(this)
        }

    /**
     * Not cached, so it always reflects whichever strategy the navigator currently holds.
     */
    val strategy: BaseInternalStrategy
        get() = InternalOnboarding.navigator.currentStrategy

    val strategyType: InternalOnboardingStrategy
        get() = InternalOnboardingStrategy.getEnumeratedType(strategy)

    open val theme: ThemeData
        get() = Network.current().theme

    val primeStrategyType: InternalOnboardingStrategy?
        get() = InternalOnboarding.navigator.currentPrimeStrategyType

    val canGoBack: Boolean get() = strategy.canGoBack()

    val canGoForward: Boolean get() = strategy.canGoForward()

    /**
     * Example: a bundle name of "Gold" gives "Gold", while a blank or whitespace-only name falls
     * back to the app name.
     */
    val fallbackBundleTitle: MNString
        get() {
            val bundleName = InternalOnboarding.membershipStatus.bundleName
            val title = when {
                bundleName.isNotBlank() -> bundleName
                else -> AppUtil.getAppName()
            }
            return MNString.fromString(title)
        }

    /**
     * No screen-view analytics by default, and subclasses override this to report one.
     */
    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?
        get() = null

    fun createPrimaryActionButtonModel(text: MNString = MNString.EMPTY): ButtonModel {
        return ButtonModel().apply {
            buttonText = text
            setThemeContext(theme, false)
        }
    }

    /**
     * Built exactly like the primary button. The secondary look comes from the style that callers
     * set afterwards, as the alert model does.
     */
    fun createSecondaryActionButtonModel(text: MNString = MNString.EMPTY): ButtonModel {
        return ButtonModel().apply {
            buttonText = text
            setThemeContext(theme, false)
        }
    }

    /**
     * Thin delegate to the navigator, with from defaulting to NONE and with popCurrent and deDup
     * defaulting to false.
     */
    fun beginStrategy(
        strategy: InternalOnboardingStrategy,
        from: InternalOnboardingScreen = InternalOnboardingScreen.NONE,
        popCurrent: Boolean = false,
        deDup: Boolean = false
    ) {
        InternalOnboarding.navigator.beginStrategy(
            strategy = strategy,
            from = from,
            popCurrent = popCurrent,
            deDup = deDup
        )
    }

    /**
     * bypassToStrategy defaults to the strategy type current at call time, so by default the
     * bypass targets the strategy now running.
     */
    fun beginBypassStrategy(
        strategy: InternalOnboardingStrategy,
        bypassToScreen: InternalOnboardingScreen,
        bypassToStrategy: InternalOnboardingStrategy = strategyType,
        bypassFinishedCallback: MNAction? = null
    ) {
        InternalOnboarding.navigator.beginBypassStrategy(
            strategy = strategy,
            bypassToScreen = bypassToScreen,
            bypassToStrategy = bypassToStrategy,
            bypassFinishedCallback = bypassFinishedCallback,
        )
    }

    fun beginBypassStrategyWithCallback(
        strategy: InternalOnboardingStrategy,
        bypassFinishedCallback: MNAction
    ) {
        InternalOnboarding.navigator.beginBypassStrategyWithCallback(
            strategy = strategy,
            bypassFinishedCallback = bypassFinishedCallback
        )
    }

    fun goBack() {
        strategy.goBack()
    }

    fun goForward() {
        strategy.goForward()
    }

    open fun onHeaderClicked() {
        // no-op by default
    }

    open fun onSetupHeaderModel(model: InternalOnboardingHeaderModel) {
        val bundle = InternalOnboarding.paymentInfo.bundle
        model.apply {
            superTitle = MNString.fromString(bundle.name)
            avatarUrls = bundle.avatarUrls
            originalAvatarCount = bundle.totalProductCount
        }
    }

    open fun onSetupFooterModel(model: InternalOnboardingFooterModel) {
        model.setThemeContext(theme, false)
    }

    /**
     * The default back behaviour matches goBack, and subclasses override it to intercept footer
     * back taps.
     */
    open fun onFooterBackClicked() {
        strategy.goBack()
    }

    open fun onInviteRequestAccepted(payload: InviteRequestUpdateData) {
        InternalOnboarding.onInviteRequestAccepted.accept(payload)
    }

    /**
     * Shows a small dialog whose content receives this model as its argument.
     */
    open fun onInviteRequestRejected() {
        SmallDialog {
            InviteRequestRejectedContent(this@BaseInternalOnboardingFragmentModel)
        }.show()
    }

    /**
     * Calling this twice registers only once, because a stored event ends the second call early.
     */
    open fun startInviteRequestUpdateMonitoring() {
        if (inviteRequestUpdateEvent != null) {
            return
        }

        Timber.d("Registering Invite Request Update Realtime Event")
        val event = InviteRequestUpdateEvent(inviteRequestUpdateListener)
        RealtimeSession.registerPrivateEventListener(
            channelName = User.current().channelName,
            event = event
        )
        inviteRequestUpdateEvent = event
    }

    /**
     * Unregisters the stored event from the current user's channel and clears the field, so
     * monitoring can be started again; with no event stored it only resets the field.
     */
    fun stopInviteRequestUpdateMonitoring() {
        inviteRequestUpdateEvent?.let { event ->
            Timber.d("Unregistering Invite Request Update Realtime Event")
            RealtimeSession.unregisterPrivateEventListener(
                channelName = User.current().channelName,
                event = event
            )
        }
        inviteRequestUpdateEvent = null
    }
}
