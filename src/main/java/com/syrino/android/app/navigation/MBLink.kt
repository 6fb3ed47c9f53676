package com.syrino.android.app.navigation

import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Opens links handed over by screens: deep links and links on the network's domain are routed in
 * the app, other links go to the browser.
 */
object MBLink
{
    @JvmStatic
    fun linkyDinkProduceLink(url: String?, handler: SubscriptionHandler?, closeOtherDialogs: Boolean)
    {
        UrlUtil.handleUrl(url, closeOtherDialogs, true, handler)
    }
}
