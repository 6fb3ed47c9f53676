package gifts

import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.screens.SendGiftDialog

/** Runs after the send dialog has closed: announces the sent gift to the sender. */
class GiftDialogCallback(
    private val dialog: SendGiftDialog,
    private val gift: GiftDefinitionData,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        dialog.showGiftSent(dialog.receiver, gift)
    }
}
