package callbacks4

import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.kotlin.bindToLifecycle
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * RxLifecycle binding transformer for a [SubscriptionHandler] — binds the observable to
 * the provider's lifecycle, or to the backing component's root view.
 */
class LifecycleBindingTransformer constructor(
    private val handler: SubscriptionHandler?
) : ObservableTransformer<Any, Any> {

    override fun apply(observable: Observable<Any>): ObservableSource<Any> {
        // A LifecycleProvider takes precedence, even when the handler is also a BaseComponent.
        if (handler is LifecycleProvider<*>) {
            return observable.bindToLifecycle(handler)
        }
        return if (handler is BaseComponent<*, *>) {
            observable.bindToLifecycle(handler.rootView)
        } else {
            // Handlers of neither type get the observable back with no lifecycle binding.
            observable
        }
    }
}
