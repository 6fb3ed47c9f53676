package app.completion

import com.syrino.android.app.network.CommandError
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import timber.log.Timber

/**
 * Runs when one of the profile editor's required fetches failed: the editor is still populated
 * (refreshing the user when [refresh] is set) and scrolled to [scrollTarget]. [kind] tells the
 * editor's completion callbacks apart.
 */
class ProfileEditCompletionCallback(
    private val model: ProfileEditFragmentModel,
    private val refresh: Boolean,
    private val scrollTarget: ProfileEditScrollTarget,
    private val kind: Int
) : (CommandError) -> Unit
{
    override fun invoke(error: CommandError)
    {
        Timber.w("Profile editor fetch failed: ${error.message}")
        model.populateUser(refresh, scrollTarget)
    }
}
