package ui.dialog.actions

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.profile.CannedBackgroundItemContent
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.profile.screens.cannedBackgrounds
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * The type of value depends on kind. It is a LazyListScope for kind 2 and a String for every other
 * kind. Any other type throws at the cast.
 */
class CoverPhotoPickerCallback(
    val kind: Int,
    val scope: SmallDialogScope,
    val onSelected: (String) -> Unit
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                onSelected(value as String)
                // The selection is reported before the dialog is dismissed.
                scope.dismiss()
            }
            1 -> {
                onSelected(value as String)
                scope.dismiss()
            }
            2 -> {
                val listScope = value as LazyListScope
                // One item for every second canned background
                for (index in cannedBackgrounds.indices step 2) {
                    // The item key is the index as text, so each item's key is unique.
                    listScope.item(
                        index.toString(),
                        null,
                        composableLambdaInstance(-460775669, true, CannedBackgroundItemContent(index, onSelected, 2, scope))
                    )
                }
            }
            3 -> {
                val result = value as String
                // A blank result leaves the dialog open and skips onSelected.
                if (result.isNotBlankOrNull()) {
                    onSelected(result)
                    scope.dismiss()
                }
            }
            else -> {
                onSelected(value as String)
                scope.dismiss()
            }
        }
    }
}
