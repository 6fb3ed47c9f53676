/*
 * Shows HTML from an HtmlModel in a WebView and routes what the page does back to the app.
 * onInitializeLayout sets up the WebView once. onPopulateView reloads the page only while the
 * model reports htmlDirty, then marks the model clean. When a page finishes loading, webViewClient
 * injects the two click-handler scripts. Any navigation the page attempts goes to the URL handler
 * instead of loading in place. Page JavaScript calls back through jsInterface, and video data is
 * passed to the open-video handler on the UI thread.
 */
package com.syrino.android.ui.components

import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
import android.webkit.WebView
import android.webkit.WebViewClient
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.StringEncoding
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.extensions.doIfNotBlankOrNull
import com.syrino.android.extensions.injectContentResizeObserver
import com.syrino.android.extensions.loadJsFile
import com.syrino.android.extensions.syncHeightToContent
import com.syrino.android.features.emailverification.services.EmailVerificationService
import com.syrino.android.features.emailverification.services.EmailVerificationServiceImpl
import com.syrino.android.features.webui.MNWebChromeClient
import com.syrino.android.features.webui.services.EmbedSsoTokenService
import com.syrino.android.features.webui.services.EmbedSsoTokenServiceImpl
import com.syrino.android.presenters.utils.JsonConverter.deserializeInto
import com.syrino.android.ui.components.todo.base.BaseComponent
import org.apache.commons.lang3.StringUtils

/**
 * Displays HTML content in a WebView. The HtmlModel can be re-set to any state and the
 * component will reload the new data.
 */
class HtmlComponent(
    model: HtmlModel,
    val emailVerificationService: EmailVerificationService,
    val embedSsoTokenService: EmbedSsoTokenService
) : BaseComponent<HtmlComponent, HtmlModel>(model)
{
    constructor(model: HtmlModel) : this(model, EmailVerificationServiceImpl(), EmbedSsoTokenServiceImpl())

    companion object {
        // Name under which jsInterface is exposed to page JavaScript; it is registered only while
        // the model allows JavaScript.
        const val JS_INTERFACE = "MBAndroid"

        //region JavaScript File Paths
        const val JS_IMAGES_CLICK = "js/ImagesClickHandler.js"
        const val JS_EMBEDS_CLICK = "js/PostEmbedClickHandler.js"
        //endregion

        /**
         * Clears the WebView cache and removes all cookies.
         */
        fun clearCacheAndCookies()
        {
            // A temporary WebView is created only to reach clearCache; WebView's cache is shared
            // by the whole application, and passing true also deletes files on disk.
            WebView(MBApplication.context).clearCache(true)
            CookieManager.getInstance().removeAllCookies(null)
        }
    }

    //region Restricted Properties
    private lateinit var webView: WebView

    /**
     * Stays null until setOpenVideoHandler is called; until then, openVideo calls from the page
     * deliver nothing.
     */
    private var openVideoHandler: MNConsumer<JSVideoSourceData>? = null
    /**
     * The default handler opens the URL with an ACTION_VIEW intent; FLAG_ACTIVITY_NEW_TASK is
     * required because the activity is started from the application context rather than from an
     * Activity.
     */
    private var customUrlRequestHandler: MNConsumer<String>? = MNConsumer { url ->
        MBApplication.context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
    //endregion

    //region BaseComponent Lifecycle
    override fun getLayoutResource() = R.layout.component_html

    override fun onInitializeLayout(parentView: View)
    {
        detachRootViewClickListener()

        // The layout's root must itself be a WebView; any other root type throws
        // ClassCastException here.
        val webViewComponent = parentView as WebView
        webViewComponent.setBackgroundColor(resolveColor(R.color.carbon))
        webViewComponent.webViewClient = webViewClient
        webViewComponent.webChromeClient = MNWebChromeClient()
        webViewComponent.settings.setJavaScriptCanOpenWindowsAutomatically(false)
        webViewComponent.settings.mixedContentMode = MIXED_CONTENT_COMPATIBILITY_MODE
        webViewComponent.settings.domStorageEnabled = true
        // Read only here during layout setup; onPopulateView does not reapply later changes to
        // model.isFocusable.
        webViewComponent.isFocusable = model.isFocusable

        // These listeners are attached only if the scroll type is NONE at initialization; changing
        // scrollType later reloads the page but neither adds nor removes them.
        if (model.scrollType == HtmlModel.DocumentScrolling.NONE)
        {
            var blockCallback = false

            // Forward scroll changes to the model, at most once per blocking interval.
            webViewComponent.setOnScrollChangeListener { view, _, scrollY, _, _ ->
                if (!blockCallback) {
                    model.onScrollRedirect?.invoke(scrollY)
                }

                // The first event opens a 500 ms window in which further events are dropped: for
                // events at 0, 200 and 600 ms, only the offsets from 0 and 600 are forwarded.
                if (!blockCallback) {
                    blockCallback = true
                    view.postDelayed({ blockCallback = false }, 500L)
                }
            }

            // Take focus when the page is touched, without consuming the event.
            webViewComponent.setOnTouchListener { view, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    view.requestFocusFromTouch()
                }
                // Returning false leaves the touch unconsumed, so the WebView still handles
                // scrolling and clicks.
                false
            }
        }

        // webView is lateinit, so onPopulateView and the script helpers must not run before this
        // assignment.
        this.webView = webViewComponent
    }

    override fun onPopulateView()
    {
        // An unchanged model skips the reload, so repeated populate passes neither restart the
        // page nor lose its state.
        if (!model.htmlDirty) return

        webView.settings.javaScriptEnabled = model.allowJavaScript

        if (model.allowJavaScript)
        {
            // The interface is added only while JavaScript is on; turning JavaScript off later
            // disables scripts but does not remove the interface.
            webView.addJavascriptInterface(jsInterface, JS_INTERFACE)
        }

        // When the model value is blank, each getter falls back: to an empty base URL, empty HTML,
        // text/html, or UTF-8.
        fun getBaseUrl(): String? = if (model.hasBaseUrl()) model.baseUrl else StringUtils.EMPTY
        fun getHtml(): String = if (model.hasHtml()) model.html else StringUtils.EMPTY
        fun getMimeType(): String = if (model.hasMimeType()) model.mimeType else "text/html"
        fun getTextEncoding(): String = if (model.hasTextEncoding()) model.textEncoding else StringEncoding.UTF_8.value

        webView.loadDataWithBaseURL(getBaseUrl(),
                                    getHtml(),
                                    getMimeType(),
                                    getTextEncoding(),
                                    null)

        // Scrollbars follow scrollType: BOTH shows both, each _ONLY value shows just its own axis,
        // and NONE shows neither.
        webView.isVerticalScrollBarEnabled = model.scrollType == HtmlModel.DocumentScrolling.BOTH
                                                || model.scrollType == HtmlModel.DocumentScrolling.VERTICAL_ONLY
        webView.isHorizontalScrollBarEnabled = model.scrollType == HtmlModel.DocumentScrolling.BOTH
                                                || model.scrollType == HtmlModel.DocumentScrolling.HORIZONTAL_ONLY

        // Cleared only after the load call, so the next populate pass reloads only when a setter
        // has changed a value again.
        model.markHtmlClean()
    }

    override fun onRenderLayout()
    {
    }
    //endregion

    //region getters/setters
    fun setCustomUrlRequestHandler(handler: MNConsumer<String>): HtmlComponent
    {
        this.customUrlRequestHandler = handler
        return this
    }

    fun setOpenVideoHandler(handler: MNConsumer<JSVideoSourceData>): HtmlComponent
    {
        this.openVideoHandler = handler
        return this
    }
    //endregion

    //region Implementation
    private fun onHtmlSpaClick(url: String) {
        if (model.isEnabled) {
            customUrlRequestHandler?.accept(url)
        }
    }
    //endregion

    //region Helpers
    private val imagesClickHandlerJs = JS_IMAGES_CLICK.loadJsFile()
    /**
     * Both scripts are read once, when the component is constructed, and reused on every page
     * load; a blank or null script is skipped.
     */
    private val postEmbedClickHandlerJs = JS_EMBEDS_CLICK.loadJsFile()
    private fun evaluateImagesClickHandler()
    {
        imagesClickHandlerJs.doIfNotBlankOrNull {
            webView.evaluateJavascript(it) { }
        }
    }
    private fun evaluatePostEmbedClickHandler()
    {
        postEmbedClickHandlerJs.doIfNotBlankOrNull {
            webView.evaluateJavascript(it, null)
        }
    }
    //endregion


    //region Listeners/Lambdas
    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            rootView.requestLayout()

            evaluateImagesClickHandler()
            evaluatePostEmbedClickHandler()

            // Only pages that do not scroll on their own get the height sync and the resize
            // observer.
            if (model.scrollType == HtmlModel.DocumentScrolling.NONE)
            {
                view.syncHeightToContent()
                view.injectContentResizeObserver()
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            onHtmlSpaClick(request.url.toString())
            // Returning true stops the WebView from navigating, so every link or redirect goes to
            // onHtmlSpaClick and the loaded HTML stays in place.
            return true
        }
    }

    private val jsInterface = object : Any() {
        @Suppress("UNUSED")
        @JavascriptInterface
        fun onPostEmbedClick(json: String) {
        }

        /** The page's mighty-video link (ArticleUtil's script): the video goes to the open-video handler, on the UI thread. */
        @Suppress("UNUSED")
        @JavascriptInterface
        fun openVideo(json: String) {
            // Nothing is posted when deserializeInto returns null; the handler is posted to the UI
            // thread because this method runs off it.
            deserializeInto(json, JSVideoSourceData::class.java)?.let { video ->
                AppUtil.runOnUiThread { openVideoHandler?.accept(video) }
            }
        }
    }
    //endregion
}
