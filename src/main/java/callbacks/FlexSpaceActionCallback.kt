package callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.utils.DialogUtil

/**
 * Failure of a request started from a gutter button: the button stops showing busy and the
 * error is shown. [kind] 1 is the start-conversation button of the member picker.
 */
class FlexSpaceActionCallback(val model: ButtonGutterModel, val kind: Int) : MNConsumer<CommandError>
{
    @Throws(Exception::class)
    override fun acceptThrows(value: CommandError)
    {
        model.markBusy(false)
        DialogUtil.showError(value)
    }
}
