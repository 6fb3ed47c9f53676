/*
 * Wraps two unrelated callbacks behind one Function2, picked by kind. Kind 0 is Compose content:
 * given the caller's Composer and change flags, it lays out a weighted Box in a column, supplies
 * an overscroll factory, and renders ScreenLambda kind 0 with the captured values. Any other kind
 * is a file-tree visit step that asks FileVisitHelper what to do with a path and records the path
 * when the visit continues.
 */
package app.compose.lambdas4

import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.foundation.OverscrollFactory
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import java.nio.file.FileVisitResult
import java.nio.file.Path
import paths.FileVisitHelper

class ScreenContentLambda(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val items: Iterable<*>,
    val fourthCapture: Any?,
    val fifthCapture: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val content: @Composable () -> Unit = {
                    with(firstCapture as ColumnScope) {
                        // weight(1f) needs the ColumnScope receiver, which is why firstCapture is
                        // cast first; the Box takes the column's leftover height, shared with any
                        // other weighted siblings.
                        val modifier = Modifier.weight(1f)
                        Box(
                            modifier = modifier,
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Content inside sees the captured OverscrollFactory in place of the
                            // inherited one, which changes the effect drawn when scrolling past an
                            // edge.
                            CompositionLocalProvider(
                                LocalOverscrollFactory provides (secondCapture as OverscrollFactory)
                            ) {
                                // The inner content is a compiled composable lambda taking (Composer, Int)
                                ScreenLambda(
                                    0,
                                    thirdCapture,
                                    items,
                                    fourthCapture,
                                    fifthCapture
                                ).invoke(currentComposer, 0)
                            }
                        }
                    }
                }
                // Composable lambdas compile to (Composer, Int) functions; run this one with the caller's composer
                @Suppress("UNCHECKED_CAST")
                val composable = content as (Composer, Int) -> Unit
                // p1 and p2 must be the Composer and Int passed by the surrounding composition;
                // any other types throw ClassCastException.
                composable(p1 as Composer, p2 as Int)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val files = firstCapture as ArrayList<Path>
                val bl = secondCapture as Function3<*, *, *, *>
                val dst = thirdCapture as Path
                val src = items as Path
                val throwable = fourthCapture as Path
                val rd = fifthCapture as Function3<*, *, *, *>
                val path = p1 as Path
                // All six captures plus the current path go to visitEntry, which decides the
                // FileVisitResult for this entry.
                val ft = FileVisitHelper.visitEntry(
                    files,
                    bl,
                    dst,
                    src,
                    throwable,
                    rd,
                    path
                );
                // Only paths that visitEntry lets continue are appended, so the captured list
                // accumulates across calls; for example, three visits returning CONTINUE,
                // SKIP_SUBTREE and CONTINUE add two paths.
                if (ft == FileVisitResult.CONTINUE) {
                    files.add(path)
                }
                val result = ft
                return result
            }
        }
        // Only kind 0 reaches this line, because its composable produces no value.
        return Unit
    }
}
