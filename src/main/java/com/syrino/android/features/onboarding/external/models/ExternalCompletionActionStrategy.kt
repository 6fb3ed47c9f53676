package com.syrino.android.features.onboarding.external.models

import android.os.Handler
import android.os.Looper

/**
 * Finishes a purchase or join step: the current strategy is forwarded past the screen, which leads
 * on to the completion strategy.
 */
object ExternalCompletionActionStrategy
{
    fun startCompletionWithForwarding()
    {
        ExternalOnboarding.navigator.currentStrategy.goForward()
    }

    /**
     * Forwards once the current frame is drawn. With [markPointOfNoReturn], going back afterwards
     * stops here instead of returning to the purchase screens.
     */
    fun startCompletionOnNextFrameWithForwarding(markPointOfNoReturn: Boolean)
    {
        Handler(Looper.getMainLooper()).post {
            if (markPointOfNoReturn) ExternalOnboarding.navigator.markPointOfNoReturn()
            startCompletionWithForwarding()
        }
    }
}
