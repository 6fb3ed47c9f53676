/*
 * Suspends for four seconds, then sets the edit model's user state to a copy of the captured
 * success state with its scroll target cleared.
 */
package profile.state

import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import kotlinx.coroutines.delay

private class DelayedUserStateUpdate(
  private val profileModel: ProfileEditFragmentModel,
  private val userState: UserState.Success,
) {
  suspend operator fun invoke() {
    delay(4000L)
    // Copies the state captured at construction, so any state change made during the delay is
    // replaced.
    profileModel.userState = userState.copy(scrollTargetState = null)
  }
}
