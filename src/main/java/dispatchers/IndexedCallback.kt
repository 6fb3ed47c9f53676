package dispatchers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import java.io.Serializable

/**
 * Result of signing the user out. [kind] names the call site (11: the user declined the strict
 * privacy policy). A completed sign-out closes the loading dialogs and boots the app again towards
 * sign-in; a failed one ends in the terminal failure state.
 */
class IndexedCallback(val kind: Int) : MNConsumer<Boolean>, Serializable
{
    override fun acceptThrows(value: Boolean)
    {
        if (value)
        {
            AppUtil.closeGlobalLoadingDialogs()
            App.beginBoot()
        }
        else
        {
            App.beginTerminalFailure()
        }
    }
}
