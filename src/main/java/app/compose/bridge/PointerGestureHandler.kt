/*
 * Runs one of eight pointer-input gesture loops picked by kind, casting primary and secondary to
 * the two objects that loop needs. Each branch stays suspended inside the PointerInputScope for as
 * long as its detector runs, so the handler lives as long as the pointer-input coroutine does.
 * Kinds 0 to 6 are matched exactly, and every other value, including negatives, runs the
 * Ctrl-scroll zoom branch.
 */
package app.compose.bridge

import androidx.compose.foundation.draganddrop.LegacyDragAndDropSourceNode
import androidx.compose.foundation.draganddrop.`LegacyDragAndDropSourceNode$1$1`
import androidx.compose.foundation.gestures.ScrollConfig
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectZoomByCtrlMouseScroll
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.selection.MouseSelectionObserver
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draganddrop.DragAndDropModifierNode
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import kotlinx.coroutines.coroutineScope

import app.compose.gestures.ZoomState
import app.compose.lambdas8.PressGestureBlock

import emojipicker.StateValueCallback

import textselection.MouseDragGestureBlock
import textselection.SelectionActionLambda
import textselection.SelectionGestureBlock
import textselection.ViewConfigurationWrapper

/** Compose pointer-input handler for specific gesture styles. */
class PointerGestureHandler(
    val primary: Any,
    val secondary: Any,
    val kind: Int
) : PointerInputEventHandler {
    /**
     * Casts to generic and function types are unchecked at runtime, so a wrong value type or
     * lambda shape fails only when the gesture calls it, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun PointerInputScope.invoke() {
        when (kind) {
            0 -> {
                val state = primary as MutableState<Any?>
                val callback = secondary as (Any?) -> Unit
                // The state, the callback and the literal third argument are passed unchanged into
                // StateValueCallback, which is what detectTapGestures calls on each tap.
                detectTapGestures(onTap = StateValueCallback(state, callback, 2))
            }
            1 -> {
                val observer = primary as TextDragObserver
                val manager = secondary as TextFieldSelectionManager
                // coroutineScope returns only after every child launched inside it has finished,
                // which keeps this handler suspended while drag selection runs.
                coroutineScope(DragSelectionCoroutine(this, observer, manager, null))
            }
            2 -> {
                // Wraps this scope's viewConfiguration so that the mouse block reads the same
                // touch thresholds as the scope.
                val viewConfig = ViewConfigurationWrapper(viewConfiguration)
                val observer = primary as MouseSelectionObserver
                val dragObserver = secondary as TextDragObserver
                awaitEachGesture(MouseDragGestureBlock(viewConfig, dragObserver, observer, null))
            }
            // awaitEachGesture runs the block again for each new gesture, waiting until all
            // pointers are up before starting the next one.
            3 -> awaitEachGesture(SelectionGestureBlock(
                primary as SelectionManager,
                secondary as SelectionActionLambda,
                null
            ))
            4 -> awaitEachGesture(
                PressGestureBlock(
                    primary as () -> Unit,
                    secondary as () -> Unit,
                    null
                )
            )
            5 -> {
                val contentDescription = primary as String
                val onClick = secondary as () -> Unit
                awaitEachGesture(androidx.compose.material3.i_2(contentDescription, onClick, null))
            }
            6 -> {
                val node = primary as LegacyDragAndDropSourceNode
                val handler = node.dragAndDropSourceHandler
                val sourceNode = secondary as DragAndDropModifierNode
                // The source node's handler receives a block built from this scope and both nodes,
                // and the handler decides when that block runs.
                handler.invoke(`LegacyDragAndDropSourceNode$1$1`(this, sourceNode, node))
            }
            else -> {
                val state = primary as ZoomState
                val config = secondary as ScrollConfig
                // Zoom changes go to the state's zoomHandler, while config controls how mouse
                // scroll events are read.
                detectZoomByCtrlMouseScroll(this, state.zoomHandler, config)
            }
        }
    }
}
