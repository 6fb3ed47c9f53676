/*
 * Reacts to page-load events for the profile edit screen's custom fields, but only while the
 * pageable model reports page 2. A successful load completes a scroll target that is still
 * loading, then passes null to setOnPageLoadListener.
 */
package profile.state

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.customfields.models.CustomFieldScrollTargetState
import com.syrino.android.features.profile.models.CustomFieldsPageableModel
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel

internal class ProfileCustomFieldsCollector(
  private val pageableModel: CustomFieldsPageableModel,
  private val profileModel: ProfileEditFragmentModel,
) {
  suspend operator fun invoke(
    event: PageLoadResult
  ) {
    // Events are ignored whenever the page is any value other than 2.
    if (pageableModel.page != 2) return

    when (event) {
      // NoOp and Error leave the scroll target and the listener as they are, so a later success
      // can still complete the target.
      PageLoadResult.NoOp -> {
      }
      is PageLoadResult.Success -> {
        val targetState = profileModel.customFieldScrollTargetState
        when (targetState) {
          is CustomFieldScrollTargetState.LOADING -> targetState.onLoaded()
          is CustomFieldScrollTargetState.HIGHLIGHTED -> {
          }
          null -> {
          }
        }
        // Runs after every success on page 2, even when no scroll target was waiting.
        pageableModel.nextPageLoadStrategy.setOnPageLoadListener(null)
      }
      is PageLoadResult.Error -> {
      }
    }
  }
}
