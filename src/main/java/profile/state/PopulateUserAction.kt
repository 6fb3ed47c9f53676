/*
 * Wraps one suspended call to the edit model's populateUser, forwarding the refresh flag and
 * scroll target captured at construction.
 */
package profile.state

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel

internal class PopulateUserAction(
  private val profileModel: ProfileEditFragmentModel,
  private val refresh: Boolean,
  private val target: ProfileEditScrollTarget,
) {
  suspend operator fun invoke() {
    profileModel.populateUser(
      refresh = refresh,
      scrollTarget = target
    )
  }
}
