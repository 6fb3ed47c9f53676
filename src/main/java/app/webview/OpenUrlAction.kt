/*
 * Opens a URL when run, as ArticleJsBridge does by posting it to the UI thread. External links go
 * to a WebUiNavigator screen and all others to UrlUtil, for every kind.
 */
package app.webview

import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.UrlUtil

class OpenUrlAction(
    private val kind: Int,
    private val url: String,
    private val external: Boolean
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                // The external flag is the one the page script supplied.
                if (external) {
                    WebUiNavigator.external(url = url).show()
                } else {
                    UrlUtil.handleUrl(url)
                }
            }
            else -> {
                if (external) {
                    WebUiNavigator.external(url = url).show()
                } else {
                    UrlUtil.handleUrl(url)
                }
            }
        }
    }
}
