package com.syrino.android.features.feed.compose.cards.components.articlebody

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.webview.WebViewFactory

/**
 * Full article body in a web view. The share link is the base URL for relative links; a video
 * the page opens is handed to onVideoClick. The view is rebuilt when any input changes.
 */
@Composable
fun ArticleBodyWebView(
    html: String,
    shareLink: String?,
    onVideoClick: (String) -> Unit,
    modifier: Modifier = Modifier,
)
{
    val factory = remember(html, shareLink, onVideoClick) {
        WebViewFactory(onVideoClick, shareLink, html, null, "", 0)
    }
    key(html, shareLink, onVideoClick) {
        AndroidView(
            factory = factory,
            modifier = modifier.fillMaxWidth(),
        )
    }
}
