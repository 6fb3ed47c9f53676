package ui.dialog.actions

import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * The type of value depends on kind. It is a LazyListScope for kind 2 and a String for every other
 * kind. Any other type throws at the cast.
 */
// case 2: lowered LazyList item content (library-internal composableLambdaInstance), never constructed by the app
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
