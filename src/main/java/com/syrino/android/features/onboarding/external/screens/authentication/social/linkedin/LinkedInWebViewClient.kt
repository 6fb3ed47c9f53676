/*
 * Catches the web view's navigation to the dialog's redirect URI and turns what the redirect
 * carries into a result. shouldOverrideUrlLoading hands the redirect to handleRedirect.
 * handleRedirect reports any error in the query, or checks the code and state and then runs
 * requestAccessToken off the main thread in the dialog's lifecycle scope. The token and expiry, or
 * any failure, then go to the callback dispatchers.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.managers.Config
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Watches the LinkedIn pages for the redirect back to the app, then trades the code it carries for
 * an access token. The outcome goes to [dialog] through the dispatch callbacks.
 */
class LinkedInWebViewClient(val dialog: ExternalLinkedInDialog) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        // Any other URL, including LinkedIn's own sign-in pages, is left to the web view to load.
        if (!uri.toString().startsWith(ExternalLinkedInDialog.redirectUri())) return false
        handleRedirect(uri)
        // Returning true keeps the web view from loading the redirect page itself.
        return true
    }

    private fun handleRedirect(uri: Uri) {
        val onError = app.dispatch6.CallbackDispatcher<CommandError>(this, 12)
        val error = uri.getQueryParameter("error")
        // An error parameter is checked first, so no token request is made. Any error other than
        // user_cancelled carries error_description, or the raw error value when that is absent.
        if (error != null) {
            // Declining on LinkedIn's page is a cancel, not a failure to report.
            onError.accept(
                if (error.startsWith("user_cancelled")) CommandError.canceledOperation()
                else CommandError.unknown(uri.getQueryParameter("error_description") ?: error)
            )
            return
        }
        val code = uri.getQueryParameter("code")
        // A missing code, or a state that differs from the dialog's random one, rejects the
        // redirect before any network call.
        if (code.isNullOrEmpty() || uri.getQueryParameter("state") != dialog.state) {
            onError.accept(CommandError.ssoFailure())
            return
        }
        LoadingDialog.showDark()
        dialog.lifecycleScope.launch {
            // runCatching inside the IO context turns a network failure, a non-2xx reply or bad
            // JSON into a failure value, so the fold below sees every outcome.
            val result = withContext(Dispatchers.IO) { runCatching { requestAccessToken(code) } }
            result.fold(
                { (token, expires) -> app.dispatch3.CallbackDispatcher(this@LinkedInWebViewClient, 12).accept(token, expires) },
                { onError.accept(CommandError.unknown(it.message)) }
            )
        }
    }

    /** The token and its lifetime in seconds, from LinkedIn's token endpoint. */
    private fun requestAccessToken(code: String): Pair<String?, Long?> {
        val body = FormBody.Builder()
            .add("grant_type", "authorization_code")
            .add("code", code)
            .add("redirect_uri", ExternalLinkedInDialog.redirectUri())
            .add("client_id", Config.LINKEDIN_ID)
            .add("client_secret", Config.LINKEDIN_SECRET)
            .build()
        val request = Request.Builder().url(ExternalLinkedInDialog.ACCESS_TOKEN_URL).post(body).build()
        OkHttpClient().newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            // A non-2xx reply throws, and handleRedirect reports it through onError with this
            // message.
            if (!response.isSuccessful) throw IllegalStateException("LinkedIn token request failed (HTTP ${response.code})")
            val json = JSONObject(text)
            // An empty or absent access_token becomes null, and a missing expires_in becomes null,
            // so a success can still carry nulls.
            return json.optString("access_token").ifEmpty { null } to
                (if (json.has("expires_in")) json.getLong("expires_in") else null)
        }
    }
}
