/*
 * Shows a web page described by a serialized WebPayload inside a full-screen component fragment
 * with title headers and, for external URLs, a footer. onSetupComponents reads the payload, builds
 * and configures the WebView, its clients and the MBAndroid JavaScript bridge, then loads the
 * target URL, fetching an access token first when authentication is required. Back navigation asks
 * the page through jsFunctions.canClose and parks the continuation in deferredBackAction; external
 * pages and exiting fragments skip the page and continue through refreshThenRun. File inputs open
 * a system chooser whose request codes are tracked until onActivityResult hands the picked URIs to
 * fileCallback.
 */
package com.syrino.android.features.webui.screens

import app.compose.callbacks.NavigationAction
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.useragent.UserAgentUtil
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.addFooterComponent
import com.syrino.android.extensions.addQueryParameter
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.loadJsFile
import com.syrino.android.features.webui.WebFragmentChromeClient
import com.syrino.android.features.webui.WebInterface
import com.syrino.android.features.webui.WebJSFunctions
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.features.webui.WebPayload
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.models.utils.LocaleUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.RichGutterModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import timber.log.Timber
import java.io.Serializable

class WebFragment : FullComponentFragment(), OnFragmentBackListener, WebInterface, DisableSpaceContext
{
    //region Lifecycle
    //---------------------------------------------------------------------------------------------

    companion object
    {
        // Bundle key under which create stores the payload and onSetupComponents reads it back
        // with getArgumentSafe.
        private const val PAYLOAD = "payload"

        @JvmStatic
        fun create(payload: WebPayload): WebFragment
        {
            // Each value is cast to Serializable before putSerializable, so WebPayload must
            // implement Serializable for create to succeed.
            val args: MutableMap<String, Any?> = LinkedHashMap()
            args[PAYLOAD] = payload

            val fragment = WebFragment()
            // Any arguments already on the fragment are kept; a newly constructed fragment has
            // none, so a fresh Bundle is used.
            val bundle = fragment.arguments ?: Bundle()
            for ((key, value) in args)
            {
                bundle.putSerializable(key, value as Serializable?)
            }
            fragment.arguments = bundle
            return fragment
        }

        // Failure path of the token fetch: it stops the title spinner started in
        // onSetupComponents, cancels the caller's pending request, then shows an error dialog
        // whose callback calls exitBack with an empty string.
        private fun showLoadError(fragment: WebFragment)
        {
            fragment.primaryTitle.model.apply {
                togglePrimaryLeftBusy(false)
            }
            MBFragment.cancelPendingRequest(fragment.requestID)
            DialogUtil.showError("") { fragment.exitBack("") }
        }
    }

    //---------------------------------------------------------------------------------------------
    //endregion

    //region Properties
    //---------------------------------------------------------------------------------------------

    internal var canGoBack by mutableStateOf(false)
    // Both flags are Compose state and are refreshed from the WebView's history on every
    // onLoadResource, so readers recompose while the page loads.
    internal var canGoForward by mutableStateOf(false)

    // The primary title carries the back or close control whose icon updateBackIcon swaps and
    // whose busy spinner tracks page loading; the secondary title is hidden during setup.
    override val primaryTitle = TitleComponent(TitleModel.createFor(this))
    override val secondaryTitle = TitleComponent(TitleModel())

    private val jsFunctions = WebJSFunctions(this)

    // jsHooks is the object exposed to the page as MBAndroid, and it is given jsFunctions so calls
    // from the page can reach back into it.
    private val jsHooks = WebJSHooks(this, jsFunctions)
    // Request codes of choosers still awaiting a result; onActivityResult ignores codes not in
    // this list and removes each code once handled.
    private val pendingFileRequestCodes = ArrayList<Int>()

    // Assigned in onSetupComponents; reading it before then throws
    // UninitializedPropertyAccessException.
    lateinit var webView: WebView
        private set

    lateinit var webContainer: ViewComponent<WebView>
        private set

    // Assigned after webView and webContainer, so an empty payload still leaves both of them
    // initialised when setup returns early.
    lateinit var payload: WebPayload
        private set

    // Each result path in onActivityResult invokes this callback once and then clears it with
    // setFileCallback().
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    // Once true, onBack no longer asks the page and continues immediately; exitBack and the
    // empty-payload case set it.
    var isExiting = false
    // Continuation held while the page decides whether it may close; clearDeferredBackAction drops
    // it.
    private var deferredBackAction: MNAction? = null
    // onPageFinished fires for every page load, so this flag limits the SSO script to one run per
    // fragment.
    private var ssoTokenInjected = false

    //---------------------------------------------------------------------------------------------
    //endregion

    //region Interface Implementations
    //---------------------------------------------------------------------------------------------

    override fun handleOnBackPressed()
    {
        // The back press goes to the page via jsFunctions, which is handed the navigator's back
        // handling as a lambda.
        jsFunctions.handleBackButton { FragmentNavigator.handleBackPressed() }
    }

    override fun isPopupNavigation() = true

    override fun shouldHandleBackPressed() = true

    override fun onBack(onContinueBack: MNAction?)
    {
        when
        {
            // attachJsHooks is skipped for external pages, so they are not asked canClose; they
            // and exiting fragments continue back after the optional refresh.
            isExiting || payload.isExternalUrl -> refreshThenRun { onContinueBack?.run() }

            else ->
            {
                // The page's answer to canClose arrives asynchronously from the JavaScript side,
                // so the continuation is stored instead of being run here.
                jsFunctions.canClose()
                deferredBackAction = onContinueBack
            }
        }
    }

    override fun clearDeferredBackAction()
    {
        // The container dialog's pending dismiss is cancelled only when an action was actually
        // parked, so repeated calls do nothing.
        if (deferredBackAction.isNotNull()) {
            deferredBackAction = null
            FullScreenContainerDialog.cancelDismissIfShowing()
        }
    }

    // The WebView scrolls its own content; canScrollUp and canScrollDown report its position to
    // the container instead.
    override fun canBodyScroll() = false

    //---------------------------------------------------------------------------------------------
    //endregion

    //region File Chooser
    //---------------------------------------------------------------------------------------------

    override fun setFileCallback(callback: ValueCallback<Array<Uri>>?)
    {
        fileCallback = callback
    }

    override fun invokeFileCallback(uris: Array<Uri>?)
    {
        fileCallback?.onReceiveValue(uris)
    }

    override fun showFileChooser(allowMultiple: Boolean, acceptedMimeType: String)
    {
        // A fresh request code per call keeps repeated choosers apart; the single MIME type goes
        // into Intent.type.
        val requestCode = IdFactory.generateActivityResultRequestCode()
        pendingFileRequestCodes.add(requestCode)

        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            if (allowMultiple) {
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
            type = acceptedMimeType
        }

        startActivityForResult(
            Intent.createChooser(intent, resolveString(R.string.label_select_file)),
            requestCode
        )
    }

    override fun showFileChooser(allowMultiple: Boolean, acceptedMimeTypes: Array<String>)
    {
        val requestCode = IdFactory.generateActivityResultRequestCode()
        pendingFileRequestCodes.add(requestCode)

        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            if (allowMultiple) {
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
            // With several types, they are listed in EXTRA_MIME_TYPES and Intent.type is left
            // unset.
            putExtra(Intent.EXTRA_MIME_TYPES, acceptedMimeTypes)
        }

        startActivityForResult(
            Intent.createChooser(intent, resolveString(R.string.label_select_file)),
            requestCode
        )
    }

    //---------------------------------------------------------------------------------------------
    //endregion

    //region Overrides
    //---------------------------------------------------------------------------------------------

    @Deprecated("Use handleOnBackPressed() instead", ReplaceWith("handleOnBackPressed()"))
    fun onBackPressed() = handleOnBackPressed()

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        // Results for codes this fragment did not register are ignored here.
        if (pendingFileRequestCodes.contains(requestCode)) {
            pendingFileRequestCodes.remove(requestCode)
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    // Single file selected
                    val uri = data.dataString?.let { Uri.parse(it) }
                    // A single pick arrives as the Intent's data URI; for one image the callback
                    // gets an array of one URI and returns before clipData is checked.
                    if (uri != null) {
                        invokeFileCallback(arrayOf(uri))
                        setFileCallback()
                        return
                    }

                    // Multiple files selected
                    if (data.clipData != null) {
                        // With EXTRA_ALLOW_MULTIPLE, picking three files yields three clip items
                        // and an array of three URIs.
                        val clip = data.clipData!!
                        val uris = ArrayList<Uri>()
                        for (i in 0 until clip.itemCount) {
                            val item = clip.getItemAt(i)
                            uris.add(item.uri)
                        }
                        invokeFileCallback(uris.toTypedArray())
                        setFileCallback()
                        return
                    }

                    // Neither form was present, so the callback is still answered and cleared,
                    // which holds for every branch below as well.
                    invokeFileCallback()
                    setFileCallback()
                } catch (ex: Exception) {
                    // Errors while reading the result are logged and then handled like a cancelled
                    // pick.
                    Timber.e(ex, "Error processing file chooser result")
                    invokeFileCallback()
                    setFileCallback()
                }
            } else {
                invokeFileCallback()
                setFileCallback()
            }
        }
    }

    override fun onSetupComponents()
    {
        // The WebView is built in code with a fixed id and full-size layout, then wrapped in
        // webContainer as the body component.
        webView = WebView(requireContext()).apply {
            id = R.id.fragment_web
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        webContainer = ViewComponent(webView).apply {
            model.setMatchParentHeight()
        }
        payload = getArgumentSafe(PAYLOAD, WebPayload.empty())

        // An empty payload marks the fragment exiting and pops it at once; the early return leaves
        // title, clients and loading unconfigured.
        if (payload.isEmpty) {
            isExiting = true
            FragmentNavigator.handleBackPressed()
            return
        }

        primaryTitle.model.apply {
            addLeftItem(RichGutterModel().apply { setId("ID:Left_Title") })
            colorStyle = TitleColorStyle.DEFAULT
            if (payload.isExternalUrl) {
                toggleBottomDivider(false)
            }
            cornerStyle = TitleCornerStyle.ROUNDED_TOP
            // The title's left button runs the optional refresh and then pops, without asking the
            // page through canClose; returning true marks the click handled.
            setPrimaryLeftAsBackOrDismiss(this@WebFragment) {
                refreshThenRun { FragmentNavigator.handleBackPressed() }
                true
            }
        }
        primaryTitle.attachToFragment(this)

        secondaryTitle.model.apply {
            colorStyle = TitleColorStyle.THEME_BUTTON
            // The secondary title takes the payload's space theme but starts hidden.
            setThemeContext(payload.spaceContext)
            gone()
        }
        addHeaderComponent(secondaryTitle)

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.webViewClient = object : WebViewClient()
        {
            override fun onLoadResource(view: WebView?, url: String?)
            {
                super.onLoadResource(view, url)
                // History flags are read from the WebView field, not the view parameter, so they
                // always describe this fragment's page.
                canGoBack = webView.canGoBack()
                canGoForward = webView.canGoForward()
            }

            override fun onPageFinished(view: WebView?, url: String?)
            {
                super.onPageFinished(view, url)
                // Every finished page refreshes the back icon and clears the busy spinner,
                // including pages reached by in-page navigation.
                updateBackIcon()
                primaryTitle.model.togglePrimaryLeftBusy(false)

                // Inject SSO token for external URLs
                if (!ssoTokenInjected && payload.isExternalUrl && payload.ssoToken.isNotBlank()) {
                    // Injection needs an external URL with a non-blank token; the flag is set
                    // before the script loads, so a missing script is not retried on later pages.
                    ssoTokenInjected = true

                    val provider = payload.embedProvider
                    // A null provider and a provider without a script both end in the debug log
                    // below.
                    val scriptAssetName = provider?.ssoTokenInjectorScript

                    if (scriptAssetName != null) {
                        // Load the injector script template
                        val scriptTemplate = scriptAssetName.loadJsFile()
                        if (scriptTemplate != null) {
                            // Escape backslashes and quotes in the token for the JavaScript string
                            val escapedToken = payload.ssoToken
                                .replace("\\", "\\\\")
                                .replace("\"", "\\\"")
                                .replace("'", "\\'")
                            // The escaped token is appended as a single-quoted call argument, so a
                            // token a\b'c is sent as ('a\\b\'c') after the template text.
                            val scriptWithToken = "$scriptTemplate('$escapedToken')"

                            webView.evaluateJavascript(scriptWithToken, null)
                            Timber.d("SSO token sent to external WebView using ${provider?.name} provider")
                        } else {
                            Timber.w("Failed to load SSO token injector script: $scriptAssetName")
                        }
                    } else {
                        val providerName = provider?.name ?: "default"
                        Timber.d("No SSO token injector script configured for provider: $providerName")
                    }
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean
            {
                // A request without a URL is not loaded; returning true stops the WebView from
                // loading it, and false lets http links per UrlUtil load in place.
                val url = request?.url?.toString() ?: return true

                return if (UrlUtil.isHttpLink(url)) {
                    false
                } else {
                    true
                }
            }
        }

        // The chrome client receives this fragment as its WebInterface, which gives it access to
        // the file-chooser methods.
        webView.webChromeClient = WebFragmentChromeClient(this)
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT

            if (!payload.isExternalUrl) {
                // The custom web UI user agent is applied only to internal pages.
                UserAgentUtil.setWebUIUserAgent(webView)
            }
        }

        if(!payload.isExternalUrl){
            // The MBAndroid bridge is attached only for internal pages, so external sites cannot
            // call jsHooks.
            attachJsHooks()
        }

        webView.requestFocus()

        // This call is static and applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(false)

        addBodyComponent(webContainer)

        if (payload.isExternalUrl) {
            // External pages get a footer whose action runs Tasks.refreshForWebPageStop, and
            // swipe-to-dismiss is locked for them.
            addFooterComponent { Tasks.refreshForWebPageStop(this) }
            toggleSwipeLock(true)
        }

        LegacyAnalytics.sendGAScreen("Web UI")
        Timber.d("Initial Load [${payload.targetUrl}] - Authentication: ${payload.requiresAuthentication()}")

        // The busy indicator stays until the page finishes or a load error clears it in showLoadError.
        primaryTitle.model.togglePrimaryLeftBusy(true)
        if (payload.requiresAuthentication()) {
            // Authenticated pages load payload.targetUrl with the fetched mobile user access token
            // added as its muat query.
            User.current().fetchMobileUserAccessToken(
                this,
                { muat -> loadUrl(payload.targetUrl.addQueryParameter("muat", muat)) },
                { showLoadError(this) }
            )
        } else {
            // Unauthenticated targets load directly, using the headers chosen in loadUrl.
            loadUrl(payload.targetUrl)
        }
    }

    override fun onDestroyView()
    {
        // The chrome client and the MBAndroid bridge are detached before the base class tears the
        // view down.
        webView.webChromeClient = null
        webView.removeJavascriptInterface("MBAndroid")
        super.onDestroyView()
    }

    override fun onStop()
    {
        AppUtil.hideKeyboard()
        super.onStop()
    }

    // Locking disables swipe-to-dismiss, and unlocking enables it again.
    override fun toggleSwipeLock(lock: Boolean) { canSwipeToDismiss = !lock }

    // A positive direction checks downward scrolling and a negative one upward scrolling.
    override fun canScrollDown() = webView.canScrollVertically(1)

    override fun canScrollUp() = webView.canScrollVertically(-1)

    //---------------------------------------------------------------------------------------------
    //endregion

    //region Helpers
    //---------------------------------------------------------------------------------------------

    override fun attachJsHooks()
    {
        // Removing before adding means repeated calls leave a single MBAndroid registration.
        webView.removeJavascriptInterface("MBAndroid")
        webView.addJavascriptInterface(jsHooks, "MBAndroid")
    }

    override fun executeJavaScript(code: String, result: MNConsumer<String>?)
    {
        // evaluateJavascript reports the script's result as a JSON-encoded string; it is dropped
        // when no consumer is given.
        webView.evaluateJavascript(code) { value -> result?.accept(value) }
    }

    override fun exitBack(json: String)
    {
        Timber.d("Exiting Web UI - Back Navigation")

        // An empty result cancels the request unless the caller expects a result, in which case
        // the empty string is posted; any non-empty JSON, such as {"ok":true}, is always posted.
        if (json.isEmpty()) {
            if (!payload.callerExpectingResult) {
                cancelPendingRequest(requestID)
            } else {
                postOrUpdateResult(requestID, json)
            }
        } else {
            postOrUpdateResult(requestID, json)
        }

        // isExiting is set before popping so any later onBack continues at once instead of asking
        // the page again.
        isExiting = true
        FragmentNavigator.handleBackPressed()
    }

    override fun exitForward(link: String)
    {
        Timber.d("Exiting Web UI - Forward Navigation")

        // Without a link, or when the caller waits for a result, a forward exit falls back to
        // exitBack with an empty result.
        if (link.isEmpty() || payload.callerExpectingResult) {
            Timber.d("Forward Navigation Bypass - No Link or Caller Expecting Result...")
            exitBack("")
            return
        }

        // The caller's request is cancelled before the optional refresh, and the link is followed
        // only after the refresh completes.
        cancelPendingRequest(requestID)
        refreshThenRun { NavigationAction.followLink(this, link) }
    }

    private fun loadUrl(url: String)
    {
        // External pages get the current network's link as Referer; internal pages get the
        // effective language tag in a custom header.
        val headers = when {
            payload.isExternalUrl -> mapOf("Referer" to Network.current().networkLink)
            else -> mapOf("X-Mighty-Accept-Language" to LocaleUtil.getEffectiveLanguageTag(viewContext))
        }
        webView.loadUrl(url, headers)
    }

    private fun refreshThenRun(onComplete: () -> Unit)
    {
        // When refreshDataOnExit is false the action runs synchronously and no dialog is shown.
        if (!payload.refreshDataOnExit) {
            onComplete()
            return
        }

        // Four refreshes (user, space, branding, content) run through ParallelExecutor behind a
        // dark loading dialog, and onComplete runs from the executor's completion callback.
        LoadingDialog.showDark()
        val parallel = ParallelExecutor().apply {
            addTask(ParallelExecutor.ParallelTask("User Refresh", false) { cb -> Tasks.refreshUser(this@WebFragment, cb::action) })
            addTask(ParallelExecutor.ParallelTask("Space Refresh", false) { cb -> Tasks.refreshSpace(this@WebFragment, cb::action) })
            addTask(ParallelExecutor.ParallelTask("Branding Refresh", false) { cb -> Tasks.ensureBranding(this@WebFragment, cb::action) })
            addTask(ParallelExecutor.ParallelTask("Content Refresh", false) { cb -> Tasks.refreshContent(this@WebFragment, cb::action) })
        }
        parallel.execute({ onComplete() })
    }

    fun updateBackIcon()
    {
        // The back arrow shows when either the WebView or the container dialog has history to
        // return to; otherwise the close icon is used.
        val hasBackHistory = webView.canGoBack() || FullScreenContainerDialog.hasBackstack()
        val icon = when {
            hasBackHistory -> R.drawable.img_icon_back_arrow
            else -> R.drawable.img_icon_close
        }
        primaryTitle.model.updatePrimaryLeftIcon(icon)
    }

    //---------------------------------------------------------------------------------------------
    //endregion
}
