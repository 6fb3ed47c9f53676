/*
 * Shared base for link attachments that holds the id, title and URL, and reports an embedded-link
 * read event to legacy analytics.
 */
package com.syrino.android.features.media.attachments.link.base

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.features.media.attachments.BaseAttachment

abstract class BaseLinkAttachment: BaseAttachment() {
    /**
     * Stays -1 until a factory assigns it, and the analytics label is its string form.
     */
    var linkId: Long = -1
    var title: String = ""
    var url: String = ""

    fun sendReadEventForEmbeddedLink() {
        LegacyAnalytics.sendEvent(
            "interact embedded link",
            "read",
            "EmbeddedLink",
            linkId.toString()
        )
    }
}
