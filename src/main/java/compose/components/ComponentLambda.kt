/*
 * Builds a composable with an Any receiver whose content depends on the integer variant, with the
 * label filled in. Variants 1, 2 and 4 cast the receiver to SmallDialogScope, so they must be
 * invoked inside a small dialog. Variants 0 and 3 draw text and ignore the receiver; any other
 * value draws a centered spinner. The label has a different role in each branch: button text, a
 * resource format argument, a URL action argument or a test tag.
 */
package compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.spinner.SpinnerComponent
import com.syrino.android.ui.compose.components.spinner.SpinnerSize
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import app.actions.DialogAction
import app.compose.ActionUrlClickAction

/**
 * Nothing is drawn here; the when is evaluated each time the returned lambda composes, and
 * negative or unknown variants fall through to the spinner branch.
 */
fun ComponentLambda(
    label: String,
    variant: Int
): @Composable Any.() -> Unit = {
    when (variant) {
        // RSVP button label
        0 -> {
            TextComponent(
                TextModel(
                    text = label.toMNString(),
                    color = MNTheme.colors.textOnButtonTheme
                ),
                MNTheme.typography.labelMedium
            )
        }
        // Speaker invite removed dialog
        1 -> {
            // The cast throws ClassCastException if the lambda is invoked on any other receiver.
            val dialogScope = this as SmallDialogScope
            dialogScope.Title(MNString.fromStringRes(2131954121, label))
            dialogScope.GutterActions(
                MNString.fromStringRes(2131953692),
                remember { DialogAction(10) }
            )
        }
        // Speaker demoted dialog
        2 -> {
            val dialogScope = this as SmallDialogScope
            dialogScope.Title(MNString.fromStringRes(2131954117, label))
            dialogScope.GutterActions(
                MNString.fromStringRes(2131953692),
                remember { DialogAction(11) }
            )
        }
        // Artifact flyout title
        3 -> {
            // An empty label makes this branch emit nothing at all.
            if (label.isNotEmpty()) {
                TextComponent(
                    TextModel(
                        text = MNString.fromString(label),
                        color = MNTheme.colors.textPrimary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    ),
                    MNTheme.typography.labelLargeBold
                )
            }
        }
        // Image options dialog action
        4 -> {
            val dialogScope = this as SmallDialogScope
            dialogScope.Action(
                MNString.fromStringRes(2131953969),
                remember(label) { ActionUrlClickAction(label, 2) }
            )
        }
        // Loading spinner item of the feed card list
        else -> {
            // The label becomes the test tag here, and the row spans the full width with vertical
            // theme padding around the spinner.
            Box(
                modifier = Modifier.then(Modifier.fillMaxWidth()).then(
                    Modifier.padding(
                        vertical = MNTheme.spaces.spacing200
                    )
                ).then(Modifier.testTag(label)),
                contentAlignment = Alignment.Center
            ) {
                SpinnerComponent(SpinnerSize.SIZE_24)
            }
        }
    }
}
