/*
 * A sealed set of scroll requests: a scroll to a keyed item, with an anchor and an optional index
 * fallback, or a user-gesture marker.
 */
package com.syrino.android.features.chat.data

import com.syrino.android.ui.compose.components.lazylist.ScrollAnchor

public sealed class ChatScrollIntent {
    public data class ScrollToKey(
        val key: Any,
        val anchor: ScrollAnchor,
        val indexHint: Int? = null
    ) : ChatScrollIntent()

    public data object UserGesture : ChatScrollIntent()
}
