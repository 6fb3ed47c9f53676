/*
 * Handles a view click in one of two ways chosen by callbackType. Type 0 toggles following a
 * discovery member through network requests tied to the members adapter. Any other type, including
 * the 2 set by the secondary constructor, stores the clicked member as a component model's
 * selected avatar and logs an analytics event. The constructor arguments are untyped and cast per
 * branch, so a mismatch throws ClassCastException on click.
 */
package app.actions2

import android.view.View
import app.adapters.AdapterCallback
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.features.calnorex.components.CalnoRexComponent
import com.syrino.android.features.calnorex.components.CalnoRexComponentModel
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * Click listener whose behaviour is selected by [callbackType].
 */
class ClickHandler(
    val callbackType: Int,
    val id: Serializable?,
    val source: Any?,
    val context: Any?
) : View.OnClickListener {

    override fun onClick(view : View) {
        when(callbackType){
            0->{
                // For type 0, source must be the adapter, context the current user and id the
                // clicked member.
                val adapter = source as DiscoveryMembersAdapter
                val user = context as User
                val member = id as MemberData
                // Clicking the current user's own member card does nothing.
                if (user.id != member.id) {
                    LoadingDialog.showDark()
                    // The follow state picks the request: an already followed member gets
                    // unfollowUser with result code 0 and adapter code 4, otherwise followUser
                    // with codes 1 and 5, after the dark loading dialog is shown.
                    if (user.hasFollowedMember(member)) NetworkPresenter.unFollowUser(
                        FragmentNavigator.getCurrentFragment(), member.id, FollowResultCallback(0, member, adapter), AdapterCallback(adapter, 4))
                    else NetworkPresenter.followUser(
                        FragmentNavigator.getCurrentFragment(), member.id, FollowResultCallback(1, member, adapter), AdapterCallback(adapter, 5))
                }
                return
            }
            // case 1: library-internal lambda body, never constructed by the app

            else->{
                val model = source as CalnoRexComponentModel
                val component = context as CalnoRexComponent
                // Every type other than 0 reaches here; id must be a MemberData and is stored
                // before the model is marked dirty.
                model.selectedAvatar = id as MemberData
                model.markDirty()
                // The event is logged only when the new avatar is not empty, with the member id as
                // a string object id.
                if (model.selectedAvatar.isNotEmpty()) component.createClickEvent(ClickEvent.MEMBERS_EXPLORE_RANDOM_DISPLAY_USER, ObjectType.USER, model.selectedAvatar.id.toString()).logEvent()
            }

        }
    }

    // Selects the clicked member as the explorer's displayed avatar
    constructor(
        second: CalnoRexComponentModel,
        member: MemberData,
        fpeComponent: CalnoRexComponent
    ) : this(2, member, second, fpeComponent)

}
