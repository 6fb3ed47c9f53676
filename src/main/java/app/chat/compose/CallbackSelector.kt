/*
 * Picks one no-argument action by the integer kind fixed at construction; the result type is Any
 * because some kinds run a side effect and yield Unit while others yield a string.
 */
package app.chat.compose

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.models.utils.ToastUtil

// No-argument callbacks selected by index; most are no-ops.
class CallbackSelector(private val kind: Int) : () -> Any {
    /**
     * Kinds 12, 17, 18 and 24 share the back-press action, and 19 shows a toast. Any kind outside
     * 0 to 28, such as 29 or -1, falls to else and returns "Mouse.onExtend".
     */
    override fun invoke(): Any = when (kind) {
        0 -> Unit
        1 -> Unit
        2 -> Unit
        3 -> Unit
        4 -> Unit
        5 -> Unit
        6 -> Unit
        7 -> Unit
        8 -> Unit
        9 -> Unit
        10 -> Unit
        11 -> Unit
        12 -> { FragmentNavigator.handleBackPressed(); Unit }
        13 -> Unit
        14 -> Unit
        15 -> Unit
        16 -> Unit
        17 -> { FragmentNavigator.handleBackPressed(); Unit }
        18 -> { FragmentNavigator.handleBackPressed(); Unit }
        19 -> { ToastUtil.showDefault(MNString.fromStringRes(2131953386)); Unit }
        20 -> Unit
        21 -> Unit
        22 -> Unit
        23 -> Unit
        24 -> { FragmentNavigator.handleBackPressed(); Unit }
        25 -> Unit
        26 -> Unit
        27 -> "onTapTextField"
        28 -> "Mouse.onExtendDrag"
        else -> "Mouse.onExtend"
    }
}
