/*
 * Turns a parameterless action into a one-argument function whose behaviour is fixed by kind at
 * construction. Each branch casts the argument to the type it expects, then either runs the action
 * only for its side effects and returns Unit, or converts the action's result into an offset, an
 * alpha, a fill colour, progress semantics, a float or a MIME-type match. Where a branch casts its
 * argument, a value of the wrong type throws ClassCastException before the action runs.
 */
package app.dispatch2

import androidx.compose.foundation.content.MediaType
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.toAndroidDragEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

import coil.compose.AsyncImagePainter

import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil

import io.intercom.android.sdk.ui.preview.data.IntercomPreviewFile

import kotlin.math.roundToInt

// Runs one of several single-argument lambda bodies, chosen by [kind], around [action].
class ActionDispatcher : Any, Function1<Any, Any?> {
  
  /**
   * Called once per invoke; its result must fit what the chosen kind casts it to, such as a Number
   * for the alpha kinds or a Color for kind 14.
   */
  val action: () -> Any?
  
  val kind: Int
  
  constructor(action: () -> Any?, kind: Int) : super() {
    this.action = action
    this.kind = kind
  }
  
  /**
   * Any kind without its own branch falls through to the last branch, which requires a Boolean
   * argument.
   */
  public override fun invoke(p1: Any): Any? {
    return when (kind) {
      0 -> {
        // The action runs only for true; false still returns Unit without calling it.
        if (p1 as Boolean) {
          action()
        }
        Unit
      }
      1 -> {
        val error = p1 as CommandError
        action()
        Unit
      }
      10 -> {
        val box = p1 as Offset
        action()
        Unit
      }
      11 -> {
        val density = p1 as Density
        // Only x comes from the action, rounded to the nearest integer, and y is always 0; for
        // example 12.6 becomes IntOffset(13, 0).
        IntOffset((action() as Number).toFloat().roundToInt(), 0)
      }
      12 -> {
        val graphics = p1 as GraphicsLayerScope
        // Any Number works here; a Double 0.5 is narrowed to 0.5f before it is assigned to the
        // layer's alpha.
        graphics.alpha = (action() as Number).toFloat()
        Unit
      }
      13 -> {
        val graphics = p1 as GraphicsLayerScope
        graphics.alpha = (action() as Number).toFloat()
        Unit
      }
      14 -> {
        val draw = p1 as DrawScope
        // The default top-left and size arguments make the rectangle fill the whole draw area with
        // the returned colour.
        draw.drawRect(color = action() as Color)
      }
      15 -> {
        val throwable = p1 as Throwable
        action()
        Unit
      }
      16 -> {
        val box = p1 as Offset
        action()
        Unit
      }
      17 -> {
        val box = p1 as Offset
        action()
        Unit
      }
      18 -> {
        val graphics = p1 as GraphicsLayerScope
        graphics.alpha = (action() as Number).toFloat()
        Unit
      }
      19 -> {
        val info = p1 as SemanticsPropertyReceiver
        // A NaN progress value is replaced with 0 before the info is built, and the range is
        // always 0 to 1; for example NaN becomes 0.0 and 0.4 stays 0.4.
        info.progressBarRangeInfo = ProgressBarRangeInfo((action() as Float).takeUnless { it.isNaN() } ?: 0.0F, 0.0F..1.0F)
        Unit
      }
      2 -> {
        val error = p1 as CommandError
        // The error dialog is shown before the action runs, so the action runs even though an
        // error was reported.
        DialogUtil.showError(error)
        action()
        Unit
      }
      20 -> {
        val info = p1 as SemanticsPropertyReceiver
        info.progressBarRangeInfo = ProgressBarRangeInfo((action() as Float).takeUnless { it.isNaN() } ?: 0.0F, 0.0F..1.0F)
        Unit
      }
      21 -> {
        // Returns the action's number as a Float; the incoming value is only type-checked.
        val chevron_degrees = p1 as Float
        (action() as Number).toFloat()
      }
      // cases 22, 23, 24: library-internal lambda bodies (Intercom), never constructed by the app
      25 -> {
        // The argument is neither cast nor used, and the action's result is returned unchanged.
        action()
      }
      26 -> {
        val error = p1 as CommandError
        action()
        Unit
      }
      27 -> {
        val tap = p1 as PointerInputChange
        action()
        Unit
      }
      28 -> {
        val it = p1 as Boolean
        action()
        Unit
      }
      3 -> {
        val drag = p1 as DragAndDropEvent
        // The platform drag event is needed to read the clip description and its MIME types.
        val event = drag.toAndroidDragEvent()
        val clipDescription = event.clipDescription
        val supportedMimeTypes = action() as Iterable<MediaType>
        // True when any supported type is the wildcard or is listed in the clip; an empty list of
        // supported types gives false.
        supportedMimeTypes.any {
          it == MediaType.All || clipDescription.hasMimeType(it.representation)
        }
      }
      4 -> {
        val density = p1 as Density
        // Kinds 4 and 5 return the action's Offset as it is, and the density is only cast.
        action() as Offset
      }
      5 -> {
        val density = p1 as Density
        action() as Offset
      }
      6 -> {
        if (p1 as Boolean) {
          action()
        }
        Unit
      }
      7 -> {
        val box = p1 as Offset
        action()
        Unit
      }
      8 -> {
        val box = p1 as Offset
        action()
        Unit
      }
      9 -> {
        val box = p1 as Offset
        action()
        Unit
      }
      else -> {
        // The argument is cast to Boolean but does not decide whether the action runs.
        val it = p1 as Boolean
        action()
        Unit
      }
    }
  }
}
