/*
 * Carries the bar's state: the back and forward availability flags, and four click callbacks that
 * default to no-ops.
 */
package com.syrino.android.features.webui.compose

data class BottomWebNavBarModel(
    val canGoBack: Boolean,
    val canGoForward: Boolean,
    val onBackClick: () -> Unit = {},
    val onForwardClick: () -> Unit = {},
    val onOpenInBrowserClick: () -> Unit = {},
    val onRefreshClick: () -> Unit = {}
)
