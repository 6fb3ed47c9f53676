/*
 * Renders one of three poll embedded link slots inside an EmbeddedLinkScope, chosen by kind: the
 * body, a one-line title or the source row. The body picks its layout from the scope's style
 * sizes, and the title takes its typography from that same style, so every slot follows the scope
 * it is invoked in.
 */
package app.poll.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.milerix.SourceRow
import com.syrino.android.data.constants.EmbeddedLinkSizes
import com.syrino.android.ui.compose.components.milerix.poll.MediumLargeContent
import com.syrino.android.ui.compose.components.milerix.poll.SmallContent
import com.syrino.android.ui.compose.components.milerix.poll.PollEmbeddedLinkModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/** Content slots of the poll embedded link; [kind] selects which one. */
class PollEmbeddedLinkContent(
    val model: PollEmbeddedLinkModel,
    val kind: Int
) {
    /**
     * As an operator, invoke lets a caller use an instance like a composable function that takes
     * the scope.
     */
    @Composable
    operator fun invoke(scope: EmbeddedLinkScope) {
        // Inside with, style resolves on the scope, and the this passed to the layouts is the
        // scope itself.
        with(scope) {
            // Any kind other than 0 or 1, negatives included, falls through to the source row.
            when (kind) {
                // Body of the embedded link layout
                0 -> when (style.sizes) {
                    // Only SMALL gets the small layout; every other size shares
                    // MediumLargeContent.
                    EmbeddedLinkSizes.SMALL -> SmallContent(this, model)
                    else -> MediumLargeContent(this, model)
                }
                // Title of the small content layout
                1 -> TextComponent(
                    TextModel(
                        text = model.title,
                        color = MNTheme.colors.textPrimary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    ),
                    style.resolveTypographyTitle()
                )
                // Source row of the small content layout
                else -> SourceRow(model.faviconUrl, model.spaceName)
            }
        }
    }
}
