/*
 * Either deletes the current network's account or opens a dialog asking to confirm the deletion,
 * depending on which constructor built the object. The deletion path marks the button busy and
 * sets acceptedOnce before sending the request. It also hands the request a PopupButtonConsumer
 * and a DeleteAccountResultConsumer, both with branch 1, and the latter resets the button and the
 * flag when given a CommandError. The dialog path shows StrictPrivacyDialogContent with branch 2.
 */
package app.settings.handlers

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.ui.dialogs.compose.SmallDialog
import consumers.PopupButtonConsumer

/**
 * Branch 0 deletes the account of the current network; branch 1 opens the
 * account deletion confirmation dialog.
 */
class DeleteAccountAction private constructor(
    val model: ButtonModel?,
    val popup: StrictPrivacyPopup,
    val branch: Int,
) : () -> Unit {

    /**
     * Argument order picks the branch: model first gives 0, which deletes at once, and popup first
     * gives 1, which shows the confirmation dialog.
     */
    constructor(model: ButtonModel?, popup: StrictPrivacyPopup) : this(model, popup, 0)

    constructor(popup: StrictPrivacyPopup, model: ButtonModel?) : this(model, popup, 1)

    override fun invoke() {
        when (branch) {
            0 -> {
                val comp = StrictPrivacyPopup.Companion
                // This branch needs a non-null model; a null one throws here before acceptedOnce
                // is touched.
                model!!.markBusy()
                // While this is true, CheckBoxConsumer skips its action.
                popup.acceptedOnce = true
                NetworkPresenter.deleteAccount(
                    popup,
                    Network.current().id,
                    PopupButtonConsumer(popup, model, 1),
                    DeleteAccountResultConsumer(model, popup, 1)
                )
            }
            else -> {
                val comp = StrictPrivacyPopup.Companion
                // The model may be null on this path, and it is passed on unchanged to the branch
                // 2 dialog content.
                SmallDialog(
                    content = { StrictPrivacyDialogContent(model, popup, 2)(this) },
                ).show()
            }
        }
    }
}
