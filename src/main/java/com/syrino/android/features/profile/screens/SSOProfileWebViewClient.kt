package com.syrino.android.features.profile.screens

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible

/**
 * Web client of the SSO profile dialog: the dialog's header spinner shows while a page loads and
 * hides once it has finished.
 */
class SSOProfileWebViewClient(private val dialog: SSOProfileDialog) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        dialog.mHeaderSpinner?.visible()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        dialog.mHeaderSpinner.gone()
    }
}
