package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.title.NavigationTitleComponent

/**
 * Composable content slots of [ProfileEditFragment]: variant 0 renders the title bar,
 * any other variant renders the edit screen itself.
 */
class ProfileEditComposeLambda(
    private val fragment: ProfileEditFragment,
    private val variant: Int,
) {
  @Composable
  operator fun invoke() {
    when (variant) {
      0 -> {
          var it: MNString = MNString.fromStringRes(R.string.profile_my_profile)
          // The trailing content is the title's save button (ProfileSlotLambda case 1).
          NavigationTitleComponent(string = it) {
            ProfileSlotLambda(this@ProfileEditComposeLambda.fragment, 1).invoke(this, currentComposer, 0)
          }
      }
      else -> {
          // The view model's state is read on every execution, so the screen always gets the
          // current user and scroll state.
          var userState = this.fragment.viewModel.userState
          var scrollState = this.fragment.viewModel.scrollState
          ProfileEditScreen(userState, scrollState)
      }
    }
  }
}
