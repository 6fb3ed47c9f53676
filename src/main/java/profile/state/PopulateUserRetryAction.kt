/*
 * Runs the same populateUser call as PopulateUserAction, with the refresh flag and scroll target
 * captured at construction; only the class differs.
 */
package profile.state

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel

internal class PopulateUserRetryAction(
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
