/*
 * Stops a WebView from scrolling internally. Kind 0 jumps straight back to the origin, and other
 * kinds first grow the view to its content height.
 */
package app.webview

import android.webkit.WebView

class WebViewScrollListener(
    private val kind: Int
) : android.view.View.OnScrollChangeListener {

    override fun onScrollChange(
        v: android.view.View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        when (kind) {
            0 -> {
                if (scrollY != 0) v.scrollTo(0, 0)
            }
            else -> {
            if (scrollY != 0) {
                val wv = v as WebView
                // Content height is in CSS pixels, and scaling converts it to view pixels: 400
                // times 2.5 gives a height of 1000 px.
                val contentHeight = (wv.contentHeight * wv.scale).toInt()
                if (contentHeight > 0) {
                    val lp = wv.getLayoutParams()
                    lp.height = contentHeight
                    wv.setLayoutParams(lp)
                }
                wv.scrollTo(0, 0)
            }
        }
            }
    }
}
