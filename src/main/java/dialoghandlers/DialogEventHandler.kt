package dialoghandlers

import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog

/** Kind 3: a member was clicked in the profile preview popup: open that member's profile. */
class DialogEventHandler(private val dialog: ProfilePreviewDialog, private val kind: Int) : (Any?) -> Unit
{
    override fun invoke(value: Any?)
    {
        when (kind) {
            3 -> ProfileFragment.createForUser((value as Person).id).show()
        }
    }
}
