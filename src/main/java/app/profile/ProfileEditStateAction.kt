package app.profile

import androidx.compose.runtime.MutableState
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel

/**
 * Runs when the profile editor's queued fetches (personal links, custom fields) have all finished:
 * the editor's busy flag [state] is cleared. [kind] tells the editor's state actions apart.
 */
class ProfileEditStateAction(
    private val model: ProfileEditFragmentModel,
    private val state: MutableState<*>,
    private val kind: Int
) : () -> Unit
{
    @Suppress("UNCHECKED_CAST")
    override fun invoke()
    {
        (state as MutableState<Boolean>).value = false
    }
}
