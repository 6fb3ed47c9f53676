/*
 * Keeps a WebView's height matched to its page content. The page's largest body or document height
 * is read in CSS pixels, either once on request or pushed by a ResizeObserver to
 * MBAndroid.onContentResized. That height is then converted to device pixels for the view's layout
 * height.
 */
package com.syrino.android.extensions

import android.webkit.WebView

fun WebView.injectContentResizeObserver() {
    // The window flag stops repeated calls from adding more observers. Nothing is sent if
    // ResizeObserver or MBAndroid is absent.
    evaluateJavascript(
        "(function() {\n" +
        "    if (typeof ResizeObserver !== 'undefined' && !window._mnResizeObserverSet) {\n" +
        "        window._mnResizeObserverSet = true;\n" +
        "        new ResizeObserver(function() {\n" +
        "            var h = Math.max(\n" +
        "                document.body.scrollHeight, document.body.offsetHeight,\n" +
        "                document.documentElement.scrollHeight, document.documentElement.offsetHeight\n" +
        "            );\n" +
        "            if (typeof MBAndroid !== 'undefined') {\n" +
        "                MBAndroid.onContentResized(h);\n" +
        "            }\n" +
        "        }).observe(document.documentElement);\n" +
        "    }\n" +
        "})()",
        null
    )
}

fun WebView.syncHeightToContent() {
    val getContentHeightScript =
            "(function() { return Math.max(document.body.scrollHeight, document.body.offsetHeight, document.documentElement.scrollHeight, document.documentElement.offsetHeight); })()"
    this.evaluateJavascript(getContentHeightScript) { value ->
        // The script result is the content height in CSS pixels
        value?.toFloatOrNull()?.let { updateHeightFromContentResize(it.toInt()) }
    }
}

fun WebView.updateHeightFromContentResize(heightCssPx: Int) {
    // Run on the UI thread in case JavaScript is resized on a different thread
    post {
        layoutParams?.let {
            // CSS pixels times density give device pixels, so 600 at density 2.5 becomes 1500;
            // reassigning layoutParams makes the view apply the new height.
            it.height = (heightCssPx * resources.displayMetrics.density).toInt()
            layoutParams = it
        }
    }
}
