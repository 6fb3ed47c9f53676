/*
 * Wraps a composable lambda as a plain Function3 so animated-visibility content can call it with
 * the composer and change flags. The invoke override casts the stored composable lambda to its
 * three-argument form and forwards the scope, composer and flags unchanged. Every input comes from
 * a constructor field, so each composition reads the same position, selected flag, collection
 * state and state that were given when the object was built.
 */
package app.compose.lambdas5

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.syrino.android.app.component.button.SelectableButtonRowComponent
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState

/**
 * Animated content of a flex space collection item: a start-aligned box,
 * padded on top unless it is the first item, holding a selectable button row.
 */
class SolmeBexItemContent(
    val modifier: Modifier,
    val position: Int,
    val selected: Boolean,
    val collectionState: SolmeBexCollectionState,
    val state: State<*>
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    /**
     * Top padding is 0.dp for position 0 and 16.dp for any other position, so item 0 sits flush
     * while item 3 gets 16.dp above it.
     */
    private val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        val alignment = Alignment.CenterStart
        val m = modifier
            .fillMaxWidth()
            .padding(top = if (position == 0) 0.dp else 16.dp)
        Box(
            modifier = m.semantics(mergeDescendants = false) {},
            contentAlignment = alignment
        ) {
            // Arguments are positional: the first lambda toggles selection on click, the second
            // toggles expansion, false goes in as the fourth argument, and the trailing lambda
            // builds the button text from its parameter and state.
            SelectableButtonRowComponent(
                { collectionState.toggleSelection() },
                Modifier
                    .fillMaxWidth()
                    .padding(start = DRAWER_CONTENT_START_PADDING)
                    .semantics(false) {
                        // The label follows selected as captured at construction, so a selected
                        // item offers Deselect and an unselected one offers Select. Both labels
                        // run the same toggle as a click.
                        customActions = listOf(
                            CustomAccessibilityAction(
                                label = if (selected) "Deselect" else "Select"
                            ) {
                                collectionState.toggleSelection()
                                // Returning true tells accessibility services that the action was
                                // handled.
                                true
                            }
                        )
                    },
                { collectionState.toggleExpanded() },
                false
            ) { collectionState.GetButtonStateText(it, state) }
        }
    }

    // A composable lambda is called with the composer and change flags appended to its arguments.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: AnimatedVisibilityScope, p2: Composer, p3: Int) {
        (content as Function3<AnimatedVisibilityScope, Composer, Int, Unit>).invoke(p1, p2, p3)
    }
}
