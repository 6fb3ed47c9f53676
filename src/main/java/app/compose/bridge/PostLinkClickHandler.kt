package app.compose.bridge

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.models.utils.UrlUtil
import java.io.Serializable

/**
 * A link tapped in a post's text; [kind] names the call site (27: the body of a quick post card).
 * A hashtag link is logged first; then the link is opened.
 */
class PostLinkClickHandler(val kind: Int) : (LinkInfo) -> Unit, Serializable {
    override fun invoke(link: LinkInfo) {
        if (link.isHashtagDeeplink()) {
            LegacyAnalytics.sendEvent("click hashtag", "click", "hashtag", "post")
        }
        UrlUtil.handleUrl(link.url)
    }
}
