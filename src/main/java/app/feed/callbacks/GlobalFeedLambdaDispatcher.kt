/*
 * Maps a numeric case index and one untyped argument to a result, so one function can serve many
 * feed callbacks. Each branch casts arg to the type it expects, so a mismatched argument throws
 * ClassCastException. Several branches only check the type and return Unit. Any index above 28
 * falls to the else branch, which expects a String.
 */
package app.feed.callbacks

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.webui.JSToastData
import com.syrino.android.data.models.User
import com.syrino.android.features.events.components.seewhosgoing.SeeWhosGoingAttendeeModel
import com.syrino.android.features.events.components.upcomingevents.UpcomingEventDateModel
import com.syrino.android.features.feed.compose.screens.globalfeed.GlobalFeedUiState

internal fun globalFeedLambda(caseIndex: Int, arg: Any?): Any = when (caseIndex) {
    // Returns a copy of the given state with canInvite read from the current network at call time.
    0    -> (arg as GlobalFeedUiState).copy(canInvite = Network.current().canInvite())
    1    -> (arg as GlobalFeedUiState).copy(canGoLive = Network.current().canCurrentUserGoLive)
    2    -> { arg as Boolean; Unit }
    3    -> { arg as Boolean; Unit }
    4    -> { arg as User; true }
    // Stores the current user's choice: true allows and false denies sharing email with Delphi.
    // Either way, the change is then committed through the navigator's subscription handler.
    5    -> {
        if (arg as Boolean) {
            val user = User.current()
            user.allowShareEmailWithDelphi()
            user.commitChanges(FragmentNavigator.subscriptionHandler)
        } else {
            val user = User.current()
            user.denyShareEmailWithDelphi()
            user.commitChanges(FragmentNavigator.subscriptionHandler)
        }
        Unit
    }
    6    -> (arg as User).allowedShareEmailWithDelphi
    7    -> {
        val data = arg as JSToastData
        // show() is posted through AppUtil.runOnUiThread, while this branch itself returns Unit.
        AppUtil.runOnUiThread { data.show() }
        Unit
    }
    8    -> (arg as SeeWhosGoingAttendeeModel).id
    9    -> { arg as String; Unit }
    10   -> { arg as String; Unit }
    11   -> { arg as String; Unit }
    12   -> { arg as String; Unit }
    13   -> { arg as String; Unit }
    14   -> { arg as Long; Unit }
    15   -> { arg as Long; Unit }
    16   -> { arg as String; Unit }
    17   -> { arg as String; Unit }
    // Sets a fixed test tag on the semantics receiver so UI tests can find this node by that
    // string.
    18   -> { (arg as SemanticsPropertyReceiver).testTag = "Image Component"; Unit }
    19   -> { (arg as SemanticsPropertyReceiver).testTag = "Video Play Icon Overlay"; Unit }
    20   -> { arg as Long; Unit }
    21   -> (arg as UpcomingEventDateModel).id
    22   -> { arg as String; Unit }
    23   -> { arg as String; Unit }
    24   -> { arg as String; Unit }
    25   -> { arg as String; Unit }
    26   -> { arg as Long; Unit }
    27   -> { arg as Long; Unit }
    28   -> { arg as String; Unit }
    else -> { arg as String; Unit }
}
