/*
 * Holds the settings a web screen opens with, passed as a Serializable argument. Only the factory
 * methods set targetUrl and isExternalUrl, while callers assign the other fields directly after
 * creation.
 */
package com.syrino.android.features.webui

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.UrlUtil
import java.io.Serializable

/**
 * Payload for WebFragment argument bundle.
 */
class WebPayload private constructor() : Serializable {
    /**
     * Left blank by empty(), which makes isEmpty true.
     */
    var targetUrl: String = ""
        private set

    var isExternalUrl: Boolean = false
        private set

    var titleText: MNString = MNString.EMPTY

    var callerExpectingResult = false

    /**
     * The default is read from Network.current() when the payload is constructed.
     */
    var spaceContext: OwnableSpace = Network.current()

    var contentContext: PostCard = PostCard.empty()

    var refreshDataOnExit: Boolean = true

    var ssoToken: String = ""

    var embedProvider: EmbedProvider? = null

    val isEmpty: Boolean get() = targetUrl.isBlank()

    /**
     * External URLs never need authentication; for internal ones UrlUtil.requiresMuat decides from
     * the URL.
     */
    fun requiresAuthentication(): Boolean = !isExternalUrl && UrlUtil.requiresMuat(targetUrl)

    companion object {
        @JvmStatic
        fun create(url: String): WebPayload {
            // The one-argument form always marks the URL as external, so requiresAuthentication
            // returns false for it.
            return create(url, external = true)
        }

        @JvmStatic
        fun create(url: String, external: Boolean): WebPayload {
            val payload = WebPayload()

            payload.targetUrl = url
            payload.isExternalUrl = external

            return payload
        }

        @JvmStatic
        fun empty(): WebPayload {
            return WebPayload()
        }
    }
}
