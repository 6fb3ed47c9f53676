package gifts

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.screens.SendGiftDialog
import kotlinx.coroutines.launch

/**
 * Success of the send-gift request: closes the send dialog, and once it is gone the gift-sent
 * confirmation follows (DismissGiftDialogLambda).
 */
class SendGiftSuccessAction(
    private val dialog: SendGiftDialog,
    private val gift: GiftDefinitionData,
    private val kind: Int,
) : MNAction {
    override fun runThrows() {
        dialog.lifecycleScope.launch { DismissGiftDialogLambda(dialog, gift)(this) }
    }
}
