/*
 * Packs many single-argument callbacks into one Function1 and picks one by the fixed kind in
 * invoke, with no state shared between calls. Each branch casts its argument to the type it
 * expects, so a wrong argument type throws ClassCastException. Some branches only cast and return
 * Unit. Others configure Compose objects (a keyframe animation, semantics, a graphics layer),
 * build objects (a secure text field content resolver, a scroller position), or turn a prepared
 * text selection into a cursor move or a DeleteSurroundingTextCommand. The last branch expands an
 * annotated string range into one or two ranges.
 */
package app.leaderboard.lambdas

import android.content.Context
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.`BasicSecureTextField_androidKt$DefaultContentResolverForSecureTextField$1$1`
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.text.isNullOrEmpty
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.TextFieldValue
import com.syrino.android.features.leaderboard.models.LeaderboardEntry

/** Single-argument lambdas; [kind] selects which one this instance runs. */
class LeaderboardComposeLambda(val kind: Int) : Function1<Any, Any?> {
    /**
     * The result depends on the branch: Unit for side-effect branches, a newly built object for
     * factory branches, or null when a delete branch finds nothing to delete.
     */
    override fun invoke(arg: Any): Any? {
        when (kind) {
            0 -> {
                val entry = arg as LeaderboardEntry
                return Unit
            }
            1 -> {
                val index = arg as Int
                return Unit
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val config = arg as KeyframesSpec.KeyframesSpecConfig<Float>
                // The keyframes make a short pulse over 300 ms: the value starts at 1.0, peaks at
                // 1.05 at 100 ms and returns to 1.0 at 300 ms.
                config.durationMillis = 300
                with(config) {
                    1.0f at 0
                    1.05f at 100
                    1.0f at 300
                }
                return Unit
            }
            3 -> {
                val entry = arg as LeaderboardEntry
                return Unit
            }
            4 -> {
                val receiver = arg as SemanticsPropertyReceiver
                // UI tests can find the node by this tag.
                receiver.testTag = "BiAvatar"
                return Unit
            }
            5 -> {
                val scope = arg as GraphicsLayerScope
                // Offscreen compositing renders the layer into its own buffer before it is drawn
                // onto the rest of the content.
                scope.compositingStrategy = CompositingStrategy.Offscreen
                return Unit
            }
            6 -> {
                val receiver = arg as SemanticsPropertyReceiver
                // Marks the node as a password field for autofill.
                receiver.contentType = ContentType.Password
                return Unit
            }
            7 -> {
                // Only the context's content resolver is used; the constructed resolver object is
                // the lambda's return value.
                val contentResolver = (arg as Context).contentResolver
                return `BasicSecureTextField_androidKt$DefaultContentResolverForSecureTextField$1$1`(contentResolver)
            }
            8 -> {
                val result = arg as TextLayoutResult
                return Unit
            }
            9 -> {
                val result = arg as TextLayoutResult
                return Unit
            }
            10 -> {
                val result = arg as TextLayoutResult
                return Unit
            }
            11 -> {
                val result = arg as TextLayoutResult
                return Unit
            }
            12 -> {
                val value = arg as Long
                // Returns the Long unchanged.
                return value
            }
            13 -> {
                val result = arg as TextLayoutResult
                return Unit
            }
            14 -> {
                val result = arg as TextLayoutResult
                return Unit
            }
            15 -> {
                val scope = arg as Placeable.PlacementScope
                return Unit
            }
            16 -> {
                val scope = arg as Placeable.PlacementScope
                return Unit
            }
            17 -> {
                val value = arg as TextFieldValue
                return Unit
            }
            18 -> {
                val value = arg as TextFieldValue
                return Unit
            }
            19 -> {
                (arg as TextFieldPreparedSelection).moveCursorLeft()
                return Unit
            }
            20 -> {
                (arg as TextFieldPreparedSelection).moveCursorRight()
                return Unit
            }
            21 -> {
                val selection = arg as TextFieldPreparedSelection
                // The first command argument is the number of characters to delete before the
                // cursor. With selection end 10 and the preceding code point or emoji starting at
                // 8, the result is DeleteSurroundingTextCommand(2, 0), which removes a whole
                // surrogate pair. An index of -1 means nothing precedes the cursor, so null is
                // returned.
                val precedingIndex = selection.getPrecedingCodePointOrEmojiStartIndex()
                return if (precedingIndex != -1) {
                    DeleteSurroundingTextCommand(selection.selection.end - precedingIndex, 0)
                } else {
                    null
                }
            }
            22 -> {
                val selection = arg as TextFieldPreparedSelection
                // The second argument counts characters after the cursor; with end 4 and next
                // index 5 this builds (0, 1). A result of -1 yields null.
                val nextIndex = selection.getNextCharacterIndex()
                return if (nextIndex != -1) {
                    DeleteSurroundingTextCommand(0, nextIndex - selection.selection.end)
                } else {
                    null
                }
            }
            23 -> {
                val selection = arg as TextFieldPreparedSelection
                // With end 12 and the previous word starting at 7, the command deletes 5
                // characters backward. A null offset means no previous word, so no command is
                // built.
                val previousWordOffset = selection.getPreviousWordOffset()
                return if (previousWordOffset != null) {
                    DeleteSurroundingTextCommand(selection.selection.end - previousWordOffset, 0)
                } else {
                    null
                }
            }
            24 -> {
                val selection = arg as TextFieldPreparedSelection
                // Mirrors the backward word case. With end 3 and the next word offset 9, the
                // result is (0, 6).
                val nextWordOffset = selection.getNextWordOffset()
                return if (nextWordOffset != null) {
                    DeleteSurroundingTextCommand(0, nextWordOffset - selection.selection.end)
                } else {
                    null
                }
            }
            25 -> {
                val selection = arg as TextFieldPreparedSelection
                // Deletes from the line start to the cursor. With end 20 and line start 15, the
                // result is (5, 0).
                val lineStart = selection.getLineStartByOffset()
                return if (lineStart != null) {
                    DeleteSurroundingTextCommand(selection.selection.end - lineStart, 0)
                } else {
                    null
                }
            }
            26 -> {
                val selection = arg as TextFieldPreparedSelection
                // Deletes from the cursor to the line end, or returns null when no line end is
                // known.
                val lineEnd = selection.getLineEndByOffset()
                return if (lineEnd != null) {
                    DeleteSurroundingTextCommand(0, lineEnd - selection.selection.end)
                } else {
                    null
                }
            }
            27 -> {
                val value = arg as TextFieldValue
                return Unit
            }
            28 -> {
                // Restores a scroller position saved as [offset, isVertical]
                val list = arg as List<*>
                // The list must hold at least two elements in this order; a shorter list or other
                // element types throw.
                val orientation = if (list[1] as Boolean) Orientation.Vertical else Orientation.Horizontal
                val offset = list[0] as Float
                return TextFieldScrollerPosition(orientation, offset)
            }
            else -> {
                // Every kind not matched above lands here, including negative values and values
                // above 28.
                val range = arg as AnnotatedString.Range<*>
                if (range.item is LinkAnnotation) {
                    if (!(range.item as LinkAnnotation).styles.isNullOrEmpty()) {
                        // A null style falls back to an empty SpanStyle. The added range spans the
                        // same start and end as the link, so link styling is applied as a separate
                        // span.
                        val style = (range.item as LinkAnnotation).styles?.style ?: SpanStyle()
                        return arrayListOf(range, AnnotatedString.Range(style, range.start, range.end))
                    }
                }
                // Non-link ranges and links without styles come back as a one-element list.
                return arrayListOf(range)
            }
        }
    }
}
