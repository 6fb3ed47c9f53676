/*
 * Casts its argument according to caseId and returns Unit whenever the cast succeeds. Most cases
 * only cast to String, Long, Boolean, AttachmentAction or SelectableFeature and then discard the
 * value, so their only effect is a ClassCastException on a mismatched type. Case 12 draws content
 * with a clip at the top edge, and cases 14 and 15 set fixed semantics test tags.
 */
package app.dispatch15

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

import com.syrino.android.features.content.composer.component.AttachmentAction
import com.syrino.android.features.content.posts.global.data.SelectableFeature

// Shared body of several one-argument lambdas; caseId selects which one runs.
class ComposerLambda(val caseId: Int) : Function1<Any, Any> {

    /**
     * Any caseId not listed falls to the else branch and casts to String. That includes 13,
     * negative values and values above 28.
     */
    override fun invoke(o: Any): Any {
        when (caseId) {
            0 -> o as AttachmentAction
            1 -> o as SelectableFeature
            2 -> o as SelectableFeature
            3 -> o as String
            4 -> o as String
            5 -> o as String
            6 -> o as String
            7 -> o as String
            8 -> o as String
            9 -> o as Long
            10 -> o as Long
            11 -> o as String
            12 -> {
                val scope = o as ContentDrawScope
                // Clip only at the top edge; the other sides stay unbounded.
                scope.clipRect(-Float.MAX_VALUE, 0.0f, Float.MAX_VALUE, Float.MAX_VALUE, ClipOp.Intersect) {
                    scope.drawContent()
                }
            }
            // case 13: material3's internal PullToRefreshStateImpl restore lambda, never constructed by the app
            14 -> {
                val receiver = o as SemanticsPropertyReceiver
                // Test tags let UI tests find the mini event card and its time element by these
                // exact strings.
                receiver.testTag = "Mini Event Card Component"
            }
            15 -> {
                val receiver = o as SemanticsPropertyReceiver
                receiver.testTag = "Mini Event Card Component Time"
            }
            16 -> o as Boolean
            17 -> o as Boolean
            18 -> o as Boolean
            19 -> o as Boolean
            20 -> o as Boolean
            21 -> o as String
            22 -> o as String
            23 -> o as String
            24 -> o as String
            25 -> o as Long
            26 -> o as Long
            27 -> o as String
            28 -> o as String
            else -> o as String
        }
        return Unit
    }

}
