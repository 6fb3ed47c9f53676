package app.handlers

import com.syrino.android.features.feed.compose.cards.components.activitytext.ActivityTextModel

/**
 * Click callback for a composable, selected by [kind]. Kind 8 runs the activity text's click
 * handler, when it has one. Kind 24 is the OK button of a confirmation dialog: the confirmed
 * action is run.
 */
class ClickActionDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            8 -> (target as ActivityTextModel).onActivityClick?.invoke()
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as () -> Unit).invoke()
            }
        }
    }
}
