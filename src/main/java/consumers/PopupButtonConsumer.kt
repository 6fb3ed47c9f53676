package consumers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import java.io.Serializable

/**
 * Success step of deleting the account from the strict privacy popup: the popup's button goes idle
 * and, the account being gone, the user is signed out (the app boots again). The kind records
 * which button started the request.
 */
class PopupButtonConsumer(
    val popup: StrictPrivacyPopup,
    val model: ButtonModel,
    val kind: Int
) : MNAction, Serializable
{
    override fun runThrows()
    {
        model.markIdle()
        App.signOut(popup)
    }
}
