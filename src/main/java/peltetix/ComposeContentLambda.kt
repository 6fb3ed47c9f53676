/*
 * Packs many unrelated lambda bodies into one Function3 object, choosing the body by the integer
 * kind fixed at construction, with one captured value. invoke handles kind 5 itself by wrapping
 * the captured channel and the select instance in a ChannelSelectLambda. Every other kind goes to
 * the composable content lambda along with the Composer and changed flags. Inside content, a when
 * on kind casts captured (and usually the first argument) to the type that branch expects. It then
 * either emits UI, such as dialog rows, an animated level meter or a spinner, or returns a
 * decorated Modifier.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package peltetix

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.audio.compose.barMaxHeight
import com.syrino.android.features.audio.compose.barMinHeight
import com.syrino.android.features.audio.compose.barSpacing
import com.syrino.android.features.audio.compose.barWidth
import com.syrino.android.features.automations.data.AutomationDialogTriggeredData
import com.syrino.android.features.content.posts.global.fragments.PelteTixFragment
import com.syrino.android.features.gamification.models.SendGiftModel
import com.syrino.android.features.gamification.screens.SendGiftDialog
import com.syrino.android.features.gamification.screens.SendGiftScreen
import com.syrino.android.features.quiz.components.QuizResultsComposite
import com.syrino.android.features.quiz.components.QuizResultsHeader
import com.syrino.android.features.quiz.components.QuizResultsModel
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.wrappers.ViewComponentWrapper
import com.syrino.android.ui.dialogs.compose.ActionStyle
import com.syrino.android.ui.dialogs.compose.BaseSmallDialog
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.dialogs.compose.SmallDialogScopeImpl

import lambdas.ComposeLambdaDispatcher
import app.lazy.AutomationDialogAction
import app.ui.compose2.StreakDayState
import channelselect.ChannelSelectLambda

import kotlin.math.floor

import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.selects.SelectInstance

/**
 * captured and kind are both fixed for the object's lifetime, so one instance always runs the same
 * branch; a captured value whose type does not match the kind fails with a ClassCastException at
 * the cast in that branch.
 */
class ComposeContentLambda(
    private val captured: Any?,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The meaning of the three arguments depends on kind: for kind 5 they are the select instance,
     * an unused middle value and the value passed on to ChannelSelectLambda; for every other kind
     * they are the lambda parameter, the Composer and the changed flags.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Kind 5 must be caught here before the composable path, because content has no kind 5
        // branch and would otherwise fall into its else branch and cast the channel to Modifier.
        if (kind == 5) {
            val channel = captured as BufferedChannel<Any?>
            val select = p1 as SelectInstance<*>
            // Returns a new ChannelSelectLambda object instead of running anything, so the caller
            // decides when the select callback executes.
            return ChannelSelectLambda(p3, channel, 26, select)
        }
        // A composable lambda with one parameter runs as (parameter, Composer, changed flags).
        @Suppress("UNCHECKED_CAST")
        val composable = content as Function3<Any?, Composer, Int, Any?>
        // A p2 that is not a Composer or a p3 that is not an Int throws here, before any branch
        // runs.
        return composable(p1, p2 as Composer, p3 as Int)
    }

    /**
     * Branches that emit UI return Unit, while kinds 3, 4 and 7 return a Modifier built from p1,
     * so callers of those kinds must use the returned value.
     */
    private val content: @Composable (Any?) -> Any? = { p1 ->
        when (kind) {
            0 -> {
                val fragment = captured as PelteTixFragment
                val paddingValues = p1 as PaddingValues
                fragment.pelteTixScreen(paddingValues)
            }
            1 -> {
                // Every entry in missing contributes its friendlyName to the title's format
                // arguments, so an empty array still builds the title with an empty list.
                val missing = captured as Array<DevicePermissionHandler.Permission>
                val scope = p1 as SmallDialogScope
                scope.Title(
                    MNString.fromStringRes(
                        R.string.disable_notifications_dialog_title,
                        missing.map { it.friendlyName }
                    )
                )
                scope.GutterActions(
                    MNString.fromStringRes(R.string.not_now),
                    {},
                    MNString.fromStringRes(R.string.settings),
                    {},
                    style = SecondGutterStyle.Primary,
                )
            }
            2 -> {
                val levels = captured as List<Int>
                val scope = p1 as BoxWithConstraintsScope
                // One bar plus its gap; the last bar has no trailing gap, but counting it per bar
                // keeps the fit calculation simple.
                val barStep = barWidth + barSpacing
                // The positive check avoids dividing by zero, and coerceAtLeast keeps at least one
                // bar even in a width narrower than one step.
                val maxBars = if (barStep.value > 0) {
                    floor(scope.maxWidth.value / barStep.value).toInt().coerceAtLeast(1)
                } else {
                    1
                }
                // Pads or trims the history to exactly maxBars entries: with maxBars 20, three
                // levels become 17 leading zeros followed by the three levels, and 25 levels keep
                // only the newest 20, so the newest sample is always rightmost.
                val displayLevels = if (levels.size >= maxBars) levels.takeLast(maxBars)
                else List(maxBars - levels.size) { 0 } + levels
                Row(
                    modifier = Modifier.height(barMaxHeight),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    displayLevels.forEachIndexed { index, level ->
                        val fraction = (level.coerceIn(0, 100) / 100f)
                        // A level of 50 gives a height halfway between barMinHeight and
                        // barMaxHeight, so a zero level still shows a bar of minimum height.
                        val targetHeight = barMinHeight + (barMaxHeight - barMinHeight) * fraction
                        // Each animation state is tied to its position in the row, so when the
                        // list shifts left each bar animates from its old height to the new level
                        // at that slot.
                        val animatedHeight = animateDpAsState(
                            targetValue = targetHeight,
                            label = "bar-${index}"
                        )
                        Box(
                            modifier = Modifier
                                .width(barWidth)
                                .height(animatedHeight.value)
                                .background(
                                    color = MNTheme.colors.fillWarning,
                                    shape = MNTheme.shapes.small
                                )
                        )
                        if (index < displayLevels.lastIndex) {
                            Spacer(modifier = Modifier.width(barSpacing))
                        }
                    }
                }
            }
            3 -> {
                val day = captured as StreakDayState
                val modifier = p1 as Modifier
                // Both cases return a new circular-background Modifier and differ only in the fill
                // color, so the caller must apply the returned value.
                if (day.isHighlighted) {
                    modifier.background(
                        color = MNTheme.colors.fillButtonTheme,
                        shape = CircleShape
                    )
                } else {
                    modifier.background(
                        color = MNTheme.colors.fillSecondary,
                        shape = CircleShape
                    )
                }
            }
            4 -> {
                val actionData = captured as AutomationDialogTriggeredData
                val modifier = p1 as Modifier
                // The click handler is an AutomationDialogAction built from the captured data; it
                // is recreated on every composition.
                modifier.clickable(onClick = AutomationDialogAction(actionData, 0))
            }
            6 -> {
                val dialog = captured as SendGiftDialog
                val targetReceiver = dialog.receiver
                val sender = dialog.sender
                // Gift definitions are read from the current network on each composition, so a
                // change of network is picked up the next time this content recomposes.
                val defs = Network.current().giftDefinitions
                val gamificationSource = dialog.gamificationSource
                val giftData = SendGiftModel(targetReceiver, sender, defs, gamificationSource)
                SendGiftScreen(
                    model = giftData,
                    dispatch = ComposeLambdaDispatcher(dialog, 4)
                )
            }
            7 -> {
                val row = captured as RowScope
                val modifier = p1 as Modifier
                // weight is only available inside a RowScope, so the captured scope becomes the
                // receiver; the weighted Modifier returned only takes effect when used by a child
                // of that same Row.
                with(row) { modifier.weight(1f) }
            }
            8 -> {
                val component = captured as BaseComponent<*>
                ViewComponentWrapper(component = component)
            }
            9 -> {
                val component = captured as QuizResultsComposite
                // The model cast throws if the component holds any other model type.
                val model = component.model as QuizResultsModel
                QuizResultsHeader(
                    title = model.title.get(component),
                    totalCorrect = model.totalCorrect,
                    total = model.total,
                    score = model.score,
                    passScore = model.passScore,
                    passOrFail = model.passOrFail,
                    shouldShowPassCriteria = model.shouldShowPassCriteria
                )
            }
            10 -> {
                val model = captured as TextModel
                TextComponent(
                    model = model,
                    style = MNTheme.typography.headingSmall,
                )
            }
            11 -> {
                val dialog = captured as BaseSmallDialog
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = MNTheme.spaces.spacing300),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The scope is given the dialog, its popup layout state and this ColumnScope,
                    // so whatever Body emits through it is stacked top to bottom inside the padded
                    // column.
                    val smallDialogScope = SmallDialogScopeImpl(dialog, dialog.popupLayoutState, this)
                    dialog.Body(smallDialogScope)
                }
            }
            12 -> {
                // One boolean drives both toggles, so they always show opposite states.
                val state = captured as MutableState<Boolean>
                val scope = p1 as SmallDialogScope
                scope.Title("Title".toMNString())
                scope.Title("Long title OMG so long it's amazing".toMNString())
                scope.Subtitle("Subtitle".toMNString())
                scope.Subtitle("Long Subtitle OMG look at that padding".toMNString())
                scope.Action("Action".toMNString(), {})
                scope.Action("Bold Action".toMNString(), {}, style = ActionStyle.BOLD)
                scope.Action("Disabled Action".toMNString(), {}, style = ActionStyle.DISABLED)
                scope.Action("Long Action what is this going to do, multiline stuff".toMNString(), {})
                scope.Action("Action No Dismiss".toMNString(), {}, dismissOnTap = false)
                scope.Action("Action With Icon".toMNString(), {}, icon = IconModel(iconResourceId = R.drawable.ic_audio, contentDescription = MNString.EMPTY))
                scope.Divider()
                scope.Action("Destructive Action".toMNString(), {}, style = ActionStyle.WARNING, icon = IconModel(iconResourceId = R.drawable.ic_trash_small, contentDescription = MNString.EMPTY))
                // Checked equals state.value, and the label reads Disable when the toggle is on,
                // so tapping it writes the new checked value straight back into state.
                scope.Toggle("${if (state.value) "Disable" else "Enable"} Pepperoni".toMNString(), state.value, { state.value = it })
                // Checked is the inverse of state.value and the callback stores the inverse, so
                // turning Cheese on sets state to false, which turns Pepperoni off.
                scope.Toggle("${if (!state.value) "Disable" else "Enable"} Cheese".toMNString(), !state.value, { state.value = !it })
                scope.GutterActions("First Gutter".toMNString(), {})
                scope.GutterActions(
                    "First Gutter".toMNString(),
                    {},
                    "Second Gutter".toMNString(),
                    {},
                    style = SecondGutterStyle.Primary,
                )
                // The first-gutter dismiss flag is passed by name between positional arguments, so
                // the two labels and handlers keep their positional order.
                scope.GutterActions(
                    "No Dismiss".toMNString(),
                    {},
                    dismissOnFirstTap = false,
                    "No Dismiss".toMNString(),
                    {},
                    style = SecondGutterStyle.Warning,
                    dismissOnSecondTap = false,
                )
            }
            else -> {
                // This branch covers every kind not listed above, so any unknown kind expects a
                // Modifier as captured and shows a centered progress indicator filling it.
                val modifier = captured as Modifier
                Box(
                    modifier = modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        color = MNTheme.colors.icon,
                    )
                }
            }
        }
    }
}
