/*
 * Handles either a failed popup request or a received link, depending on which constructor built
 * the object. The fields target and callback are typed Any, so each branch casts them back to what
 * its constructor stored. Branch 0 enables the button only when both flags allow it, marks it
 * idle, clears acceptedOnce and restores navigation according to the popup type, and then shows
 * the error. Branch 1 sends deep links and email links to UrlUtil.handleUrl, and sends any other
 * link to a browser after closing the loading dialog.
 */
package app.settings.handlers

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.LinkData
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Branch 0 restores the popup's button after a failed request and shows the error;
 * branch 1 opens a received link in the app or in the browser.
 */
class UrlLinkConsumer : MNConsumer<Any>, Serializable {
    constructor(
        model: ButtonModel,
        allowUrl: Boolean,
        forStandardAllow: Boolean,
        callback: StrictPrivacyPopup,
    ) {
        // The branch is fixed here, and acceptThrows expects a CommandError for this branch.
        branch = 0
        target = model
        this.allowUrl = allowUrl
        this.forStandardAllow = forStandardAllow
        this.callback = callback
    }

    constructor(
        subscriptionHandler: SubscriptionHandler,
        onRequestWebView: MNConsumer<*>?,
        allowUrl: Boolean,
        forStandardAllow: Boolean,
    ) {
        // For this branch acceptThrows expects a LinkData.
        branch = 1
        this.allowUrl = allowUrl
        this.forStandardAllow = forStandardAllow
        target = subscriptionHandler
        callback = onRequestWebView
    }

    /**
     * Only 0 and 1 are set; acceptThrows treats any nonzero value as the link path.
     */
    val branch: Int
    /**
     * Holds a ButtonModel on branch 0 and a SubscriptionHandler on branch 1.
     */
    val target: Any
    val forStandardAllow: Boolean
    val allowUrl: Boolean
    /**
     * Holds a StrictPrivacyPopup on branch 0 and a possibly null MNConsumer on branch 1.
     */
    val callback: Any?

    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(linkData: Any) {
        when (branch) {
            0 -> {
                val model: ButtonModel = target as ButtonModel
                val callback: StrictPrivacyPopup = callback as StrictPrivacyPopup
                val e: CommandError = linkData as CommandError
                val companion: StrictPrivacyPopup.Companion = StrictPrivacyPopup.Companion
                // Both flags must be true, so allowUrl=true with forStandardAllow=false leaves the
                // button disabled.
                model.markEnabled((this as UrlLinkConsumer).allowUrl && (this as UrlLinkConsumer).forStandardAllow)
                model.markIdle()
                callback.acceptedOnce = false
                // Navigation is allowed again only if the popup type permits standard dismissal.
                callback.setCanNavigate(callback.popupType.allowsStandardDismissal)
                DialogUtil.showError(e)
            }
            else -> {
                val subscriptionHandler: SubscriptionHandler = target as SubscriptionHandler
                val onRequestWebView = callback as MNConsumer<Any?>?
                val linkData: LinkData = linkData as LinkData
                // The scheme is applied first, so the deep-link, email and domain checks below all
                // test the adjusted link.
                val actualLink: String = UrlUtil.applyScheme(linkData.link)
                if (UrlUtil.isDeepLink(actualLink) || UrlUtil.isEmailLink(actualLink)) {
                    UrlUtil.handleUrl(actualLink, (this as UrlLinkConsumer).allowUrl, (this as UrlLinkConsumer).forStandardAllow, subscriptionHandler, onRequestWebView)
                } else {
                    // The loading dialog is closed, and onRequestWebView is invoked with true,
                    // before the browser is launched; safeInvoke is also given the consumer when
                    // it is null.
                    LoadingDialog.close()
                    MNCallback.safeInvoke(onRequestWebView, true)
                    // Links that isNetworkDomainLink accepts go to launchBrowserExclusive, and all
                    // other links go to launchBrowser.
                    if (UrlUtil.isNetworkDomainLink(actualLink)) AppUtil.launchBrowserExclusive(actualLink)
                    else AppUtil.launchBrowser(actualLink)
                }
            }
        }
    }
}
