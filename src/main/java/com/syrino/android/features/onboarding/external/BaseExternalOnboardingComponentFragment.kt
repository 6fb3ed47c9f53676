/*
 * Base class for the external onboarding screens. onSetupComponents asks the subclass for its view
 * model, then builds the header, the subclass's footer items, the shared footer and the body
 * margins, in that order. The view model supplies the header, footer and analytics models, and
 * onViewModelUpdated marks the header and footer models dirty so they redraw. Components report
 * user actions through onExternalOnboardingEvent, which forwards each event to onOnboardingEvent.
 * The strategy is read from ExternalOnboarding's navigator on every access instead of being
 * stored.
 */
package com.syrino.android.features.onboarding.external

import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import com.syrino.android.R
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.navigation.EmptyNetworkContext
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalCompletionActionStrategy
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.ui.fragments.component.FullComponentFragment
import timber.log.Timber

abstract class BaseExternalOnboardingComponentFragment<VM : BaseExternalOnboardingComponentFragmentModel> :
    FullComponentFragment(),
    EmptyNetworkContext {
    var headerComponent: ExternalOnboardingHeaderComponent? = null
    val strategy: BaseExternalStrategy
        get() = ExternalOnboarding.navigator.currentStrategy

    /**
     * Assigned in onSetupComponents. Any member that reads it before then throws, including
     * completionActionStrategy and viewScreenAnalyticsEventModel.
     */
    open lateinit var viewModel: VM

    val completionActionStrategy: ExternalCompletionActionStrategy
        get() = viewModel.completionActionStrategy

    /**
     * What the screen's components report to the onboarding: [onOnboardingEvent] handles each
     * event with the parameters sent along.
     */
    enum class OnboardingEvent
    {
        CONNECT_NEW_WALLET,
        CONFIRM_WALLET,
        BACK;

        enum class ParamKey
        {
            UPDATED_WALLET
        }
    }

    class OnboardingEventDispatcher(
        private val handler: (OnboardingEvent, Map<OnboardingEvent.ParamKey, Any?>) -> Unit
    )
    {
        /**
         * Sends an empty map, so handlers must treat a missing key as absent.
         */
        fun dispatch(event: OnboardingEvent) = handler(event, emptyMap())

        fun dispatchWithParam(event: OnboardingEvent, params: Map<OnboardingEvent.ParamKey, Any?> = emptyMap()) =
            handler(event, params)
    }

    /**
     * Calls the open onOnboardingEvent, so a subclass override receives every dispatched event.
     */
    val onExternalOnboardingEvent = OnboardingEventDispatcher { event, params -> onOnboardingEvent(event, params) }

    /**
     * Back goes through the same path as the footer's back button; screens that send other events
     * handle them in an override.
     */
    open fun onOnboardingEvent(event: OnboardingEvent, params: Map<OnboardingEvent.ParamKey, Any?>)
    {
        when (event)
        {
            OnboardingEvent.BACK -> viewModel.onFooterBackClicked()
            else -> Timber.w("Onboarding event $event is not handled on ${javaClass.simpleName}")
        }
    }

    /** Redraws the header and footer after the view model's state changed. */
    fun onViewModelUpdated()
    {
        // A null header or footer model is skipped, so screens without one can still call this.
        viewModel.headerModel?.markDirty()
        viewModel.footerModel?.markDirty()
    }

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?
        get() = viewModel.viewScreenAnalyticsEventModel

    abstract fun onSetupViewModel(): VM

    override fun onSetupComponents() {
        // Must come first: every later step and every viewModel-backed property reads it.
        viewModel = onSetupViewModel()
        setBackgroundColorRes(2131099679)

        viewModel.headerModel?.apply {
            // headerComponent stays null when the view model has no header model.
            headerComponent = ExternalOnboardingHeaderComponent(this)
                .withTopMarginRes(2131166725)
            headerComponent?.apply {
                addHeaderComponent(this)
            }
        }

        // Subclass footer items are added before the shared footer component.
        onSetupFooterComponents()
        viewModel.footerModel?.apply {
            addFooterComponent(ExternalOnboardingFooterComponent(this))
        }

        onSetupMargins()
    }

    open fun onSetupFooterComponents() {
    }

    /** Applies [configure] to the body's scroll container, once the view exists. */
    fun withScrollComponentConfig(configure: ScrollComponentConfig.() -> Unit)
    {
        // Does nothing if the view isn't created yet or the layout has no scroll_container, so
        // call it once the view exists.
        view?.findViewById<NestedScrollView>(R.id.scroll_container)?.let { ScrollComponentConfig(it).configure() }
    }

    /** Settings of the body's scroll container. */
    class ScrollComponentConfig(private val scrollContainer: NestedScrollView)
    {
        /**
         * While ignored, the keyboard's insets are taken out before they reach the container, so
         * showing or hiding the keyboard doesn't move or pad the body.
         */
        fun setIgnoreKeyboardChanges(ignore: Boolean)
        {
            if (ignore)
            {
                // Replaces any earlier listener on the container. The keyboard insets are zeroed
                // and everything else goes on to the view's default inset handling.
                ViewCompat.setOnApplyWindowInsetsListener(scrollContainer) { view, insets ->
                    val withoutKeyboard = WindowInsetsCompat.Builder(insets)
                        .setInsets(WindowInsetsCompat.Type.ime(), Insets.NONE)
                        .build()
                    ViewCompat.onApplyWindowInsets(view, withoutKeyboard)
                }
            }
            else
            {
                // Removing the listener restores the view's default inset handling.
                ViewCompat.setOnApplyWindowInsetsListener(scrollContainer, null)
            }
            // Forces a new insets pass, so the change takes effect at once instead of waiting for
            // the next inset change.
            ViewCompat.requestApplyInsets(scrollContainer)
        }
    }

    /**
     * Runs last in onSetupComponents, and subclasses may override it to set other body margins.
     */
    open fun onSetupMargins() {
        withBodyMarginsRes(
            R.dimen.margin4x,
            R.dimen.margin4x,
            2131166200,
            R.dimen.margin4x
        )
    }
}
