package com.syrino.android.features.onboarding.external.screens

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.syrino.android.models.utils.UrlUtil
import timber.log.Timber

/**
 * The web client of [ExternalSSOAuthDialog]: the header spinner shows while a page loads, and the
 * first page whose link carries the sign-in token ends the dialog with a successful result (the
 * link goes back under LINK). A page that fails to load ends it with an error result.
 */
class SSOAuthWebViewClient(private val dialog: ExternalSSOAuthDialog) : WebViewClient()
{
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean
    {
        val link = request.url.toString()
        if (UrlUtil.extractMuatQueryValue(link).isNullOrEmpty()) return false
        Timber.d("SSO Auth complete")
        finish(ExternalSSOAuthDialog.RESULT_SUCCESS, link)
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?)
    {
        super.onPageStarted(view, url, favicon)
        dialog.mHeaderSpinner?.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String?)
    {
        super.onPageFinished(view, url)
        dialog.mHeaderSpinner?.visibility = View.GONE
        dialog.rootView?.visibility = View.VISIBLE
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError)
    {
        super.onReceivedError(view, request, error)
        // Only the page itself counts; a missing image or script doesn't end the sign-in.
        if (!request.isForMainFrame) return
        Timber.w("SSO Auth page failed: %s", error.description)
        finish(ExternalSSOAuthDialog.RESULT_ERROR, null)
    }

    private fun finish(result: Int, link: String?)
    {
        val intent = Intent().putExtra(ExternalSSOAuthDialog.RESULT, result)
        link?.let { intent.putExtra(ExternalSSOAuthDialog.LINK, it) }
        dialog.setReturnIntent(intent)
        dialog.dismiss()
    }
}
