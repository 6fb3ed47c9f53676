/*
 * Runs one of several Function2 bodies chosen by kind, always using the same captured content.
 * Most kinds are Compose content wrappers: they take a Composer and a changed bitmask, ask
 * shouldExecute whether to run, wrap the work in optional trace events and then call content.
 * Kinds 5, 6, 7 and 11 instead adapt content for an index callback, for SaverScope list and map
 * saving, and for file error handling. The only state is the two constructor fields, so an
 * instance runs the same body on every call. Each kind casts p1 and p2 without checks, so callers
 * must pass the types that kind expects.
 */
package app.compose.lambdas

import app.ui.lambdas.ThemeModifiers
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import com.syrino.android.app.theme.MNTheme
import java.io.File
import java.io.IOException
import kotlin.io.OnErrorAction
import app.files.CharsetTable

/**
 * Group of Compose content wrapper lambdas and saver helpers sharing the
 * `(p1, p2) -> result` shape. [kind] selects the body; [content] is the
 * wrapped two-argument function.
 */
@Suppress("UNCHECKED_CAST")
public class ComposeContentLambda2(
    @JvmField val kind: Int,
    @JvmField val content: ((Any?, Any?) -> Any?)?,
) : Function2<Any?, Any?, Any?> {
    /**
     * Picks the body by kind in a single when. Any kind outside 0 to 12, negative values included,
     * falls into the else branch and emits a layout node rather than throwing.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
return when (kind) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // The low two bits of changed equal 2 only when Compose reports nothing changed.
                // For example, changed = 6 gives 6 and 3 = 2, so the first argument is false and
                // the composer may skip. changed = 1 gives 1, so it must run. Bit 0 is passed as
                // the second argument.
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    // Trace events are emitted only while a trace is recording. The key and label
                    // name this group in the trace.
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
                        728467848,
                        changed, -1,
                        "com.syrino.android.ui.fragments.compose.BaseExternalOnboardingComposeFragment.Theme.<anonymous> (BaseExternalOnboardingComposeFragment.kt:22)"
                    )
                    // ThemeModifiers.invokeContent receives the composer, 0 and content.
                    // traceEventEnd runs only when it returns true, so this branch ends the trace
                    // on that result rather than calling isTraceInProgress again.
                    if (ThemeModifiers.invokeContent(composer, 0, content)) ComposerKt.traceEventEnd()
                } else {
                    // When execution is not needed, skipToGroupEnd keeps the group's earlier
                    // output and still moves the composer past it, so later groups stay aligned.
                    composer.skipToGroupEnd()
                }
                // Composable kinds have no real result, and Unit fills the Any? return type.
                Unit
            }
            1 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
                        -1726602424,
                        changed, -1,
                        "com.syrino.android.ui.fragments.compose.FullComposeFragment.Theme.<anonymous> (FullComposeFragment.kt:50)"
                    )
                    // Kind 1 follows kind 0 exactly; only the trace key and label differ.
                    if (ThemeModifiers.invokeContent(composer, 0, content)) ComposerKt.traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
                        1172742673,
                        changed, -1,
                        "com.syrino.android.features.leaderboard.screens.TopRecognizersScreen.<anonymous> (TopRecognizersPopup.kt:248)"
                    )
                    // Each branch opens exactly one replace group under its own key. When content
                    // switches between null and non-null, Compose therefore sees a different group
                    // instead of reusing the old slots.
                    if (content == null) {
                        composer.startReplaceGroup(1913010728)
                    } else {
                        composer.startReplaceGroup(1724278009)
                        // Passing 0 as content's changed mask gives it no skip hints from this
                        // caller, so content decides from its own inputs.
                        content(composer, 0)
                    }
                    // This single endReplaceGroup closes whichever group either branch opened.
                    // Removing it would leave the slot table unbalanced.
                    composer.endReplaceGroup()
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
                        -181098952,
                        changed, -1,
                        "com.syrino.android.features.settings.fragments.BaseComposeSettingsFragment.Theme.<anonymous> (BaseComposeSettingsFragment.kt:50)"
                    )
                    // Kind 3 has the same shape as kind 0 with its own trace key.
                    if (ThemeModifiers.invokeContent(composer, 0, content)) ComposerKt.traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
                        -1833221857,
                        changed, -1,
                        "com.syrino.android.features.chat.screens.ConversationSettingsScreen.<anonymous> (ConversationSettingsScreen.kt:110)"
                    )
                    // Kinds 4, 8 and 12 repeat kind 2's null check and replace-group pairing, each
                    // with its own group keys.
                    if (content == null) {
                        composer.startReplaceGroup(1291807194)
                    } else {
                        composer.startReplaceGroup(-789612793)
                        content(composer, 0)
                    }
                    composer.endReplaceGroup()
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                // For kind 5, p1 must be an Int index.
                val index = p1 as Int
                // content's own return value is discarded here.
                content!!(index, p2)
                // Returns p2 unchanged, so this kind acts as a pass-through that also notifies
                // content.
                p2
            }
            6 -> {
                val saverScope = p1 as SaverScope
                // content must be non-null (!! throws otherwise) and must return a List, or the
                // cast throws ClassCastException.
                val originalList = content!!(saverScope, p2) as List<*>
                val size = originalList.size
                var i = 0
                while (i < size) {
                    val value = originalList.get(i)
                    // Null items are accepted without a check. The first non-null item that
                    // canBeSaved rejects aborts the save; for example, a bad item at position 2
                    // yields "item at index 2 can't be saved: " followed by the item.
                    if (value != null && !saverScope.canBeSaved(value)) {
                        throw IllegalArgumentException(("item at index " + i + " can't be saved: " + value).toString())
                    }
                    i = i + 1
                }
                // An empty list saves as null. Otherwise the result is a new ArrayList copy, so
                // later changes to the source list do not alter what was saved.
                if (originalList.isEmpty()) null else{
                    kotlin.collections.ArrayList(originalList)
                }
            }
            7 -> {
                val saverScope = p1 as SaverScope
                val mutableList = ArrayList<Any?>()
                // Unlike kind 6, this kind runs no canBeSaved check on keys or values.
                val originalMap = content!!(saverScope, p2) as Map<*, *>
                val entries = originalMap.entries
                val iterator = entries.iterator()
                // Flattens entries into alternating key and value slots in iteration order: {a=1,
                // b=2} becomes [a, 1, b, 2]. An empty map gives an empty list, not null.
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    mutableList.add(entry.key)
                    mutableList.add(entry.value)
                }
                mutableList
            }
            8 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
                        258786065,
                        changed, -1,
                        "com.syrino.android.features.audio.compose.VoiceNoteTranscriptScreen.<anonymous> (VoiceNoteTranscriptPopup.kt:238)"
                    )
                    if (content == null) {
                        composer.startReplaceGroup(29391144)
                    } else {
                        composer.startReplaceGroup(-414693895)
                        content(composer, 0)
                    }
                    composer.endReplaceGroup()
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            9 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
                        37344795,
                        changed, -1,
                        "com.syrino.android.ui.compose.components.spinner.ComposableSingletons\$SpinnerComponentKt.lambda\$1391320952.<anonymous>.<anonymous>.<anonymous> (SpinnerComponent.kt:150)"
                    )
                    // Kinds 9 and 10 pass 6 instead of 0 as the second argument to invokeContent;
                    // otherwise they match kind 0.
                    if (ThemeModifiers.invokeContent(composer, 6, content)) ComposerKt.traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            10 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
                        116492484,
                        changed, -1,
                        "com.syrino.android.ui.compose.components.spinner.ComposableSingletons\$SpinnerComponentKt.lambda\$1391320952.<anonymous>.<anonymous>.<anonymous> (SpinnerComponent.kt:153)"
                    )
                    if (ThemeModifiers.invokeContent(composer, 6, content)) ComposerKt.traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            11 -> {
                val file = p1 as File
                val iOException = p2 as IOException
                // content maps the file and its IOException to an OnErrorAction. TERMINATE throws
                // CharsetTable built from the file, and SKIP, the only other constant, returns
                // Unit.
                if (content!!(file, iOException) == OnErrorAction.TERMINATE) throw CharsetTable(
                    file
                ) else {
                    Unit
                }
            }
            12 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
                        974087993,
                        changed, -1,
                        "com.syrino.android.features.badges.screens.BadgeListScreen.<anonymous> (BadgeListFragment.kt:204)"
                    )
                    if (content == null) {
                        composer.startReplaceGroup(-2038594560)
                    } else {
                        composer.startReplaceGroup(-204308447)
                        content(composer, 0)
                    }
                    composer.endReplaceGroup()
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
                        1978021983,
                        changed, -1,
                        "com.syrino.android.features.notifications.screens.NotificationFragment.Screen.<anonymous>.<anonymous> (NotificationFragment.kt:160)"
                    )
                    // The modifier first paints the theme's surface color as the background and
                    // then pads for the status bars, applied in that order.
                    val local = WindowInsetsPadding_androidKt.statusBarsPadding(
                        BackgroundKt.`background-bw27NRU$default`(
                            Modifier,
                            MNTheme.getColors(composer, 6).`getSurface-0d7_KjU`(),
                            null, 2, null
                        )
                    )
                    val alignment = Alignment.TopStart
                    // Children are aligned to the top-start corner. The false argument is passed
                    // through as given to maybeCachedBoxMeasurePolicy.
                    val boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(
                        alignment,
                        false
                    )
                    // The composite key hash is reduced to an Int with hashCode so it can be
                    // compared with the remembered value below.
                    val integer = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val compositionLocalMap = composer.currentCompositionLocalMap
                    val modifier = ComposedModifierKt.materializeModifier(composer, local)
                    val factory = ComposeUiNode.Companion
                    val constructor = factory.Constructor
                    // Node emission needs an applier; without one, invalidApplier is called before
                    // any node work starts.
                    if (composer.applier == null) ComposablesKt.invalidApplier()
                    composer.startReusableNode()
                    // A new node is created only on first insertion. On recomposition the existing
                    // node is reused, which keeps its state.
                    if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                    val nodeComposer = Updater.`constructor-impl`(composer)
                    // The node composer, box measure policy and composition-local map are handed
                    // to c_2.w, and its result is later passed to c_2.z.
                    val setHashCode = org.bouncycastle.math.ec.c_2.w(
                        factory, nodeComposer, boxMeasurePolicy, nodeComposer, compositionLocalMap
                    )
                    // Re-store the composite key hash only when the node is new or the stored value differs
                    if (nodeComposer.inserting || nodeComposer.rememberedValue() != integer) {
                        org.bouncycastle.math.ec.c_2.z(
                            integer, nodeComposer, integer, setHashCode
                        )
                    }
                    // The materialized modifier is set on the node after the measure policy, so
                    // the node carries both before content adds children.
                    Updater.`set-impl`(
                        nodeComposer, modifier, factory.SetModifier
                    )
                    // content runs inside its own keyed replace group, between node start and
                    // endNode, so anything it emits becomes a child of this box.
                    if (content == null) {
                        composer.startReplaceGroup(-1022107264)
                    } else {
                        composer.startReplaceGroup(-1002802527)
                        content(composer, 0)
                    }
                    composer.endReplaceGroup()
                    // endNode closes the node opened by startReusableNode. It must follow
                    // content's replace group so the children stay inside the node.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
