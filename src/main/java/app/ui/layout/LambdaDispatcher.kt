/*
 * Builds function objects whose behavior is fixed at construction by an opcode: `invoke` casts its
 * argument to the type the chosen branch expects and returns that branch's result. A wrong
 * argument type throws a `ClassCastException`. The branches fall into a few groups: character
 * tests (dash, `T`/`t`, colon, digit), iframe-tag rewriters that take regex matches, a
 * cleared-`WeakReference` check and two KSP symbol operations. The remaining branches only cast
 * and return `Unit` or `0.0f`. `PlacementMeasurePolicy` runs opcode 0 inside its placement block.
 */
package app.ui.layout

import androidx.compose.ui.layout.Placeable
import com.google.devtools.ksp.symbol.KSAnnotated
import com.google.devtools.ksp.symbol.KSValueArgument
import com.google.devtools.ksp.validate
import com.syrino.android.data.json.AssetData
import com.syrino.android.models.utils.ArticleUtil
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryItemModel
import java.lang.ref.WeakReference
import kotlin.text.MatchResult

// Several single-argument lambdas merged into one class; opcode selects which one runs.
class LambdaDispatcher(val opcode: Int) : (Any?) -> Any {
    /**
     * The result type follows the opcode: `Boolean` for 2–7, 11 and 18; `String` for 8–10 and 19;
     * `Float` for 1; `Unit` for the rest.
     */
    override operator fun invoke(args: Any?): Any = when (opcode) {
        0 -> {
            (args as Placeable.PlacementScope)
            Unit
        }
        // Always returns `0.0f` whatever float is passed, but the cast still throws for a
        // non-`Float`.
        1 -> {
            (args as Float)
            0.0f
        }
        2 -> {
            val c = (args as Char)
            c == '-'
        }
        3 -> {
            val c = (args as Char)
            c == '-'
        }
        // Case-insensitive: `'T'` and `'t'` both match, `'x'` does not.
        4 -> {
            val c = (args as Char)
            c == 'T' || c == 't'
        }
        5 -> {
            (args as Char) == ':'
        }
        6 -> {
            val c = (args as Char)
            c == ':'
        }
        // Matches only ASCII digits, so a non-ASCII digit such as `'٣'` gives false.
        7 -> {
            (args as Char) in '0'..'9'
        }
        // The match needs at least one capture group, or `groupValues[1]` throws
        // `IndexOutOfBoundsException`.
        8 -> {
            // Rebuilds the iframe open tag with the default allow policy
            val m = (args as MatchResult)
            "<iframe allow=\"autoplay; fullscreen; picture-in-picture; encrypted-media; accelerometer; gyroscope\"" +
                m.groupValues[1] + ">"
        }
        // Needs three capture groups, and group 2 holds the tag's existing allow value, merged
        // before the default list.
        9 -> {
            // Rebuilds the iframe open tag, merging its existing allow policy with the default one
            val m = (args as MatchResult)
            "<iframe" + m.groupValues[1] + "allow=\"" + ArticleUtil.mergeAllowPolicies(
                m.groupValues[2],
                "autoplay; fullscreen; picture-in-picture; encrypted-media; accelerometer; gyroscope"
            ) + "\"" + m.groupValues[3] + ">"
        }
        10 -> {
            val m = (args as MatchResult)
            ArticleUtil.sandboxAttrPattern.replace(m.value, "")
        }
        // True once the referent has been cleared, or if the reference held null from the start.
        11 -> {
            (args as WeakReference<*>).get() == null
        }
        12 -> {
            (args as AssetData)
            Unit
        }
        13 -> {
            (args as MultiImageGalleryItemModel)
            Unit
        }
        14 -> {
            (args as MultiImageGalleryItemModel)
            Unit
        }
        15 -> {
            (args as MultiImageGalleryItemModel)
            Unit
        }
        // cases 16, 17: library-internal lambda bodies (Compose snapshot write observers), never constructed by the app
        18 -> {
            (args as KSAnnotated)
                .validate()
        }
        19 -> {
            (args as KSValueArgument).toString()
        }
        else -> {
            (args as Long)
            // Every opcode without its own branch, such as 16, 17, 20 or -1, lands here and must
            // receive a `Long`.
            Unit
        }
    }
}
