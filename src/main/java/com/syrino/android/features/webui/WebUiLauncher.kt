/*
 * Turns a WebUiNavigator's settings into a WebPayload, wraps it in a WebFragment and shows it
 * through FragmentNavigator. Call withQueryParameters before show so the parameters are appended
 * to the navigator's uri.
 */
package com.syrino.android.features.webui

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.extensions.addQueryParameters
import com.syrino.android.features.webui.screens.WebFragment
import org.apache.commons.lang3.StringUtils

class WebUiLauncher private constructor(private val navigator: WebUiNavigator) {

    private var queryParameters: Map<String, List<String>> = HashMap()

    @JvmOverloads
    fun show(onSuccess: MNAction? = null, onFailure: MNAction? = null): String {
        // With a blank uri, onFailure runs, "" is returned and no fragment is created or shown.
        if (StringUtils.isBlank(navigator.uri)) {
            onFailure?.run()
            return ""
        }

        // An empty parameter map leaves the uri exactly as the navigator gave it.
        val url = if (queryParameters.isNotEmpty()) {
            navigator.uri.addQueryParameters(queryParameters)
        } else {
            navigator.uri
        }

        val payload = WebPayload.create(url, navigator.external)

        // Space and post card replace the payload defaults only when the navigator supplies them.
        navigator.space?.let { payload.spaceContext = it }
        navigator.postCard?.let { payload.contentContext = it }
        payload.titleText = navigator.title
        payload.refreshDataOnExit = navigator.refreshDataOnExit
        payload.ssoToken = navigator.ssoToken
        payload.embedProvider = navigator.embedProvider

        val fragment = WebFragment.create(payload)

        // onSuccess runs after the fragment is built but before it is shown.
        onSuccess?.run()

        if (navigator.skipBack) fragment.isSkipOnBack = true

        // Only result requests return FragmentNavigator's value; plain shows return "".
        return if (navigator.forResult) {
            FragmentNavigator.showFragmentForResult(fragment)
        } else {
            FragmentNavigator.showFragment(fragment)
            ""
        }
    }

    fun withQueryParameters(params: Map<String, List<String>>): WebUiLauncher {
        // Replaces any earlier map instead of merging, and returns this for chaining.
        queryParameters = params
        return this
    }

    companion object {
        fun create(navigator: WebUiNavigator): WebUiLauncher {
            return WebUiLauncher(navigator)
        }
    }
}
