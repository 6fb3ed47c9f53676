package com.syrino.android.ui.utils

import com.syrino.android.app.callbacks.MNAction

/**
 * A model whose content is drawn by a web view: the screen hears when the page has laid out (to
 * adjust heights) and gets the page's scroll redirected to it.
 */
interface HtmlDrivenContent
{
    var onWebViewWindowLoaded: MNAction?

    var onScrollRedirect: ((Int) -> Unit)?

    fun setOnWebViewWindowLoaded(action: MNAction?): HtmlDrivenContent
    {
        onWebViewWindowLoaded = action
        return this
    }
}
