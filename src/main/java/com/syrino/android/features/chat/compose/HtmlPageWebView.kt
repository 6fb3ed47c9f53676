package com.syrino.android.features.chat.compose

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.compose.lambdas3.HtmlWebViewAction

/**
 * Shows [html] as static markup in a WebView (no scripts); [onWebViewCreated] gets the view once
 * it is built.
 */
@Composable
fun HtmlPageWebView(
  html: String,
  modifier: Modifier = Modifier,
  onWebViewCreated: (WebView) -> Unit = {}
) {
  AndroidView(
    factory = { context -> HtmlWebViewAction({ onWebViewCreated(it as WebView) }, html, 0).invoke(context) as WebView },
    modifier = modifier
  )
}
