/*
 * Routes a single value into the member picker's view model. Kind 0 treats it as a search term,
 * and any other kind casts it to PersonThinData and toggles its selection.
 */
package app.chat.compose

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.chat.screens.MemberPickerFragment

// --- Member Picker ---
class MemberPickerCallback(
    val fragment: MemberPickerFragment,
    val kind: Int,
) : (Any) -> Unit {
    override fun invoke(data: Any) {
        when (kind) {
            0 -> fragment.viewModel.setSearchTerm(data as String, fragment)
            else -> fragment.viewModel.toggleSelect(data as PersonThinData)
        }
    }
}
