package app.callbacks

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.LoadingDialog

/**
 * Follow-up selected by [kind]. Kind 28 runs when registering the user with Intercom failed: the
 * loading dialog shown for the registration closes and the report problem link opens instead of
 * the messenger.
 */
class IndexedCallback(@JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            28 -> {
                LoadingDialog.close()
                UrlUtil.handleUrl(AppConfig.reportProblemLink)
            }
        }
    }
}
