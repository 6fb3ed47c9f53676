/*
 * Reports results to the profile preview model: kind 0 publishes a string as a similarities
 * success, and any other kind publishes a command error as a supplemental-data error.
 */
package profile

import actions.IndexedAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel
import java.io.Serializable

class ProfileSimilaritiesConsumer constructor(
    private val model: ProfilePreviewDialogModel,
    private val kind: Int
) : MNConsumer<Any>, Serializable {

    @Throws(Throwable::class)
    override fun acceptThrows(value: Any) {
        when (kind) {
            0 -> {
                // The value must be a String here and a CommandError in the other branch,
                // otherwise the cast throws ClassCastException.
                model.setSimilaritiesState(SimilaritiesState.Success(value as String))
            }
            else -> {
                model.setSupplementalDataState(SupplementalDataState.Error(value as CommandError, IndexedAction(13)))
            }
        }
    }
}
