package app.handlers

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog

/**
 * Follow-up actions run on behalf of [handler], selected by [kind]. Kind 9 runs once the user is
 * registered with Intercom: the loading dialog closes and the messenger opens, or the report
 * problem link when the Intercom client isn't ready.
 */
class HandlerAction(
    @JvmField val handler: SubscriptionHandler,
    @JvmField val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            9 -> {
                LoadingDialog.close()
                if (IntercomUtil.isClientInitialized) {
                    IntercomUtil.client.present()
                } else {
                    UrlUtil.handleUrl(AppConfig.reportProblemLink)
                }
            }
        }
    }
}
