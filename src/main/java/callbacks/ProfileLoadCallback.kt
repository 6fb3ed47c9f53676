package callbacks

import androidx.lifecycle.lifecycleScope
import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.features.profile.screens.ProfileFragment
import kotlinx.coroutines.launch

/**
 * The profile screen's load action: fetches the person [userId] shown by [fragment] and scrolls to
 * [scrollTarget]. [kind] names the call site (2: the profile screen's onLoad).
 */
class ProfileLoadCallback(
    val fragment: ProfileFragment,
    val userId: Long,
    val scrollTarget: ProfileScrollTarget,
    val kind: Int,
) : () -> Unit
{
    override fun invoke()
    {
        fragment.lifecycleScope.launch { fragment.viewModel.fetchPerson(userId, scrollTarget) }
    }
}
