/*
 * Holds the content and load settings that HtmlComponent shows in its WebView. Each setter sets
 * htmlDirty only when the new value differs from the current one. HtmlComponent.onPopulateView
 * reloads the page only while htmlDirty is set, then calls markHtmlClean. Setters return the model
 * so that calls can be chained.
 */
package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.constants.StringEncoding
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.utils.HtmlDrivenContent
import org.apache.commons.lang3.StringUtils

class HtmlModel :
    BaseComponentModel<HtmlModel>(),
    HtmlDrivenContent
{
    enum class DocumentScrolling { NONE, VERTICAL_ONLY, HORIZONTAL_ONLY, BOTH }

    // Assigning this property directly does not set htmlDirty; only setBaseUrl does. The same
    // holds for html and scrollType.
    var baseUrl: String? = null

    /**
     * HTML full output
     */
    var html: String = ""

    var allowJavaScript = false
        private set

    var mimeType: String = ""
        private set

    var textEncoding: String = ""
        private set

    var scrollType = DocumentScrolling.NONE

    var htmlDirty = false
        private set

    var isFocusable = true

    override var onScrollRedirect: ((Int) -> Unit)? = null

    override var onWebViewWindowLoaded: MNAction? = null

    fun hasBaseUrl(): Boolean
    {
        // Blank means null, empty or whitespace only; for a blank value, HtmlComponent uses its
        // fallback.
        return StringUtils.isNotBlank(baseUrl)
    }

    fun hasHtml(): Boolean
    {
        return StringUtils.isNotBlank(html)
    }

    fun hasMimeType(): Boolean
    {
        return StringUtils.isNotBlank(mimeType)
    }

    fun hasTextEncoding(): Boolean
    {
        return StringUtils.isNotBlank(textEncoding)
    }

    fun markHtmlClean()
    {
        htmlDirty = false
    }

    fun setBaseUrl(url: String): HtmlModel
    {
        // Setting the same value again leaves htmlDirty untouched, so it causes no reload.
        if (this.baseUrl != url)
        {
            this.htmlDirty = true
            this.baseUrl = url
        }

        return this
    }

    fun setHtml(html: String): HtmlModel
    {
        if (this.html != html)
        {
            this.htmlDirty = true
            this.html = html
        }

        return this
    }

    /**
     * @param enabled True will enable JavaScript rendering. False will disable JavaScript (default)
     */
    fun setJSEnabled(enabled: Boolean): HtmlModel
    {
        // Turning JavaScript on also makes the next populate pass register the JavaScript
        // interface.
        if (this.allowJavaScript != enabled)
        {
            this.htmlDirty = true
            this.allowJavaScript = enabled
        }

        return this
    }

    fun setMimeTextHtml(): HtmlModel
    {
        return setMimeType("text/html")
    }

    fun setMimeType(type: String): HtmlModel
    {
        if (this.mimeType != type)
        {
            this.htmlDirty = true
            this.mimeType = type
        }

        return this
    }

    /**
     * Defaults to DocumentScrolling.NONE
     */
    fun setScrollType(scrollType: DocumentScrolling): HtmlModel
    {
        // Marking the model dirty makes the next populate pass recompute the scrollbars; the
        // scroll and touch listeners stay as they were set at initialization.
        if (this.scrollType != scrollType)
        {
            this.htmlDirty = true
            this.scrollType = scrollType
        }

        return this
    }

    fun setTextEncoding(encoding: String): HtmlModel
    {
        if (this.textEncoding != encoding)
        {
            this.htmlDirty = true
            this.textEncoding = encoding
        }

        return this
    }

    fun setTextEncodingUtf8(): HtmlModel
    {
        return setTextEncoding(StringEncoding.UTF_8.value)
    }
}
