/*
 * Builds the complete HTML page for an article by filling the eight %s slots of HTML_ARTICLE in
 * kajiggerArticle with scripts, font faces, CSS, overrides, an optional dark-mode body class and
 * the article body. The body first passes through a fixed chain: ensureIframePermissions adds or
 * merges an allow policy and strips sandbox, addYouTubeOriginParameter appends an origin to
 * YouTube embed sources, and deferIframeLoading moves the src of later iframes into data-lazy-src.
 * The lazy-load script in the page then copies those values back into src in batches. Page scripts
 * call the MBAndroid bridge only when it is defined.
 */
package com.syrino.android.models.utils

import android.content.Context
import android.net.Uri
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.theme.TypographyToken
import com.syrino.android.app.theme.TypographyTokenHelper
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isDarkMode
import com.syrino.android.extensions.toHexString

object ArticleUtil {
    /**
     * Page template for articles. Make sure you keep the % substitution tokens in the same order as the arguments
     * passed to it in [kajiggerArticle].
     */
    internal val HTML_ARTICLE: String =
        """<html>
    <head>
        <meta name="referrer" content="origin">
        <!-- ------------------------------------------------------------------ JS Script -->
        %s
        <!-- ------------------------------------------------------------------ JS Window Loaded Callback -->
        %s
        <!-- ------------------------------------------------------------------ JS Lazy Load Iframes -->
        %s
        <style type="text/css">
            /* -------------------------------------------------------------- Font Faces */
            %s
            html,
            body {
                overflow-x: hidden;
            }
            body {
                position: relative;
            }
            /* -------------------------------------------------------------- CSS Code */
            %s
            /* -------------------------------------------------------------- CSS Color Overrides */
            %s
            /* -------------------------------------------------------------- Local CSS Color Overrides */
            body.dark-mode {
                background-color: transparent;
            }
        </style>
    </head>
    <body %s>
        %s <!-- ------------------------------------------------------------------ HTML Body -->
    </body>
</html>"""

    internal const val META_REFERRER_ORIGIN = "<meta name=\"referrer\" content=\"origin\">"

    @JvmStatic
    fun kajiggerArticle(
        context: Context,
        css: String,
        cssOverride: String,
        linkColor: Int,
        html: String,
    ): String {
        // On a click on an anchor with class mighty-video (or a child of one), it cancels
        // navigation for overlaid videos; otherwise it sends the data attributes, href and first
        // child's src as JSON to MBAndroid.openVideo and returns false so the link is not
        // followed.
        val javascript =
            """<script>
  document.onclick = function (e) {
    var t = (e = e || window.event).target || e.srcElement;
    if (
      ("A" != t.tagName && (t = t.parentElement),
      "A" == t.tagName && t.classList.contains("mighty-video"))
    ) {
      // Don't attempt to process mighty videos which have overlays. It indicates they are not ready to be played
      // Return false so the anchor is not followed
      if (t.classList.contains("mighty-video-overlay")) return !1;
      var i,
        n = t.children[0];
      if (
        (n && (i = n.src),
        (data = {
          video_id: t.dataset.videoId,
          external_asset_id: t.dataset.externalAssetId,
          url: t.href,
          type: t.type,
          cover_image_url: i,
        }),
        "undefined" != typeof MBAndroid)
      )
        return MBAndroid.openVideo(JSON.stringify(data)), !1;
    }
  };
</script>"""
        val hexString = linkColor.toHexString(false, false)
        // The dollar sign is escaped so Kotlin treats $linkColor as literal placeholder text
        // instead of a string template.
        val colorOverride = cssOverride.replace("\$linkColor", hexString)
        // Read once so the overrides and the font faces below all use the same family.
        val fontFamily = App.currentFontFamily
        // Each TypographyToken replaces its own family and weight placeholders; a family named A_B
        // is written as A B, matching the font-family name declared in the font faces.
        val fontWeightOverrides =
                TypographyToken.entries.fold(
                    colorOverride,
                    { acc, fontFamilyToken ->
                        acc
                            .replace(
                                oldValue = fontFamilyToken.fontFamilyPlaceholder,
                                newValue = fontFamily.name.replace("_", " ")
                            )
                            .replace(
                                oldValue = fontFamilyToken.fontWeightPlaceholder,
                                newValue = TypographyTokenHelper.getFontWeightForToken(fontFamilyToken).weight.toString()
                            )
                    },
                )
        // Permissions are fixed before the origin is added, and deferral runs last, so deferred
        // iframes already carry the origin when the script restores their src.
        val allowedIframeHtml = ensureIframePermissions(html)
        val indexedIframeHtml = addYouTubeOriginParameter(allowedIframeHtml)
        val iframeHtml = deferIframeLoading(indexedIframeHtml)
        // After DOMContentLoaded, loads deferred iframes two at a time with 3000 ms between
        // batches; five deferred iframes load at 0, 3000 and 6000 ms.
        val lazyLoadScript = """
        <script>
          document.addEventListener("DOMContentLoaded", function() {
            var deferred = document.querySelectorAll("iframe[data-lazy-src]");
            if (!deferred.length) return;
            var index = 0;
            var batchSize = 2;
            var delayMs = 3000;
            function loadNextBatch() {
              for (var i = 0; i < batchSize && index < deferred.length; i++, index++) {
                var iframe = deferred[index];
                iframe.src = iframe.getAttribute("data-lazy-src");
                iframe.removeAttribute("data-lazy-src");
              }
              if (index < deferred.length) {
                setTimeout(loadNextBatch, delayMs);
              }
            }
            loadNextBatch();
          });
        </script>
        """

        // Notifies the bridge once all page resources have loaded.
        val onWindowLoadedScript = """
        <script>
          window.addEventListener("load", () => {
            if (typeof MBAndroid != "undefined") {
              MBAndroid.onWindowLoaded();
              return false;
            }
          });
        </script>
        """

        // When using a variable font its is not possible to load each individual font weight
        val fontFaces =
                if (fontFamily.config.hasVariableFont) {
                    // Asset file names use the lowercase name without underscores, so A_B loads
                    // ab_variable.ttf while its family is declared as A B.
                    val mainFontName = fontFamily.name.lowercase().replace("_", "")
                    val name = fontFamily.name.replace("_", " ")

                    """
        @font-face {
            font-family: "$name";
            src: url(file:///android_asset/fonts/${mainFontName}_variable.ttf);
            font-weight: ${fontFamily.config.minWeight} ${fontFamily.config.maxWeight};
        }
        """.trimIndent()
                } else {
                    // Without a variable font, one @font-face is emitted per FontWeights entry,
                    // each pointing at its own weight file.
                    FontWeights.entries.joinToString(System.lineSeparator()) {
                        """
                @font-face {
                    font-family: "${fontFamily.name.replace("_", " ")}";
                    src: url(file:///android_asset/fonts/${fontFamily.name.lowercase()}_${it.weight}${it.suffix}.ttf);
                    font-weight: ${it.weight};
                }
                """
                    }
                }
        // Appends a monospace face and a rule applying it to code, pre and tt elements.
        val monoFontFaces = listOf(
            fontFaces,
            // Mono font for code blocks
            """
                @font-face {
                    font-family: "JetBrains Mono";
                    src: url(file:///android_asset/fonts/jetbrainsmono_variable.ttf);
                    font-weight: 100 900;
                }
                code, pre, tt {
                    font-family: "JetBrains Mono", monospace;
                }
                """.trimIndent()
        ).joinToString(separator = System.lineSeparator())

        // Argument order must match the slot order in HTML_ARTICLE; the arguments themselves are
        // inserted verbatim, so a % inside the CSS or HTML is not treated as a format token.
        return String.format(
                format = HTML_ARTICLE,
                javascript,
                onWindowLoadedScript,
                lazyLoadScript,
                monoFontFaces,
                css,
                fontWeightOverrides,
                if (context.isDarkMode()) "class=\"dark-mode\"" else String.empty(),
                iframeHtml,
            )
    }

    /**
     * Matches YouTube embed iframes, capturing the tag up to the source, the embed source and the rest of the tag.
     */
    private val youTubeIframePattern =
        Regex(
            pattern = "(<iframe[^>]*src\\s*=\\s*\")(https?://(?:www\\.)?(?:youtube\\.com|youtube-nocookie\\.com)/embed/[^\"]*)(\"(?:[^>]*)>)",
            option = RegexOption.IGNORE_CASE,
        )

    /**
     * The default origin is the current network link with any trailing slashes removed.
     */
    internal fun addYouTubeOriginParameter(
        html: String,
        networkOrigin: String = Network.current()
            .networkLink
            .trimEnd('/')
    ): String {
        // Without an origin, the HTML is returned unchanged.
        if (networkOrigin.isEmpty()) return html

        // Each matched tag is rebuilt from its three groups, and only the source part changes.
        return youTubeIframePattern.replace(html) { match ->
            val iframeSoFar = match.groupValues[1]
            val source = match.groupValues[2]
            val remainder = match.groupValues[3]
            // A source that already has a query gets &origin=, otherwise ?origin=; for example
            // embed/abc?rel=0 becomes embed/abc?rel=0&origin=....
            val separator = if (source.contains('?')) "&" else "?"
            // Encoding keeps the colon and slashes of the origin from breaking the embed URL's
            // query.
            val updatedSource = "$source${separator}origin=${Uri.encode(networkOrigin)}"
            "$iframeSoFar$updatedSource$remainder"
        }
    }

    /**
     * Only iframes with a double-quoted src match, so any other iframe is neither counted nor
     * deferred.
     */
    private val iframeSrcAttrPattern =
        Regex(
            pattern = "<iframe([^>]*)\\bsrc\\s*=\\s*\"([^\"]*)\"([^>]*)>",
            option = RegexOption.IGNORE_CASE
        )

    /**
     * Keep only the first [maxImmediate] iframes eager-loaded; defer the rest via `data-lazy-src`.
     */
    internal fun deferIframeLoading(html: String, maxImmediate: Int = 2): String {
        // The lambda runs once per match in document order, so this counter numbers the iframes
        // from 1.
        var iframeIndex = 0
        return iframeSrcAttrPattern.replace(html) { match ->
            iframeIndex++
            val attrs = match.groupValues[1]
            val src = match.groupValues[2]
            val rest = match.groupValues[3]
            // With the default of 2, the first two iframes stay as they are; from the third on,
            // src is renamed, and the whitespace that ended attrs still separates the new
            // attribute.
            if (iframeIndex <= maxImmediate) {
                match.value
            } else {
                "<iframe${attrs}data-lazy-src=\"${src}\"${rest}>"
            }
        }
    }

    /**
     * Tags without an allow attribute get the full policy, and tags with a double-quoted allow get
     * the policy merged in; merging a freshly added policy leaves it unchanged. Sandbox attributes
     * are removed last.
     */
    internal fun ensureIframePermissions(html: String): String {
        val withAllow = iframeWithoutAllowPattern.replace(html) { match ->
            val attrs = match.groupValues[1]
            "<iframe$attrs allow=\"${WebViewUtils.IFRAME_ALLOW_POLICY}\">"
        }
        val mergedAllow = iframeAllowAttrPattern.replace(withAllow) { match ->
            val attrsBefore = match.groupValues[1]
            val existing = match.groupValues[2]
            val attrsAfter = match.groupValues[3]
            val merged = mergeAllowPolicies(existing, WebViewUtils.IFRAME_ALLOW_POLICY)
            "<iframe$attrsBefore allow=\"$merged\"$attrsAfter>"
        }
        return removeIframeSandbox(mergedAllow)
    }

    /**
     * The negative lookahead skips any tag that already contains allow= before its closing
     * bracket.
     */
    private val iframeWithoutAllowPattern =
        Regex(pattern = "<iframe(?![^>]*\\ballow\\s*=)([^>]*)>", option = RegexOption.IGNORE_CASE)
    private val iframeAllowAttrPattern =
        Regex(pattern = "<iframe([^>]*)\\ballow\\s*=\\s*\"([^\"]*)\"([^>]*)>", option = RegexOption.IGNORE_CASE)

    /**
     * Splits both policies on semicolons, trims and drops empty entries, and keeps each one once
     * in first-seen order; "autoplay; fullscreen" merged with "fullscreen; camera" gives
     * "autoplay; fullscreen; camera".
     */
    internal fun mergeAllowPolicies(
        existing: String,
        required: String,
    ): String {
        val parts = existing
            .split(";")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .toMutableSet()
        parts.addAll(required.split(";").map { it.trim() }.filter { it.isNotEmpty() })
        // Only identical entries are merged, so two entries for the same feature with different
        // values are both kept.
        return parts.joinToString("; ")
    }

    /**
     * Remove sandbox attributes from all iframes.
     */
    internal fun removeIframeSandbox(html: String): String {
        // The sandbox pattern is applied only inside opening iframe tags, so matching text
        // elsewhere in the body is left alone.
        val iframePattern = Regex("<iframe\\b[^>]*>", RegexOption.IGNORE_CASE)
        return iframePattern.replace(html) { match ->
            match.value.replace(sandboxAttrPattern, "")
        }
    }

    /**
     * Leading whitespace is consumed along with the attribute, so removing it leaves no extra
     * space in the tag.
     */
    val sandboxAttrPattern = Regex("\\s*sandbox\\s*=\\s*\"[^\"]*\"", RegexOption.IGNORE_CASE)
}
