/*
 * Classifies, rewrites and opens links. The classifiers parse with android.net.Uri and compare
 * against the build's deep-link scheme and server base URL. The rewriters trim, fill ':id' and
 * ':instance_index' placeholders, and add, remove or split off query values. open ties them
 * together: it adds a scheme first, sends deep links and network-domain links to DeepLinkManager
 * and the rest to the browser, and reports success to an optional callback.
 */
package com.syrino.android.models.utils

import android.net.Uri
import android.util.Patterns
import com.syrino.android.app.BuildConstants
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber

/**
 * Helpers for the links the app meets: classifying them (deep link, http, e-mail, the network's
 * own domain), filling the placeholders of server link templates, adding query values, and
 * opening a link in the right place.
 */
object UrlUtil
{
    private const val MUAT_KEY = "muat"
    private const val PLACEHOLDER_ID = ":id"
    private const val PLACEHOLDER_INSTANCE_INDEX = ":instance_index"

    // Group 1 is the video id, at least six of A-Z, a-z, 0-9, '_' or '-', found after youtu.be/,
    // watch?v= (also when v is not the first query value), embed/, v/, shorts/ or live/.
    private val YOUTUBE_ID = Regex("(?:youtu\\.be/|youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/|shorts/|live/))([A-Za-z0-9_-]{6,})")
    // Group 1 is the numeric video id and group 2 an optional hex hash after it:
    // 'vimeo.com/123/abc' gives '123' and 'abc'.
    private val VIMEO_ID = Regex("vimeo\\.com/(?:.*/)?(?:video/)?(\\d+)(?:/([0-9a-fA-F]+))?")

    // region Classifying

    @JvmStatic
    fun isDeepLink(url: String?): Boolean
    {
        if (url.isNullOrBlank()) return false
        // Compared without trimming and ignoring case, so a leading space makes this false.
        return url.startsWith(BuildConstants.LINK_SCHEME_PROTOCOL.get + "://", ignoreCase = true)
    }

    @JvmStatic
    fun isHttpLink(url: String?): Boolean
    {
        if (url.isNullOrBlank()) return false
        val lower = url.trim().lowercase()
        return lower.startsWith("http://") || lower.startsWith("https://")
    }

    @JvmStatic
    fun isEmailLink(url: String?): Boolean = url?.trim()?.startsWith("mailto:", ignoreCase = true) == true

    /** Whether the link's host is the server's host or one of its sub-domains. */
    @JvmStatic
    fun isNetworkDomainLink(url: String?): Boolean
    {
        val host = hostOf(url) ?: return false
        val serverHost = hostOf(BuildConstants.SERVER_BASE_URL.get) ?: return false
        // The dot keeps look-alike hosts out: with server host 'example.com', 'a.example.com'
        // matches but 'badexample.com' does not. A link without a scheme has no parsed host and
        // gives false.
        return host.equals(serverHost, ignoreCase = true) || host.endsWith(".$serverHost", ignoreCase = true)
    }

    /** An http(s) link that is neither a deep link nor on the network's domain. */
    @JvmStatic
    fun isExternalWebUrl(url: String?): Boolean = isHttpLink(url) && !isNetworkDomainLink(url)

    @JvmStatic
    fun hasUrlQuery(url: String?, key: String, ignoreCase: Boolean = false): Boolean
    {
        if (url.isNullOrBlank()) return false
        // Opaque links such as 'mailto:' make Uri throw here, and that counts as having no such
        // query.
        val names = try { Uri.parse(url).queryParameterNames } catch (e: Exception) { return false }
        return names.any { it.equals(key, ignoreCase) }
    }

    // The 'muat' name is matched case-sensitively, since hasUrlQuery is called with its default.
    @JvmStatic
    fun requiresMuat(url: String?): Boolean = isNetworkDomainLink(url) && !hasUrlQuery(url, MUAT_KEY)

    // endregion

    // region Rewriting

    /** Links without a scheme get https. */
    @JvmStatic
    fun applyScheme(url: String?): String
    {
        val link = url?.trim().orEmpty()
        if (link.isEmpty()) return link
        return if (Uri.parse(link).scheme.isNullOrEmpty()) "https://$link" else link
    }

    @JvmStatic
    fun prefixUrlWithHttp(url: String?): String
    {
        val link = url?.trim().orEmpty()
        // Unlike applyScheme, this adds plain http and leaves mailto links and anything already
        // containing '://' alone.
        if (link.isEmpty() || link.contains("://") || isEmailLink(link)) return link
        return "http://$link"
    }

    @JvmStatic
    fun replaceHttpWithHttps(url: String?): String?
    {
        if (url == null) return null
        return if (url.startsWith("http://", ignoreCase = true)) "https://" + url.substring(7) else url
    }

    @JvmStatic
    fun stripAllQueries(url: String?): String
    {
        val link = url.orEmpty()
        // Cuts at whichever of '?' or '#' comes first, so the fragment goes too: 'a/b#x?y' gives
        // 'a/b'.
        val end = link.indexOfFirst { it == '?' || it == '#' }
        return if (end < 0) link else link.substring(0, end)
    }

    @JvmStatic
    fun removeMuat(url: String?): String
    {
        if (url.isNullOrEmpty()) return url.orEmpty()
        val uri = Uri.parse(url)
        if (!uri.queryParameterNames.contains(MUAT_KEY)) return url
        // The whole query is cleared and rebuilt from the other names, keeping every value of a
        // repeated name; buildUpon keeps the fragment.
        val builder = uri.buildUpon().clearQuery()
        for (name in uri.queryParameterNames)
        {
            if (name == MUAT_KEY) continue
            for (value in uri.getQueryParameters(name)) builder.appendQueryParameter(name, value)
        }
        return builder.build().toString()
    }

    @JvmStatic
    fun extractMuatQueryValue(url: String?): String?
    {
        if (url.isNullOrEmpty()) return null
        // Null when the query has no 'muat' or the link is opaque.
        return try { Uri.parse(url).getQueryParameter(MUAT_KEY) } catch (e: Exception) { null }
    }

    // '/posts/:id/edit' with 42 gives '/posts/42/edit'; a null template gives an empty string.
    @JvmStatic
    fun fillPlaceholderId(template: String?, id: Long): String = template.orEmpty().replace(PLACEHOLDER_ID, id.toString())

    // The id is filled first; a null instanceIndex simply removes the ':instance_index'
    // placeholder.
    @JvmStatic
    fun fillPlaceholderIdAndInstanceIndex(template: String?, id: Long, instanceIndex: String?): String =
        fillPlaceholderId(template, id).replace(PLACEHOLDER_INSTANCE_INDEX, instanceIndex.orEmpty())

    @JvmStatic
    fun appendTagIdsToUrl(url: String?, vararg tagIds: Long): String?
    {
        if (url == null) return null
        val builder = Uri.parse(url).buildUpon()
        // Each id becomes its own 'tag_ids[]' value, so ids 3 and 5 give two entries; with no ids
        // the link is only parsed and rebuilt.
        for (id in tagIds) builder.appendQueryParameter("tag_ids[]", id.toString())
        return builder.build().toString()
    }

    @JvmStatic
    fun appendInstanceIndexToUrl(url: String?, instanceIndex: Any?): String
    {
        val link = url.orEmpty()
        val index = instanceIndex?.toString()
        // An empty link, or an index whose text is empty, returns the link unchanged.
        if (link.isEmpty() || index.isNullOrEmpty()) return link
        return Uri.parse(link).buildUpon().appendQueryParameter("instance_index", index).build().toString()
    }

    // Slashes at both ends of each piece are trimmed and empty pieces skipped: ['/a/', '', 'b/']
    // gives 'a/b', with no leading slash.
    @JvmStatic
    fun concatenatePaths(paths: Array<String>): String =
        paths.map { it.trim('/') }.filter { it.isNotEmpty() }.joinToString("/")

    /** Puts [path] at the end of the link's path, keeping its query and fragment. */
    @JvmStatic
    fun appendPathBeforeQuery(url: String?, path: String?): String
    {
        val link = url.orEmpty()
        if (path.isNullOrEmpty()) return link
        val split = link.indexOfFirst { it == '?' || it == '#' }
        val base = if (split < 0) link else link.substring(0, split)
        val rest = if (split < 0) "" else link.substring(split)
        return base.trimEnd('/') + "/" + path.trimStart('/') + rest
    }

    /** As [appendPathBeforeQuery], giving the link back unchanged when it can't be built. */
    @JvmStatic
    fun appendPathBeforeQuerySafe(url: String?, path: String?): String =
        try { appendPathBeforeQuery(url, path) } catch (e: Exception) { url.orEmpty() }

    /** The link without its query (the endpoint), and the query values. */
    @JvmStatic
    fun divideEndpointAndParams(url: String): Pair<String, Map<String, String>>
    {
        val uri = Uri.parse(url)
        val params = LinkedHashMap<String, String>()
        // Only the first value of a repeated name is kept, in decoded form.
        for (name in uri.queryParameterNames) params[name] = uri.getQueryParameter(name).orEmpty()
        var endpoint = stripAllQueries(url)
        if (!endpoint.endsWith("/")) endpoint += "/"
        return Pair(endpoint, params)
    }

    @JvmStatic
    fun findUrlsInString(text: String?): List<String>
    {
        if (text.isNullOrEmpty()) return emptyList()
        val matcher = Patterns.WEB_URL.matcher(text)
        val found = ArrayList<String>()
        // Matches come back in text order with duplicates kept, as Patterns.WEB_URL finds them,
        // which includes bare domains.
        while (matcher.find()) found.add(matcher.group())
        return found
    }

    // An empty string rather than null when there is no link or no match.
    @JvmStatic
    fun extractYouTubeVideoId(url: String?): String = url?.let { YOUTUBE_ID.find(it)?.groupValues?.get(1) }.orEmpty()

    @JvmStatic
    fun extractVimeoVideoId(url: String?): String = url?.let { VIMEO_ID.find(it)?.groupValues?.get(1) }.orEmpty()

    @JvmStatic
    fun extractVimeoHash(url: String?): String
    {
        if (url == null) return ""
        // An 'h' query value wins over a hash in the path.
        Uri.parse(url).getQueryParameter("h")?.let { return it }
        return VIMEO_ID.find(url)?.groupValues?.get(2).orEmpty()
    }

    // The market: scheme is handled by the Play Store app; the Compat form below is the web
    // address of the same listing.
    @JvmStatic
    fun getPlayStoreURL(packageName: String): String = "market://details?id=$packageName"

    @JvmStatic
    fun getPlayStoreURLCompat(packageName: String): String = "https://play.google.com/store/apps/details?id=$packageName"

    // endregion

    // region Opening

    /**
     * Opens a link: deep links and links on the network's domain go to the DeepLinkManager, other
     * links to the browser. [onResult] gets whether the link was handled.
     */
    @JvmStatic
    @JvmOverloads
    fun handleUrl(
        url: String?,
        skipShowingProgress: Boolean = false,
        skipShowingErrors: Boolean = false,
        onFailureCallback: MNConsumer<in Boolean>? = null
    )
    {
        // The skip flags are inverted into open's show flags.
        open(url, !skipShowingProgress, !skipShowingErrors, onFailureCallback)
    }

    @JvmStatic
    @JvmOverloads
    fun handleUrl(
        url: String?,
        closeOtherDialogs: Boolean,
        animated: Boolean,
        subscriptionHandler: SubscriptionHandler?,
        onResult: MNConsumer<in Boolean>? = null
    )
    {
        open(url, closeOtherDialogs, animated, onResult)
    }

    private fun open(url: String?, showSpinner: Boolean, showError: Boolean, onResult: MNConsumer<in Boolean>?)
    {
        // The scheme is added first so the host checks below can parse a host from bare links such
        // as 'example.com/x'.
        val link = applyScheme(url)
        if (link.isEmpty())
        {
            Timber.w("handleUrl: empty link")
            // An empty or blank link reports false at once.
            onResult?.accept(false)
            return
        }
        if (isDeepLink(link) || isNetworkDomainLink(link))
        {
            // The spinner is closed in the result callback before onResult runs; showError only
            // adds a warning log when the link was not handled.
            if (showSpinner) LoadingDialog.showDark()
            DeepLinkManager.handleLink(link, true, MNConsumer<DeepLinkResult> { result ->
                if (showSpinner) LoadingDialog.close()
                if (!result.isSuccess && showError) Timber.w("handleUrl: link not handled: %s", link)
                onResult?.accept(result.isSuccess)
            })
            return
        }
        // This path reports true as soon as the browser launch is requested.
        AppUtil.launchBrowser(link)
        onResult?.accept(true)
    }

    // endregion

    private fun hostOf(url: String?): String? =
        if (url.isNullOrBlank()) null else try { Uri.parse(url.trim()).host } catch (e: Exception) { null }
}
