/*
 * Host side that the web clients call into: titles, running JavaScript with an optional string
 * result, swipe lock, back and forward exits, and one pending file-chooser callback.
 */
package com.syrino.android.features.webui

import android.net.Uri
import android.webkit.ValueCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.headers.TitleComponent

/**
 * Interface for
 * [WebFragmentChromeClient]
 */
interface WebInterface {
    val primaryTitle: TitleComponent
    val secondaryTitle: TitleComponent

    fun executeJavaScript(
        code: String,
        result: MNConsumer<String>?,
    )
    fun toggleSwipeLock(lock: Boolean)

    /**
     * Attach JavaScript functions plus hooks to WebView.
     */
    fun attachJsHooks()
    fun clearDeferredBackAction()
    fun exitBack(json: String = "")
    fun exitForward(link: String)

    /**
     * Answers the callback stored by setFileCallback. WebFragmentChromeClient calls it without
     * uris when nothing usable was picked, then clears the callback with setFileCallback(null).
     */
    fun invokeFileCallback(uris: Array<Uri>? = null)
    fun setFileCallback(callback: ValueCallback<Array<Uri>>? = null)

    fun showFileChooser(
        allowMultiple: Boolean,
        acceptedMimeType: String,
    )

    fun showFileChooser(
        allowMultiple: Boolean,
        acceptedMimeTypes: Array<String>,
    )
}
