package app.chat.compose

import androidx.compose.runtime.State
import com.syrino.android.features.chat.viewmodels.MemberPickerFragmentModel

/** Triggers loadMore when the visibility state is set and the model has more pages and is not loading. */
class LoadMoreChecker(
    val model: MemberPickerFragmentModel,
    val loadMore: () -> Unit,
    val visible: State<Boolean>
) {
    /**
     * The loading guard stops duplicate requests while a page is fetched; hasMorePages stops
     * requests after the last page.
     */
    fun check() { if (visible.value && model.hasMorePages && !model.isLoadingPage) loadMore() }
}
