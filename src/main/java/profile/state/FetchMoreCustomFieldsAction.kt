/*
 * Asks the current user's custom fields to fetch their next page and reports the outcome through
 * one of two callbacks.
 */
package profile.state

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.User

internal class FetchMoreCustomFieldsAction(
  private val onError: (CommandError) -> Unit,
  private val onSuccess: () -> Unit,
) {
  suspend operator fun invoke() {
    when (val result = User.current().customFields.nextPageLoadStrategy.fetchMore()) {
      is PageLoadResult.Success -> onSuccess()
      // NoOp also calls onSuccess, so callers see success even when nothing new was fetched.
      PageLoadResult.NoOp -> onSuccess()
      is PageLoadResult.Error -> onError(result.error)
    }
  }
}
