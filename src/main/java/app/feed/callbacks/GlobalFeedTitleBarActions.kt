/*
 * Draws up to two medium, default-style icon buttons in a title bar row. Each button appears only
 * when its flag is set and calls the click lambda it was given.
 */
package app.feed.callbacks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle

internal class GlobalFeedTitleBarActions(
    private val showLeadingButton: Boolean,
    private val onLeadingClick: () -> Unit,
    private val showTrailingButton: Boolean,
    private val onTrailingClick: () -> Unit,
) {
    /**
     * Content is a RowScope extension, so it must be called inside a Row's content. The leading
     * button is emitted before the trailing one. With both flags false, nothing is drawn.
     */
    @Composable
    fun RowScope.Content() {
        // The table-view icon is labelled with the ss_btn_open_space_table string for
        // accessibility.
        if (showLeadingButton) {
            IconButtonComponent(
                model = IconButtonModel(
                    iconResId = R.drawable.ic_table_view,
                    contentDescription = MNString.fromStringRes(R.string.ss_btn_open_space_table),
                    size = IconButtonSize.Medium,
                    style = IconButtonStyle.Default,
                    onClick = onLeadingClick,
                ),
            )
        }
        // The add icon is labelled with the add_to_space string.
        if (showTrailingButton) {
            IconButtonComponent(
                model = IconButtonModel(
                    iconResId = R.drawable.outline_add_24,
                    contentDescription = MNString.fromStringRes(R.string.add_to_space),
                    size = IconButtonSize.Medium,
                    style = IconButtonStyle.Default,
                    onClick = onTrailingClick,
                ),
            )
        }
    }
}
