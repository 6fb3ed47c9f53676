package app.settings.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * A request started from a settings button failed (reloading a plan's bundle, leaving a space):
 * the button goes back to idle and the error is shown.
 */
class LegacyButtonErrorCallback(val button: LegacyButtonModel, val kind: Int) : MNConsumer<CommandError>, Serializable
{
    /** The plan screen's reload; the screen itself needs nothing more on failure. */
    constructor(fragment: SettingsPlanFragment, button: LegacyButtonModel) : this(button, 1)

    override fun acceptThrows(value: CommandError)
    {
        button.markIdle()
        DialogUtil.showError(value)
    }
}
