package app.ui.bindings

import android.view.View
import com.syrino.android.data.models.shared.Avatar

/**
 * Click on one avatar-bar row: the trailing see-more row signals a see-more click, every other
 * row an avatar click for the row's [avatar].
 */
class AvatarClickListener(
    private val isSeeMore: Boolean,
    private val adapter: AvatarBarAdapter,
    private val avatar: Avatar,
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (isSeeMore) {
            adapter.component.model.signalSeeMoreClick()
        } else {
            adapter.component.model.signalAvatarClick(avatar)
        }
    }
}
