package gifts

import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.screens.SendGiftDialog
import kotlinx.coroutines.CoroutineScope

/** Dismisses the dialog's popup, running the follow-up action for [data] once it is gone. */
class DismissGiftDialogLambda(
    private val dialog: SendGiftDialog,
    private val data: GiftDefinitionData,
) {
    /**
     * The follow-up goes to dismiss instead of running here, so it waits for the popup to close.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        dialog.popupLayoutState.dismiss(GiftDialogCallback(dialog, data, 1))
    }
}
