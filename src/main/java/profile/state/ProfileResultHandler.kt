/*
 * Handles a result payload for the profile screen by type. Type 0 expects a Person, type 1 expects
 * a CommandError, and any other type expects an edit scroll target. A payload that does not match
 * its type throws ClassCastException.
 */
package profile.state

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Person
import com.syrino.android.features.gamification.screens.SendGiftDialog
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.CurrentUserGamificationSummaryState
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.ui.utils.DialogUtil

class ProfileResultHandler(
  private val model: ProfileFragmentModel,
  private val type: Int,
) : (Any?) -> Unit {
  override fun invoke(payload: Any?) {
    when (type) {
      0 -> {
        val person = payload as Person
        model.currentUserGamificationSummaryState = CurrentUserGamificationSummaryState.Success(person)
        // The summary state is set either way, but the gift dialog opens only when the model
        // already holds a person. The dialog gets the model's person first and the payload person
        // second.
        model.person?.let {
          SendGiftDialog(it, person).show()
        }
      }
      1 -> {
        val error = payload as CommandError
        DialogUtil.showError(error)
        // Resets the summary state to Empty after showing the error dialog.
        model.currentUserGamificationSummaryState = CurrentUserGamificationSummaryState.Empty()
      }
      else -> {
        val target = payload as ProfileEditScrollTarget
        // Stores the id returned by showFragmentForResult on the model; the edit fragment is
        // created with false.
        model.profileEditRequestId = FragmentNavigator.showFragmentForResult(ProfileEditFragment.create(target, false))
      }
    }
  }
}
