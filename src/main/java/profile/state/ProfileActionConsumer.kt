package profile.state

import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import java.io.Serializable

/**
 * Profile button actions for one person, picked by kind: 0 follows, 4 runs a confirmed un-follow,
 * 5 retries the supplemental data, 6 retries the similarities, any other kind asks to confirm an
 * un-follow.
 */
class ProfileActionConsumer(
  private val kind: Int,
  private val person: Person,
  private val model: ProfileFragmentModel,
) : () -> Unit, Serializable {
  override fun invoke() {
    when (kind) {
      0 -> model.toggleFollow(person)
      4 -> {
        // Loading blocks repeated taps until the request reports back; a failure puts the button
        // back to Following through ProfileErrorConsumer.
        model.followButtonState = FollowButtonState.Loading
        NetworkPresenter.unfollowUser(
          null,
          person.id,
          { model.followButtonState = FollowButtonState.NotFollowing(ProfileActionConsumer(0, person, model)) },
          ProfileErrorConsumer(3, person, model)
        )
      }
      5 -> model.loadSupplementalData(person)
      6 -> model.loadSimilarities(person)
      else -> model.confirmUnfollow(person)
    }
  }
}
