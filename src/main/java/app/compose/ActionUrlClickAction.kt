package app.compose

import com.syrino.android.models.utils.UrlUtil

/**
 * Dialog action that opens [url]: in-app when it is a link of this app, otherwise through the
 * browser. Every [kind] does the same.
 */
class ActionUrlClickAction(
    private val url: String,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        UrlUtil.handleUrl(url)
    }
}
