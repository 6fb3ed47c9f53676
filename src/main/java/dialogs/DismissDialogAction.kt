package dialogs

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.drawer.pages.SideEffect
import java.io.Serializable

/**
 * Finishes a drawer side effect once a link it opened has been handled, whatever the outcome.
 * [kind] names the call site (1: SideEffectHandler's custom link).
 */
class DismissDialogAction(val sideEffect: SideEffect, val kind: Int) : MNConsumer<Boolean>, Serializable
{
    @Throws(Exception::class)
    override fun acceptThrows(value: Boolean)
    {
        sideEffect.onComplete()
    }
}
