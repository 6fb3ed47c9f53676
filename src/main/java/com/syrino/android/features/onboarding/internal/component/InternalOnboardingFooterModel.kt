/*
 * Holds the footer state and click handlers for InternalOnboardingFooterComponent. Each signal
 * method runs its handler only if the button is enabled and a handler is set. markNextButtonBusy
 * and markNextButtonIdle call markDirty, while the other setters only change fields.
 */
package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.models.constants.Progress
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class InternalOnboardingFooterModel : BaseComponentModel<InternalOnboardingFooterModel>()
{
    var onBackClickHandler: MNConsumer<InternalOnboardingFooterModel>? = null

    var onActionClickHandler: MNConsumer<InternalOnboardingFooterModel>? = null

    var onNextClickHandler: MNConsumer<InternalOnboardingFooterModel>? = null

    /**
     * Set by the component; until then fadeInActionButton does nothing.
     */
    private var onAnimateActionButton: MNConsumer<Boolean>? = null
    fun setOnAnimateActionButton(callback: MNConsumer<Boolean>) {
        onAnimateActionButton = callback
    }

    /**
     * Starts at the UNINITIALIZED sentinel. hasProgress is true only for values above it, and
     * clearProgress resets the value to it.
     */
    var progressPercentage = Progress.UNINITIALIZED.value
    val hasProgress get() = progressPercentage > Progress.UNINITIALIZED.value
    fun clearProgress() { progressPercentage = Progress.UNINITIALIZED.value }
    fun setProgress(step: Int, totalSteps: Int) {
        progressPercentage = Progress.calculateProgressPercentage(step, totalSteps)
    }

    var isBackButtonVisible = true
    var isBackButtonEnabled = true
    /**
     * A disabled back button swallows the click even if a handler is set.
     */
    fun signalBackButtonClicked() {
        if (isBackButtonEnabled)
            onBackClickHandler?.acceptThrows(this)
    }

    var isActionButtonShown = false
    var actionButtonText: MNString = MNString.EMPTY
    var isActionButtonEnabled = true
    var isActionButtonBusy = false
    var isActionButtonShowingRetry = false
    /**
     * Both conditions are needed: a button that is shown but has blank text is not showable, so
     * the component won't fade it in.
     */
    val isActionButtonShowable get() = isActionButtonShown && actionButtonText.isNotBlank()
    fun signalActionButtonClicked()
    {
        if (isActionButtonEnabled)
            onActionClickHandler?.accept(this)
    }
    fun fadeInActionButton() {
        onAnimateActionButton?.accept(true)
    }

    var isNextButtonVisible = true
    var isNextButtonEnabled = true
    /**
     * Defaults to the Next label. The setNextButtonAs methods replace only this text and don't
     * call markDirty.
     */
    var nextButtonText: MNString = MNString.fromStringRes(R.string.label_next)
    var isNextButtonBusy = false
    fun signalNextButtonClicked()
    {
        if (isNextButtonEnabled)
            onNextClickHandler?.accept(this)
    }
    fun markNextButtonBusy() {
        isNextButtonBusy = true
        markDirty()
    }
    fun markNextButtonIdle() {
        isNextButtonBusy = false
        markDirty()
    }
    fun setNextButtonAsFindYours() { nextButtonText = MNString.fromStringRes(R.string.label_onboarding_find_yours) }
    fun setNextButtonAsFinish() { nextButtonText = MNString.fromStringRes(R.string.label_onboarding_finish) }
    fun setNextButtonAsNext() { nextButtonText = MNString.fromStringRes(R.string.label_next) }
    fun setNextButtonAsSend() { nextButtonText = MNString.fromStringRes(R.string.send) }
    fun setNextButtonAsSkip() { nextButtonText = MNString.fromStringRes(R.string.label_skip) }
}
