/*
 * Component model that tracks the splash fade. beginFade sets BEGIN_FADE, and the base component
 * moves the state to FADING when the fade starts and to COMPLETE when it ends. Of the state
 * methods, only beginFade can mark the model dirty.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ExternalSplashModel(): BaseComponentModel<ExternalSplashModel>() {

    /**
     * Starts at NONE; the private setter means every change goes through the three methods below.
     */
    var animationState = ExternalSplashAnimationState.NONE
        private set

    val debugBuildInfo = MNString.fromStringRes(R.string.debug_build_info_format, AppUtil.getAppName(), AppUtil.getFullVersionInfo())

    /**
     * With markDirty false, the state changes without a markDirty call.
     */
    fun beginFade(markDirty: Boolean = true) {
        animationState = ExternalSplashAnimationState.BEGIN_FADE
        if(markDirty) {
            markDirty()
        }
    }

    fun markFadeStarted() {
        animationState = ExternalSplashAnimationState.FADING
    }

    fun markFadeEnded() {
        animationState = ExternalSplashAnimationState.COMPLETE
    }

}
