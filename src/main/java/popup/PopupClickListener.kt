package popup

import android.view.View
import com.syrino.android.features.content.posts.screens.MembersNotMentionedPopup

/**
 * The buttons of the members-not-mentioned popup: kind 0 is "edit" (closes it, the post is not
 * sent), any other kind is "post anyway".
 */
class PopupClickListener(
    @JvmField val target: MembersNotMentionedPopup,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) target.close() else target.postAnyway()
    }
}
