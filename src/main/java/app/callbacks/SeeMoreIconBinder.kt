package app.callbacks

import android.view.View
import app.ui.bindings.AvatarBarAdapter
import app.ui.bindings.AvatarClickListener
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setLayoutParamsWidth

/**
 * Visible action of the avatar bar's see-more icon: the icon takes the size of the bar's avatars,
 * so it covers the see-more row's avatar at any the model's avatarSize, and takes that row's tap
 * (the see-more click). [kind] names the call site (5: the see-more row of [AvatarBarAdapter]).
 */
class SeeMoreIconBinder(val adapter: AvatarBarAdapter, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val px = adapter.component.model.avatarSize.getDimenFromAvatarSize(view)
        view.setLayoutParamsWidth(px)
        view.setLayoutParamsHeight(px)
        view.setOnClickListener(AvatarClickListener(true, adapter, Avatar()))
    }
}
