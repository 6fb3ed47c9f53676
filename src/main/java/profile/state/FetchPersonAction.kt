/*
 * Wraps one suspended call that has the profile model fetch a person by id, passing the scroll
 * target through unchanged.
 */
package profile.state

import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel

internal class FetchPersonAction(
  private val profileModel: ProfileFragmentModel,
  private val personId: Long,
  private val target: ProfileScrollTarget,
) {
  suspend operator fun invoke() {
    profileModel.fetchPerson(personId, target)
  }
}
