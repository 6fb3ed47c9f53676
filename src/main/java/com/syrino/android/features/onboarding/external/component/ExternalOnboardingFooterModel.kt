/*
 * Holds the state and click routing for the onboarding footer: a progress value, a back button, an
 * optional action button and a next button. A view reads the flags and texts. Its click events
 * come back through the signal methods, and each of those forwards to the matching handler only
 * while that button is enabled. Only the busy toggles call markDirty. Other property changes rely
 * on the caller to trigger a refresh.
 */
package com.syrino.android.features.onboarding.external.component

import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.models.constants.Progress
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ExternalOnboardingFooterModel : BaseComponentModel<ExternalOnboardingFooterModel>()
{
	/**
	 * Can be changed only through setProgress and clearProgress, so the value always comes from
	 * Progress.calculateProgressPercentage or equals the uninitialized sentinel.
	 */
	var progressPercentage = Progress.UNINITIALIZED.value
		private set

	var isBackButtonEnabled = true
	var isBackButtonVisible = true

	var isActionButtonShown = false
	var isActionButtonEnabled = true
	var isActionButtonBusy = false
	var isActionButtonShowingRetry: Boolean = false
	var actionButtonText: MNString = MNString.EMPTY

	var isNextButtonVisible = true
	var isNextButtonEnabled = true
	var nextButtonText: MNString = MNString.fromStringRes(R.string.next)
	var isNextButtonBusy = false
	var nextButtonClickAnalyticModel : ClickAnalyticsEventModel? = null

	/**
	 * The JvmName renames the generated property setter, because otherwise its JVM signature would
	 * clash with the explicit setOnBackClickHandler below. The same applies to the next handler
	 * and the animate callback.
	 */
	@set:JvmName("assignOnBackClickHandler")
	var onBackClickHandler: MNConsumer<ExternalOnboardingFooterModel>? = null
	/**
	 * Private, so it can only be set through setOnActionClickHandler and only invoked through
	 * signalActionButtonClicked.
	 */
	private var onActionClickHandler: MNConsumer<ExternalOnboardingFooterModel>? = null
	@set:JvmName("assignOnNextClickHandler")
	var onNextClickHandler: MNConsumer<ExternalOnboardingFooterModel>? = null

	@set:JvmName("assignOnAnimateActionButton")
	var onAnimateActionButton: MNConsumer<Boolean>? = null

	fun setOnBackClickHandler(handler: MNConsumer<ExternalOnboardingFooterModel>?)
	{
		onBackClickHandler = handler
	}

	fun setOnActionClickHandler(handler: MNConsumer<ExternalOnboardingFooterModel>?)
	{
		onActionClickHandler = handler
	}

	fun setOnNextClickHandler(handler: MNConsumer<ExternalOnboardingFooterModel>?)
	{
		onNextClickHandler = handler
	}

	fun setOnAnimateActionButton(callback: MNConsumer<Boolean>)
	{
		onAnimateActionButton = callback
	}

	fun clearProgress()
	{
		progressPercentage = Progress.UNINITIALIZED.value
	}

	fun fadeInActionButton()
	{
		onAnimateActionButton?.accept(true)
	}

	fun getHasProgress(): Boolean
	{
		// A strict comparison, so the uninitialized sentinel and anything below it count as no
		// progress.
		return progressPercentage > Progress.UNINITIALIZED.value
	}

	/**
	 * Both conditions must hold, so a shown action button whose text is empty or blank is still
	 * not showable.
	 */
	fun isActionButtonShowable() = isActionButtonShown && actionButtonText.isNotBlank()

	fun markNextButtonBusy()
	{
		isNextButtonBusy = true
		// Flags the model for a refresh so the busy state reaches the view immediately.
		markDirty()
	}

	fun markNextButtonIdle()
	{
		isNextButtonBusy = false
		markDirty()
	}

	fun setNextButtonAsFindYours()
	{
		nextButtonText = MNString.fromStringRes(R.string.action_buttons_find_yours)
	}

	fun setNextButtonAsFinish()
	{
		nextButtonText = MNString.fromStringRes(R.string.action_buttons_finish)
	}

	fun setNextButtonAsNext()
	{
		nextButtonText = MNString.fromStringRes(R.string.next)
	}

	fun setNextButtonAsSend()
	{
		nextButtonText = MNString.fromStringRes(R.string.send)
	}

	fun setNextButtonAsSkip()
	{
		nextButtonText = MNString.fromStringRes(R.string.skip_button)
	}

	fun setProgress(current: Int, outOf: Int)
	{
		progressPercentage = Progress.calculateProgressPercentage(current, outOf)
	}

	fun signalActionButtonClicked()
	{
		// A click on a disabled button is dropped silently, and the handler never runs.
		if (isActionButtonEnabled)
		{
			onActionClickHandler?.accept(this)
		}
	}

	fun signalBackButtonClicked()
	{
		if (isBackButtonEnabled)
		{
			onBackClickHandler?.acceptThrows(this)
		}
	}

	fun signalNextButtonClicked()
	{
		if (isNextButtonEnabled)
		{
			// The analytics event is logged before the handler runs, and only for an enabled
			// button, so disabled taps are not counted.
			nextButtonClickAnalyticModel?.logEvent()
			onNextClickHandler?.accept(this)
		}
	}

}
