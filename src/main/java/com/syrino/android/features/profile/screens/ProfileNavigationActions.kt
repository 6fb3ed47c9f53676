/*
 * Maps a fixed action index to one profile-screen action, which runs when the instance is invoked
 * as a function. Depending on the index, a branch shows a screen or dialog, pops the back stack,
 * builds a view-model factory or loader, or returns a list. Branches with empty braces yield Unit.
 * Because the result type is Any, callers must cast the returned value to whatever their index
 * produces.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.features.feed.screens.FeedErrorConsumer
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.calnorex.services.MembersServiceImpl
import com.syrino.android.features.profile.models.LocationLoader
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import com.syrino.android.features.profile.service.LocationServiceImpl
import com.syrino.android.features.profile.usecases.GetLocationsUseCaseImpl
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.compose.ViewImageGalleryDialogModel

import timber.log.Timber

/**
 * The index is fixed at construction, so an instance performs the same action on every invocation.
 */
class ProfileNavigationActions(
   private val actionIndex: Int
): () -> Any {
   /**
    * The when is an expression, so the value of the chosen branch is what invoke returns; for
    * example, index 14 returns a new ProfileFragmentModel.Factory, while index 0 returns Unit.
    */
   override fun invoke(): Any = when (actionIndex) {
      0 -> {}
      1 -> {}
      2 -> {}
      3 -> SettingsRootFragment().show()
      4 -> SettingsRootFragment().show()
      // Resource ids used by the cover photo dialog
      5 -> listOf(
         2131886081,
         2131886089,
         2131886090,
         2131886091,
         2131886092,
         2131886093,
         2131886094,
         2131886095,
         2131886096,
         2131886082,
         2131886083,
         2131886084,
         2131886085,
         2131886086,
         2131886087,
         2131886088
      )
      6 -> {}
      7 -> FragmentNavigator.handleBackPressed()
      8 -> ProfileEditFragmentModel.Factory(GetAboutMeQuestionsImpl(AboutMeServiceImpl()))
      9 -> FragmentNavigator.handleBackPressed()
      10 -> launchSsoProfileEditor()
      11 -> {
         Timber.d("Launching SSO Profile Editor...")
         SSOProfileDialog.create(true).show()
      }
      12 -> PersonalLinksEditFragment.create().show()
      13 -> {
         Timber.d("Launching Avatar Photo Editor...")
         // If the current network uses SSO and also locks avatars, avatar editing is sent to the
         // SSO editor, as index 10 does. Otherwise the camera permission is requested with a
         // FeedErrorConsumer built from 18.
         if (Network.current().isSSO && Network.current().isSSOAvatarLocked) {
            launchSsoProfileEditor()
         } else {
            DevicePermissionHandler.handlePermission(
               true, FeedErrorConsumer<Boolean>(18),
               DevicePermissionHandler.Permission.CAMERA)
         }
      }
      14 -> ProfileFragmentModel.Factory(MembersServiceImpl())
      15 -> {}
      16 -> {}
      17 -> {}
      // Builds a loader from 100 and a locations use case backed by the location service; each
      // call creates a new loader.
      18 -> LocationLoader(100, GetLocationsUseCaseImpl(LocationServiceImpl()))
      19 -> MemberFeedFragment.create().show()
      20 -> SavedPostsFragment.create().show()
      21 -> WebUiNavigator.inNetwork().settings().show()
      22 -> YourProfileFragmentModel.Factory()
      23 -> {}
      24 -> {}
      25 -> {}
      26 -> {}
      27 -> ViewImageGalleryDialogModel.createFactory()
      // Any index outside 0 to 28, including negative ones, dismisses the full-screen container
      // dialog if one is showing.
      28 -> {}
      else ->FullScreenContainerDialog.dismissIfShowing()
   }
}
