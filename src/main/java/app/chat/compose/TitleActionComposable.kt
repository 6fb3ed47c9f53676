/*
 * Supplies composable content for a title bar action, chosen by kind and run through the generic
 * three-argument function interface. Kinds 0 to 3 each add a spacer and a 32dp clickable rounded
 * box holding a 24dp icon, whose image and description depend on active. Any other kind, including
 * the default 4 from the secondary constructor, is a Modifier extension that returns the receiver
 * with an animated highlight background. In that case a launched effect and a remembered
 * highlighted state decide whether the background pulses. The row branches return Unit; the
 * modifier branch returns the built Modifier.
 */
package app.chat.compose

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer150
import kotlinx.coroutines.CoroutineScope

/**
 * active picks the icon and description in the row branches and seeds the highlight state in the
 * modifier branch; onClick is the box click in the rows and is passed to
 * TitleActionHighlightEffect otherwise.
 */
class TitleActionComposable(val active: Boolean, val kind : Int, val onClick : () -> Unit) : Function3<Any, Any, Any, Any?> {

    /**
     * Kind 4 lies outside 0..3, so instances built with this constructor always take the modifier
     * branch.
     */
    constructor(active: Boolean, onClick: () -> Unit) : this(active,4,onClick)

    // p1 is the receiver (row scope or modifier), p2 the caller's composer and p3 its change flags;
    // each body runs as a composable lambda invoked with them.
    @Suppress("UNCHECKED_CAST")
    operator override fun invoke(p1: Any, p2: Any, p3: Any): Any? {
        // Arms 0 to 3 build the same content, so among them kind only selects which arm runs; any
        // value outside 0..3 gives the modifier variant.
        when(kind) {
            0 -> {
                // clip comes before clickable, so the click indication is drawn inside the 4dp
                // rounded corners of the 32dp box.
                val content: @Composable RowScope.() -> Unit = {
                    HorizontalSpacer150()
                    val iconId: Int = if (active) 2131230946 else 2131231110
                    val description: MNString =
                        MNString.fromStringRes(if (active) 2131951810 else 2131952029)
                    val model = IconModel(iconId, MNTheme.colors.icon, description)
                    Box(
                        modifier = Modifier.size(32.dp).clip(RoundedCornerShape(4.dp)).clickable(onClick = onClick),
                        contentAlignment = Alignment.Companion.Center
                    ) {
                        // The 24dp icon centred in the 32dp box leaves (32 - 24) / 2 = 4dp on each
                        // side, so the box that takes the click is larger than the drawn icon.
                        IconComponent(model = model, modifier = Modifier.size(24.dp))
                    }
                }
                (content as Function3<RowScope, Composer, Int, Unit>)(p1 as RowScope, p2 as Composer, p3 as Int)
                val unit = Unit
                return (unit)
            }
            1 -> {
                // As in kind 0, active true selects the first icon and description resource pair
                // and false selects the second.
                val content: @Composable RowScope.() -> Unit = {
                    HorizontalSpacer150()
                    val iconId: Int = if (active) 2131230946 else 2131231110
                    val description: MNString =
                        MNString.fromStringRes(if (active) 2131951810 else 2131952029)
                    val model = IconModel(iconId, MNTheme.colors.icon, description)
                    Box(
                        modifier = Modifier.size(32.dp).clip(RoundedCornerShape(4.dp)).clickable(onClick = onClick),
                        contentAlignment = Alignment.Companion.Center
                    ) {
                        IconComponent(model = model, modifier = Modifier.size(24.dp))
                    }
                }
                (content as Function3<RowScope, Composer, Int, Unit>)(p1 as RowScope, p2 as Composer, p3 as Int)
                val unit = Unit
                return (unit)
            }
            2 -> {
                val content: @Composable RowScope.() -> Unit = {
                    HorizontalSpacer150()
                    val iconId: Int = if (active) 2131230946 else 2131231110
                    val description: MNString =
                        MNString.fromStringRes(if (active) 2131951810 else 2131952029)
                    val model = IconModel(iconId, MNTheme.colors.icon, description)
                    Box(
                        modifier = Modifier.size(32.dp).clip(RoundedCornerShape(4.dp)).clickable(onClick = onClick),
                        contentAlignment = Alignment.Companion.Center
                    ) {
                        IconComponent(model = model, modifier = Modifier.size(24.dp))
                    }
                }
                (content as Function3<RowScope, Composer, Int, Unit>)(p1 as RowScope, p2 as Composer, p3 as Int)
                val unit = Unit
                return (unit)
            }
            3 -> {
                val content: @Composable RowScope.() -> Unit = {
                    HorizontalSpacer150()
                    val iconId: Int = if (active) 2131230946 else 2131231110
                    val description: MNString =
                        MNString.fromStringRes(if (active) 2131951810 else 2131952029)
                    val model = IconModel(iconId, MNTheme.colors.icon, description)
                    Box(
                        modifier = Modifier.size(32.dp).clip(RoundedCornerShape(4.dp)).clickable(onClick = onClick),
                        contentAlignment = Alignment.Companion.Center
                    ) {
                        IconComponent(model = model, modifier = Modifier.size(24.dp))
                    }
                }
                (content as Function3<RowScope, Composer, Int, Unit>)(p1 as RowScope, p2 as Composer, p3 as Int)
                val unit = Unit
                return (unit)
            }
            else -> {
                // Runs as a composable extension on the incoming Modifier, so background is
                // appended to p1 and the resulting chain is returned to the caller instead of
                // Unit.
                val content: @Composable Modifier.() -> Modifier = {
                    val isHighlighted: MutableState<Boolean> = remember { mutableStateOf(active) }
                    val effect = remember(active, onClick) {
                        // isHighlighted starts as active and is remembered without keys, so its
                        // value does not follow later changes of active by itself; this effect is
                        // handed the same state object. A new effect object is made only when
                        // active or onClick changes, and LaunchedEffect is keyed on active alone,
                        // so its coroutine restarts only when active changes.
                        TitleActionHighlightEffect(
                            active,
                            onClick,
                            isHighlighted,
                            null
                        )
                    }
                    LaunchedEffect(active, effect as suspend CoroutineScope.() -> Unit)
                    val pulseAlpha: Float = if (isHighlighted.value) {
                        // The pulse transition exists only while highlighted: alpha moves from 0.2
                        // to 0.4 over 500ms and back again in reverse, so one full cycle takes 1s.
                        rememberInfiniteTransition("Highlight pulse transition").animateFloat(
                            0.2f,
                            0.4f,
                            infiniteRepeatable(tween(500), RepeatMode.Reverse),
                            "Highlight pulse alpha"
                        ).value
                    } else {
                        // When not highlighted, alpha is 0 and the colour target is transparent;
                        // the infinite transition leaves composition and stops.
                        0f
                    }
                    val buttonTheme: Color = MNTheme.colors.fillButtonTheme
                    background(
                        animateColorAsState(
                            if (isHighlighted.value) buttonTheme.copy(alpha = pulseAlpha) else Color.Transparent,
                            tween(500),
                            "Highlight color animation"
                        ).value
                    )
                }
                // animateColorAsState eases toward each target over 500ms, so switching the
                // highlight on or off fades instead of jumping; the cast passes p1 as the receiver
                // and returns the extended Modifier.
                return (content as Function3<Modifier, Composer, Int, Modifier>)(p1 as Modifier, p2 as Composer, p3 as Int)
            }
        }
    }
}
