/*
 * Relays Vimeo player events from WebView JavaScript to VimeoPlayerProxy. Ready, state and error
 * events run on the UI thread, and only while the fragment is attached. Time and duration updates
 * are written straight into the proxy's video status on the calling bridge thread.
 */
package com.syrino.android.features.media.video.players

import android.webkit.JavascriptInterface
import kotlin.math.roundToInt
import timber.log.Timber
import uiactions.StateChangeAction

/**
 * Receives Vimeo player events from JavaScript and forwards them to [VimeoPlayerProxy].
 */
internal class VimeoJsBridge(private val proxy: VimeoPlayerProxy) {

    /**
     * Drops the action when the fragment is detached or the activity is missing or finishing, so
     * late callbacks never touch a dead UI.
     */
    private fun runIfAttached(action: () -> Any?) {
        val activity = proxy.mFragment.activity
        if (!proxy.mFragment.isAdded || activity == null || activity.isFinishing) {
            Timber.w("Vimeo JS callback ignored: fragment/activity not available")
            return
        }
        activity.runOnUiThread { action() }
    }

    @Suppress("unused")
    @JavascriptInterface
    fun onPlayerReady() {
        // Set before the attached check, so it becomes true even if the UI action is dropped.
        proxy.playerReady = true
        runIfAttached(VimeoStatusAction(proxy, 0))
    }

    @Suppress("unused")
    @JavascriptInterface
    fun onStateChange(state: String) {
        runIfAttached(StateChangeAction(state, proxy, 11))
    }

    @Suppress("unused")
    @JavascriptInterface
    fun onTimeUpdate(seconds: Double, duration: Double) {
        // Rounds to whole seconds (12.5 becomes 13) and writes only on change; duration is ignored
        // here.
        val playhead = seconds.roundToInt()
        if (proxy.mVideoStatus.playhead != playhead) proxy.mVideoStatus.playhead = playhead
    }

    @Suppress("unused")
    @JavascriptInterface
    fun onDurationChange(duration: Double) {
        // Sets duration once, only while it is unknown and positive, truncating so that 95.9
        // becomes 95.
        if (!proxy.mVideoStatus.isDurationKnown && duration > 0.0) {
            proxy.mVideoStatus.setDuration(duration.toInt())
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    fun onError(message: String) {
        Timber.e("Vimeo Error: $message")
        runIfAttached(VimeoStatusAction(proxy, 1))
    }
}
