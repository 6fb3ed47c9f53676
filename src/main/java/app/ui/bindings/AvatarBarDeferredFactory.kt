/*
 * Lazily yields either the avatar bar's view binding, bound to the component's root view (kind 0),
 * or a fixed dimension resolved through the component (any other kind).
 */
package app.ui.bindings

import com.syrino.android.databinding.ComponentAvatarBarBinding
import com.syrino.android.ui.components.AvatarBarComponent

class AvatarBarDeferredFactory(
    val component: AvatarBarComponent,
    val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> ComponentAvatarBarBinding.bind(component.rootView)
        else -> component.resolveDimen(2131165340)
    }

}
