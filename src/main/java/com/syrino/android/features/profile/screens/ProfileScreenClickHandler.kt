/*
 * Runs one profile-screen click action, chosen by actionIndex, against capturedValue, whose
 * expected runtime type depends on that index. Branches navigate to a profile or post, save edited
 * links, log analytics, retry failed states or open edit and invite screens. Every branch casts
 * capturedValue with as, so pairing an index with a value of another type fails at invocation.
 * Only indexes 3 and 5 cast to nullable types and so accept null.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.utils.sendNavigationCommand

class ProfileScreenClickHandler(
   val capturedValue: Any?,
   val actionIndex: Int
): () -> Unit {
   override fun invoke() {
      when (actionIndex) {
         // Opens the profile whose id comes from the captured MemberData; index 10 does the same
         // for PersonThinData.
         0 -> sendNavigationCommand(NavigateToProfile((capturedValue as MemberData).id))
         1 -> {
            val event = capturedValue as Event
            // Selects the event's post id together with the index of its current instance, then
            // go() starts the navigation.
            ContentController.selectPostId(event.id)
               .withInstanceIndex(event.currentInstance.index)
               .go()
         }
         2 -> {
            val fragment = capturedValue as PersonalLinksEditFragment
            val user = User.current()
            // The also block fills the new list through ActionConsumer before it is assigned, so
            // the user receives the already-populated links; only then does the back press leave
            // the editor.
            user.personalLinks =
               ArrayList<EmbeddedLinkData>().also { fragment.listCreator.iterateOnItems(ActionConsumer(it, 0)) }
            FragmentNavigator.handleBackPressed()
         }
         3 -> MNCallback.safeInvoke(capturedValue as MNAction?)
         4 -> {
            val fragment = capturedValue as ProfileFragment
            // The seen flag on the view model means the analytics event is logged at most once per
            // view model; later clicks skip it.
            if (!fragment.viewModel.streakCalendarSeen){
               ViewScreenAnalyticsEventModel(
                  ViewScreenEvent.PROFILE_STREAK_CALENDAR, ObjectType.STREAK_CALENDAR, "daily_visit_streak_calendar"
               ).logEvent()
               fragment.viewModel.streakCalendarSeen = true
            }
         }

         // The invoked lambda returns Unit, which is non-null, so the back-press fallback runs
         // only when capturedValue itself is null.
         5 -> ((capturedValue as (() -> Unit)?)?.invoke() ?: FragmentNavigator.handleBackPressed())
         // Both this branch and index 11 open the editor, differing only in scroll target: None
         // here, Location there.
         6 -> (capturedValue as PersonState.Success).onEditClick(ProfileEditScrollTarget.None)
         7 -> (capturedValue as SupplementalDataState.Error).onRetry()
         8 -> (capturedValue as SimilaritiesState.Error).onRetry()
         9 -> InviteFragment.createForSpace((capturedValue as MNUserScope).network.id).show()
         10 -> sendNavigationCommand(NavigateToProfile((capturedValue as PersonThinData).id))
         11 -> (capturedValue as PersonState.Success).onEditClick(ProfileEditScrollTarget.Location)
         else -> (capturedValue as ActionWithTitle).action.run()
      }
   }
}
