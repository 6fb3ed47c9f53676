/*
 * Shows up to three poll actions in a small dialog, each behind its own flag, always in the order
 * context action, close, unclose. A tap on any of them passes a fixed string key to the consumer,
 * which decides what happens next.
 */
package ui.dialog.actions

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

class PollMenuContent(
    private val consumer: MNConsumer<Any?>,
    private val showFirstOption: Boolean,
    private val showSecondOption: Boolean,
    private val showThirdOption: Boolean
) {
    @Composable
    operator fun invoke(scope: SmallDialogScope) {
        // The three flags are independent, so close and unclose can both show if both are set, and
        // with all three false the menu is empty.
        if (showFirstOption) {
            scope.Action(
                MNString.fromStringRes(R.string.post_context_action),
                { contextAction(consumer) }
            )
        }

        if (showSecondOption) {
            scope.Action(
                MNString.fromStringRes(R.string.close),
                { closePoll(consumer) }
            )
        }

        if (showThirdOption) {
            scope.Action(
                MNString.fromStringRes(R.string.unclose),
                { unclosePoll(consumer) }
            )
        }

    }

    // Each option tells the consumer which one was tapped, as the conversation menus' actions do.
    private fun contextAction(consumer: MNConsumer<Any?>) = consumer.accept("context")

    /**
     * The consumer receives "close" here and "unclose" below, so its handler must match these
     * exact strings.
     */
    private fun closePoll(consumer: MNConsumer<Any?>) = consumer.accept("close")

    private fun unclosePoll(consumer: MNConsumer<Any?>) = consumer.accept("unclose")
}
