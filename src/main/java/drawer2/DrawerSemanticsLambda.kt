/*
 * Implements many one-argument callbacks as one Function1 whose branch is chosen by kind. The
 * branches cover semantics blocks that set a test tag or role, and key and content-type selectors
 * for list items. There is also a draw block that clips content above its top edge, restorers that
 * rebuild state objects from lists, a log call, and callbacks that only check their argument's
 * type. Any kind without a branch, including 22, returns Unit.
 */
package drawer2

import app.compose.lambdas8.IntPairState
import androidx.compose.material3.BottomAppBarState
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.RulerScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.testTag
import com.syrino.android.features.drawer.components.networkswitcher.NetworkItemModel
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardItem
import com.syrino.android.features.media.data.LinkInfo
import kotlin.jvm.functions.Function1
import text.MessageFormatter
import timber.log.Timber

/**
 * Single-argument lambdas (semantics, keys, draw and saver blocks), selected by [kind].
 */
class DrawerSemanticsLambda(
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // The three tag branches give tests fixed strings for finding the go-live item,
                // the drawer and the add button. NavigationDrawerLambda uses kind 0 on its go-live
                // section.
                receiver.testTag = "Go Live in the Network Item"
                Unit
            }
            1 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTag = "Network Switcher Drawer"
                Unit
            }
            2 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.testTag = "Network Switcher Add Button"
                Unit
            }
            3 -> {
                val networkItem = p1 as NetworkItemModel
                // Returns the network id, so two items with equal ids give equal results. Kind 4
                // instead returns the same text for every network item.
                networkItem.networkId
            }
            4 -> {
                p1 as NetworkItemModel
                "NetworkItem"
            }
            5 -> Unit
            6 -> {
                val contentDrawScope = p1 as ContentDrawScope
                val clipOp = ClipOp.Intersect
                val drawContext = contentDrawScope.drawContext
                val previousSize = drawContext.size
                // Saves the canvas before clipping so that the restore in finally undoes the clip
                // even if drawContent throws. The saved draw size is also put back.
                drawContext.canvas.save()
                // The rectangle runs from negative to positive Float.MAX_VALUE on x and from 0 to
                // Float.MAX_VALUE on y. With Intersect, anything drawn above y 0 is cut off, while
                // overflow to the left, right and bottom stays visible.
                try {
                    // Clip only the top edge; the other sides stay unbounded
                    drawContext.transform.clipRect(-Float.MAX_VALUE, 0f, Float.MAX_VALUE, Float.MAX_VALUE, clipOp)
                    contentDrawScope.drawContent()
                } finally {
                    drawContext.canvas.restore()
                    drawContext.size = previousSize
                }
                Unit
            }
            7 -> {
                val integer = p1 as Int
                // Returns what MessageFormatter.format builds from the Int argument and
                // "skeleton_". A non-Int argument fails the cast first.
                MessageFormatter.format(integer, "skeleton_")
            }
            8 -> {
                // Kinds 8 to 15 only cast their argument and return Unit, so a value of the wrong
                // type still throws.
                p1 as Boolean
                Unit
            }
            9 -> {
                p1 as Throwable
                Unit
            }
            10 -> {
                p1 as String
                Unit
            }
            11 -> {
                p1 as LinkInfo
                Unit
            }
            12 -> {
                p1 as LinkInfo
                Unit
            }
            13 -> {
                p1 as LinkInfo
                Unit
            }
            14 -> {
                p1 as LinkInfo
                Unit
            }
            15 -> {
                p1 as String
                Unit
            }
            16 -> {
                val cardId = p1 as String
                // Logs the card id through Timber; the click does nothing else.
                Timber.d("SmallPostCards onHeaderSeeMoreClick cardId=%s", cardId)
                Unit
            }
            17 -> {
                val item = p1 as SmallPostCardItem
                // Kind 17 returns the item's id and kind 18 its class, so every item of one class
                // yields the same class object.
                item.id
            }
            18 -> {
                val item = p1 as SmallPostCardItem
                item::class
            }
            19 -> Unit
            20 -> Unit
            21 -> {
                val list = p1 as List<*>
                val state = IntPairState()
                // Rebuilds the state from a list where index 0 is the total count and index 1 the
                // visible count, so [10, 4] gives total 10 and visible 4. Casting to Number
                // accepts any numeric type, and a shorter list throws.
                state.totalItemCount = (list[0] as Number).toInt()
                state.visibleItemCount = (list[1] as Number).toInt()
                state
            }
            // case 22: obfuscated Material3 badge internals (BadgeKt.e/f), never constructed by the app
            23 -> {
                val list = p1 as List<*>
                // The three list entries are converted to floats and passed in list order, so the
                // list must match the argument order here.
                BottomAppBarState(
                    (list[0] as Number).toFloat(),
                    (list[1] as Number).toFloat(),
                    (list[2] as Number).toFloat()
                )
            }
            // Always returns true, whatever the argument.
            24 -> true
            25 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // Kinds 25 and 27 mark the node as a button, and kind 28 marks it as a checkbox.
                receiver.role = Role.Button
                Unit
            }
            26 -> Unit
            27 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.role = Role.Button
                Unit
            }
            28 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.role = Role.Checkbox
                Unit
            }
            else -> Unit
        }
    }
}
