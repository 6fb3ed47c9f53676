package app.chat.compose

import com.syrino.android.features.chat.viewmodels.MemberPickerFragmentModel

/** Calls onEmpty when the member list is empty and no page is loading. */
class MembersEmptyChecker(val model: MemberPickerFragmentModel, val onEmpty: () -> Unit) {
    /**
     * An empty list is not reported while a page load is still in progress.
     */
    fun check() { if (model.members.isEmpty() && !model.isLoadingPage) onEmpty() }
}
