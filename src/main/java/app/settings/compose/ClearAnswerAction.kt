/*
 * Clears a custom field's text answer in place and sets the shared boolean state to true, packaged
 * as a no-argument callback.
 */
package app.settings.compose

import androidx.compose.runtime.MutableState
import com.syrino.android.extensions.empty
import com.syrino.android.features.customfields.models.CustomField

class ClearAnswerAction(
    private val field: CustomField
,
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        field.textAnswer = String.empty()
        state.value = true
    }
}
