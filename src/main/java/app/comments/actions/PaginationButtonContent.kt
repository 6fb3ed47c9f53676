/*
 * Renders a padded, centered pagination button label whose text colour and spinner style come from
 * the caller. While isLoading is true, a small spinner is drawn over the hidden label.
 */
package app.comments.actions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.spinner.SpinnerComponent
import com.syrino.android.ui.compose.components.spinner.SpinnerSize
import com.syrino.android.ui.compose.components.spinner.SpinnerStyle

/**
 * All four values are fixed at construction, so a change in loading state only shows up when a new
 * instance is rendered.
 */
internal class PaginationButtonContent(
    private val isLoading: Boolean,
    private val text: String,
    private val textColor: Color,
    private val spinnerStyle: SpinnerStyle
) {
    @Composable
    fun Content() {
        Box(
            modifier = Modifier.padding(
                horizontal = MNTheme.spaces.spacing200,
                vertical = MNTheme.spaces.spacing075
            ),
            contentAlignment = Alignment.Center
        ) {
            // Text is always rendered to occupy space (alpha 0 when loading) so the Box
            // keeps the button's natural size.
            Text(
                text = text,
                modifier = Modifier.alpha(if (isLoading) 0f else 1f),
                color = textColor,
                style = MNTheme.typography.labelMediumBold.style
            )
            // Box stacks its children, so the spinner is drawn centred on top of the transparent
            // text rather than beside it.
            if (isLoading) {
                SpinnerComponent(
                    size = SpinnerSize.SIZE_16,
                    style = spinnerStyle
                )
            }
        }
    }
}
