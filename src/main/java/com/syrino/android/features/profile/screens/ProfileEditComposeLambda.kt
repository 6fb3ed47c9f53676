package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda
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
) : Function2<Composer, Int, Unit> {
  public override operator fun invoke(composer: Composer, changed: Int) {
    when (variant) {
      0 -> {
        // When the low two bits of changed equal 2, shouldExecute may let the slot skip.
        // skipToGroupEnd then keeps the composer's group structure consistent without redrawing.
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          // traceEventStart and traceEventEnd run only while tracing is active, and must stay
          // paired inside the executed branch.
          if (isTraceInProgress()) {
            traceEventStart(-1193353421, changed, -1, "com.syrino.android.features.profile.screens.ProfileEditFragment.TitleComponentSlot.<anonymous> (ProfileEditFragment.kt:188)")
          }
          var it: MNString = MNString.fromStringRes(R.string.profile_my_profile)
          // The trailing content lambda is remembered under a fixed key, so it keeps its identity
          // across recompositions of the title.
          NavigationTitleComponent(null, it, null, false, null, null, null, rememberComposableLambda(2102963910, true, ProfileSlotLambda(this.fragment, 1), composer, 54), composer, 12582912, 125)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      else -> {
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(217794869, changed, -1, "com.syrino.android.features.profile.screens.ProfileEditFragment.Screen.<anonymous> (ProfileEditFragment.kt:213)")
          }
          // The view model's state is read on every execution, so the screen always gets the
          // current user and scroll state.
          var userState = this.fragment.viewModel.userState
          var scrollState = this.fragment.viewModel.scrollState
          ProfileEditScreen(userState, scrollState, null, composer, 0, 4)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
    }
  }
}
