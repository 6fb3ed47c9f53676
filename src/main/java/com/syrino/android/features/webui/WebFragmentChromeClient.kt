/*
 * Extends MNWebChromeClient to drive a WebInterface. It shows the title's busy state while a page
 * loads and attaches JavaScript hooks once loading is done. It also routes page file inputs to a
 * media, image or generic file chooser. The page's callback is stored in ui before any chooser
 * opens; the dialog paths answer it and then clear it, while the generic path leaves delivery to
 * ui.showFileChooser.
 */
package com.syrino.android.features.webui

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.syrino.android.data.constants.MimeType
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.ui.utils.DialogUtil

class WebFragmentChromeClient(
    private val ui: WebInterface,
) : MNWebChromeClient() {

    companion object {
        /**
         * 100 is the complete percentage of the loading progress.
         */
        private const val PROGRESS_COMPLETE = 100
    }

    override fun onProgressChanged(
        view: WebView?,
        progress: Int,
    ) {
        // attachJsHooks runs on every progress report of 100 or more, not once per page.
        if (progress < PROGRESS_COMPLETE) {
            ui.primaryTitle.model.togglePrimaryLeftBusy(true)
        } else {
            ui.primaryTitle.model.togglePrimaryLeftBusy(false)
            ui.attachJsHooks()
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?,
    ): Boolean {
        val webFragment = this
        val selectMultiple = fileChooserParams?.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE
        val firstValidMime = fileChooserParams?.acceptTypes?.firstOrNull()?.takeIf { it.isNotBlankOrNull() } ?: "*/*"
        val validMimes = fileChooserParams?.acceptTypes?.filter { it.isNotBlankOrNull() }?.toTypedArray() ?: arrayOf(firstValidMime)
        val firstIsImageType = fileChooserParams?.acceptTypes?.any { MimeType.isImageType(it) } ?: (firstValidMime == "*/*")
        val firstIsVideoType = fileChooserParams?.acceptTypes?.any { MimeType.isVideoType(it) } ?: (firstValidMime == "*/*")

        // Must be stored before a dialog opens so that invokeFileCallback has a callback to
        // answer.
        ui.setFileCallback(filePathCallback)

        if (firstValidMime == "*/*" || (firstIsImageType && firstIsVideoType)) {
            DialogUtil.showMediaChooserDialog(validMimes) {
                val mediaInfo = it.value

                if (mediaInfo != null) {
                    // A pick without a uri is answered with no uris.
                    if (mediaInfo.uri.isNotNull()) {
                        mediaInfo.uri?.let { uri -> webFragment.ui.invokeFileCallback(arrayOf(uri)) }
                    } else {
                        webFragment.ui.invokeFileCallback()
                    }
                } else {
                    webFragment.ui.invokeFileCallback()
                }

                webFragment.ui.setFileCallback(null)
            }
        } else if (firstIsImageType) {
            DialogUtil.showImageChooserDialog {
                val mediaInfo = it.value

                if (mediaInfo != null) {
                    // A non-image pick is answered with no uris.
                    if (mediaInfo.isImage()) {
                        mediaInfo.uri?.let { uri -> webFragment.ui.invokeFileCallback(arrayOf(uri)) }
                    } else {
                        webFragment.ui.invokeFileCallback()
                    }
                } else {
                    webFragment.ui.invokeFileCallback()
                }

                webFragment.ui.setFileCallback(null)
            }
        } else {
            // selectMultiple is used only here; the dialog paths return at most one uri.
            ui.showFileChooser(selectMultiple, firstValidMime)
        }

        // Returning true claims the file request for this client.
        return true
    }
}
