package app.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.settings.components.SettingsEditModel

/**
 * Receives the result of saving a settings edit field. The model was marked busy before the save
 * started; it is set idle again here and the result is passed on to [next]. [kind] is the index the
 * handler was created with.
 */
class EditResultHandler(
    @JvmField val model: SettingsEditModel,
    @JvmField val next: MNConsumer<Any?>?,
    @JvmField val kind: Int
) : MNConsumer<Boolean> {
    override fun acceptThrows(value: Boolean) {
        model.markIdle()
        next?.accept(value)
    }
}
