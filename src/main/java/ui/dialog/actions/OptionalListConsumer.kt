package ui.dialog.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import java.io.Serializable

/**
 * Passes a picker's result (an MNOptional of one file or of a list of files) on to the media
 * picker dialog's [handler], which hands it to its caller and dismisses the dialog. [kind] names
 * the picker: 0 file picker, 1 photo gallery, 2 video gallery.
 */
class OptionalListConsumer(
    @JvmField val handler: MNConsumer<Any?>,
    @JvmField val kind: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        // The media chooser's caller takes a list: a single picked file goes on as a list of one.
        val file = (value as? MNOptional<*>)?.value
        handler.accept(if (file == null || file is List<*>) value else MNOptional(mutableListOf(file)))
    }
}
