package app.actions2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * Success step of a follow (type 1) or unfollow (type 0) request started from a discovery member
 * card: closes the loading dialog, stores the new follow state and redraws the cards.
 */
class FollowResultCallback(
    val type: Int,
    val member: MemberData,
    val adapter: DiscoveryMembersAdapter,
) : MNAction, Serializable
{
    @Throws(Exception::class)
    override fun runThrows()
    {
        LoadingDialog.close()
        User.current().toggleMemberFollow(member.id, type == 1)
        adapter.notifyDataSetChanged()
    }
}
