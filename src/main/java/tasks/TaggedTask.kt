package tasks

import android.os.Handler
import android.os.Looper
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Parallel task that completes once [item] is no longer busy: at once when it is idle already,
 * otherwise when its model next reports idle. [kind] names the call site (8: waiting for the busy
 * rows of a form before it is submitted). It never fails.
 */
class TaggedTask(
    val item: BaseComponent<*, *>,
    val kind: Int
) : (() -> Unit, (CommandError) -> Unit) -> Unit {

    override fun invoke(onSuccess: () -> Unit, onError: (CommandError) -> Unit) {
        if (!item.model.isBusy) {
            onSuccess()
            return
        }
        item.model.addOnBusyHandler(object : MNConsumer<Boolean> {
            private var done = false

            override fun acceptThrows(value: Boolean) {
                if (value || done) return
                done = true
                // The model is still going through its handler list, so the handler is removed
                // afterwards.
                val handler = this
                Handler(Looper.getMainLooper()).post { item.model.removeOnBusyHandler(handler) }
                onSuccess()
            }
        })
    }
}
