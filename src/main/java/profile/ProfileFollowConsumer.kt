/*
 * Turns a failed follow, similarities or un-follow request into model state. Kinds 0 and the
 * fallback log a warning first, and each kind sets a button or similarities state carrying a
 * ProfileFollowAction for the same person and model.
 */
package profile

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel
import timber.log.Timber
import java.io.Serializable

/**
 * Error callbacks for the follow, similarities and un-follow requests of a [ProfilePreviewDialogModel].
 */
class ProfileFollowConsumer constructor(
    private val kind: Int,
    private val person: Person,
    private val model: ProfilePreviewDialogModel
) : MNConsumer<CommandError>, Serializable {

    @Throws(Throwable::class)
    override fun acceptThrows(error: CommandError) {
        when (kind) {
            0 -> {
                Timber.w("Could not follow user: " + error.message)
                // A failed follow puts the button back to NotFollowing, with an action of kind 1.
                model.setFollowButtonState(FollowButtonState.NotFollowing(ProfileFollowAction(1, person, model)))
            }
            1 -> {
                // The error itself is stored in the state, paired with an action of kind 2, and no
                // log line is written.
                model.setSimilaritiesState(SimilaritiesState.Error(error, ProfileFollowAction(2, person, model)))
            }
            else -> {
                Timber.w("Could not un-follow user: " + error.message)
                // A failed un-follow restores Following, with an action of kind 5.
                model.setFollowButtonState(FollowButtonState.Following(ProfileFollowAction(5, person, model)))
            }
        }
    }
}
