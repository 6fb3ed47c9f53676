/*
 * Sets out what the feed needs from the screen that hosts it: title, a context code, background,
 * scroll interception, branding refresh and fragment-result handling. EMPTY is the do-nothing host
 * used as the default, so feed code can call these methods before a real host exists.
 */
package com.syrino.android.features.feed.shared

import androidx.annotation.ColorInt
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.ui.components.headers.TitleModel
import java.io.Serializable

interface FeedScreenHost {
    val hostTitle: TitleModel
    val hostContext: Int

    fun isHostDetailMode(): Boolean = hostContext == 10

    fun setHostBackgroundImage(url: String)

    fun setHostBackgroundColor(@ColorInt color: Int)

    fun toggleHostScrollIntercept(enable: Boolean)

    fun refreshHostTitle()

    fun onChildComponentScrollStateChanged(isConsuming: Boolean)

    fun refreshBranding(onComplete: MNAction)

    /**
     * The default body does nothing, so hosts that have no fragment results can leave this out.
     */
    fun registerHostFragmentResultHandler(
        requestId: String,
        callback: MNBiConsumer<String, Serializable?>
    ) {}

    object EMPTY : FeedScreenHost {
        override val hostTitle: TitleModel
            get() = TitleModel()

        /**
         * Because this is -1, isHostDetailMode is false for EMPTY.
         */
        override val hostContext: Int
            get() = -1

        override fun setHostBackgroundImage(url: String) {}

        override fun setHostBackgroundColor(@ColorInt color: Int) {}

        override fun toggleHostScrollIntercept(enable: Boolean) {}

        override fun refreshHostTitle() {}

        override fun onChildComponentScrollStateChanged(isConsuming: Boolean) {}

        /**
         * Runs onComplete at once so that callers waiting for branding still carry on.
         */
        override fun refreshBranding(onComplete: MNAction) { onComplete.run() }

        override fun registerHostFragmentResultHandler(
            requestId: String,
            callback: MNBiConsumer<String, Serializable?>
        ) {}
    }
}
