/*
 * Runs one of two follow-up steps for a person, chosen by kind, and each step first closes the
 * LoadingDialog. Kind 0 opens a profile dialog, and any other kind refreshes feeds and shows a
 * toast.
 */
package ui.dialog.actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import java.io.Serializable

/**
 * Because this also implements Serializable, the person field must be serializable for the whole
 * action to serialize.
 */
class PersonActions(
    val person: Person,
    val kind: Int,
) : MNAction, Serializable {

    /**
     * Kind 0 shows ProfileDialogContent variant 1 when the current user has blacklisted this
     * person's id, and variant 2 otherwise. Any other kind marks all feeds stale and shows the
     * blacklist_added_msg toast with the person's full name.
     */
    override fun runThrows() {
        when (kind) {
            0 -> {
                LoadingDialog.close()
                val p = person
                if (User.current().hasBlacklistedMember(p.id)) {
                    SmallDialog { ProfileDialogContent(p, 1).invoke(this) }.show()
                } else {
                    SmallDialog { ProfileDialogContent(p, 2).invoke(this) }.show()
                }
            }
            else -> {
                LoadingDialog.close()
                Feed.markAllStale()
                ToastUtil.showNeutral(
                    MNString.fromStringRes(R.string.blacklist_added_msg, person.fullName),
                )
            }
        }
    }
}
