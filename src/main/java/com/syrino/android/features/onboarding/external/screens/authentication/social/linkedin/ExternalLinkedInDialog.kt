package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.syrino.android.app.managers.Config
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.MBDialog
import java.util.UUID

/**
 * Shows LinkedIn's sign-in page in a web view. When it closes, the return intent holds the access
 * token on success ("result_token", "result_expires") or the error message on failure.
 */
class ExternalLinkedInDialog : MBDialog() {
    /** Sent with the request and checked on the redirect, so a foreign redirect is refused. */
    val state: String = UUID.randomUUID().toString()

    /** The token from the return intent; null until authorization succeeded. */
    val accessToken: String?
        get() = returnIntent.getStringExtra(RESULT_TOKEN)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            webViewClient = LinkedInWebViewClient(this@ExternalLinkedInDialog)
            loadUrl(authorizationUrl())
        }
    }

    private fun authorizationUrl(): String =
        Uri.parse(AUTHORIZATION_URL).buildUpon()
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("client_id", Config.LINKEDIN_ID)
            .appendQueryParameter("redirect_uri", redirectUri())
            .appendQueryParameter("state", state)
            .appendQueryParameter("scope", SCOPE)
            .build()
            .toString()

    companion object {
        const val RESULT_SUCCESS = "result_success"
        const val RESULT_TOKEN = "result_token"
        const val RESULT_EXPIRES = "result_expires"
        const val RESULT_ERROR = "result_error"

        private const val AUTHORIZATION_URL = "https://www.linkedin.com/oauth/v2/authorization"
        const val ACCESS_TOKEN_URL = "https://www.linkedin.com/oauth/v2/accessToken"
        private const val SCOPE = "openid profile email"

        /** Where LinkedIn sends the user back; the web view stops there. */
        fun redirectUri(): String = Config.getServerUrl().trimEnd('/') + "/auth/linkedin/callback"

        /** Closes the dialog with a failed result carrying the error's message. */
        @JvmStatic
        fun finishWithError(dialog: ExternalLinkedInDialog, error: CommandError) {
            dialog.setReturnIntent(Intent().putExtra(RESULT_SUCCESS, false).putExtra(RESULT_ERROR, error.message))
            dialog.dismiss()
        }
    }
}
