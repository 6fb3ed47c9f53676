/*
 * Turns a command error into a failure state on the profile model, chosen by type. Type 0 resets
 * the follow button to not-following, and type 1 sets an error state for similarities. Type 2 sets
 * one for supplemental data, and any other type resets the button to following. Each new state
 * holds a fresh ProfileActionConsumer for the same person and model, built with a fixed code.
 */
package profile.state

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import java.io.Serializable
import timber.log.Timber

class ProfileErrorConsumer(
  private val type: Int,
  private val person: Person,
  private val model: ProfileFragmentModel,
) : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(value: Any?) {
    // A value that is not a CommandError throws ClassCastException before any state changes.
    val error = value as CommandError
    when (type) {
      0 -> {
        Timber.w("Could not follow user: ${error.message}")
        model.followButtonState = FollowButtonState.NotFollowing(ProfileActionConsumer(0, person, model))
      }
      2 -> {
        model.supplementalDataState = SupplementalDataState.Error(
          error,
          ProfileActionConsumer(5, person, model)
        )
      }
      1 -> {
        model.similaritiesState = SimilaritiesState.Error(
          error,
          ProfileActionConsumer(6, person, model)
        )
      }
      else -> {
        Timber.w("Could not un-follow user: ${error.message}")
        model.followButtonState = FollowButtonState.Following(ProfileActionConsumer(8, person, model))
      }
    }
  }
}
