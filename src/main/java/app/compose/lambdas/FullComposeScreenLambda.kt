/*
 * Builds a FullComposeFragment screen from two composable bodies chosen by kind. Kind 0 lays out a
 * Material Scaffold padded for the system bars; its top bar is a kind-1 instance of this class
 * with the same content and fragment. Any other kind emits a Column holding content and then
 * fragment.Header. Both bodies take a Composer and a changed mask, skip through skipToGroupEnd
 * when shouldExecute declines, and wrap their work in optional trace events. The top-bar lambda is
 * remembered under -1629637354, the same key its own body traces under.
 */
package app.compose.lambdas

import app.ui.lambdas.ComposeLambda
import app.ui.scaffold.ScaffoldContentLambda
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt
import androidx.compose.material.ScaffoldKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import com.syrino.android.ui.fragments.compose.FullComposeFragment

/**
 * Group of Compose content wrapper lambdas for [FullComposeFragment].
 * [kind] selects the body; fragment and content are captures.
 */
public class FullComposeScreenLambda(
    @JvmField val content: ((Any?, Any?) -> Any?)?,
    @JvmField val fragment: FullComposeFragment,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Only kind 0 selects the Scaffold body; every other value, 1 included, builds the Column.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // As with other Compose bodies, the first argument is true unless the low two bits
                // of changed equal 2, and bit 0 is passed as the second argument.
                if (composer.shouldExecute(
                        changed and 3 != 2,
                        changed and 1,
                    )
                ) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
                        612533883, changed, -1,
                        "com.syrino.android.ui.fragments.compose.FullComposeFragment.Screen.<anonymous> (FullComposeFragment.kt:24)",
                    )
                    // The Scaffold's modifier pads for both status and navigation bars, so the
                    // bars themselves need no padding of their own.
                    val inner = WindowInsetsPadding_androidKt.systemBarsPadding(Modifier)
                    // rememberComposableLambda keeps one lambda instance for this key across
                    // recompositions and updates its body, so the Scaffold sees a stable topBar
                    // argument.
                    val topBar = ComposableLambdaKt.rememberComposableLambda(
                        -1629637354,
                        true,
                        FullComposeScreenLambda(content, fragment, 1),
                        composer,
                        54,
                    )
                    // The third and fourth arguments of Scaffold are its top and bottom bars, so
                    // ComposeLambda with kind 6 fills the bottom bar slot.
                    val bottomBar = ComposableLambdaKt.rememberComposableLambda(
                        -1386100491,
                        true,
                        ComposeLambda(fragment, 6),
                        composer,
                        54,
                    )
                    // ScaffoldContentLambda with kind 2 is passed as the Scaffold body, the last
                    // lambda before the composer.
                    val scaffoldContent = ComposableLambdaKt.rememberComposableLambda(
                        961320445,
                        true,
                        ScaffoldContentLambda(fragment, 2),
                        composer,
                        54,
                    )
                    // Arguments not set here are given as null, zero or false. The three Int masks
                    // after the composer carry Compose's changed and default flags for this call.
                    ScaffoldKt.`Scaffold-27mzLpw`(
                        inner,
                        null,
                        topBar,
                        bottomBar,
                        null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L,
                        0L, 0L,
                        scaffoldContent,
                        composer, 3456, 12582912, 131058,
                    )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(
                        changed and 3 != 2,
                        changed and 1,
                    )
                ) {
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
                        -1629637354, changed, -1,
                        "com.syrino.android.ui.fragments.compose.FullComposeFragment.Screen.<anonymous>.<anonymous> (FullComposeFragment.kt:27)",
                    )
                    // The Column uses a plain Modifier and stacks its children from the top,
                    // aligned to the start edge.
                    val modifier = Modifier.Companion
                    val arrangement = Arrangement.Top
                    val top = Alignment.Start
                    val measurePolicy = ColumnKt.columnMeasurePolicy(arrangement, top, composer, 0)
                    // The key hash is reduced to an Int so it can be compared with rememberedValue
                    // in the check below.
                    val currentCompositeKeyHashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.Constructor
                    // invalidApplier is called when no applier is attached; otherwise a node is
                    // created on insertion or reused on recomposition.
                    if (composer.applier == null) ComposablesKt.invalidApplier()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val innerComposer = Updater.`constructor-impl`(composer)
                    // The measure policy and composition-local map go to c_2.w with the inner
                    // composer, and its result is passed to c_2.z.
                    val updater = org.bouncycastle.math.ec.c_2.w(
                        nodeCompanion,
                        innerComposer,
                        measurePolicy,
                        innerComposer,
                        currentCompositionLocalMap,
                    )
                    // The composite key hash is written again only on first insertion or when the
                    // remembered value no longer matches.
                    if (innerComposer.inserting || innerComposer.rememberedValue() != currentCompositeKeyHashCode) {
                        org.bouncycastle.math.ec.c_2.z(
                            currentCompositeKeyHashCode,
                            innerComposer,
                            currentCompositeKeyHashCode,
                            updater,
                        )
                    }
                    // The materialized modifier is set last, after the measure policy and locals,
                    // before any children are added.
                    Updater.`set-impl`(
                        innerComposer,
                        materialized,
                        nodeCompanion.SetModifier,
                    )
                    // Different group keys for null and non-null content keep their slot layouts
                    // apart when content changes between the two.
                    if (content == null) {
                        composer.startReplaceGroup(-1577624359)
                    } else {
                        composer.startReplaceGroup(364750888)
                        content.invoke(composer, 0)
                    }
                    composer.endReplaceGroup()
                    // Header is called after content while the node is still open, so it becomes
                    // the Column's last child and sits below content.
                    fragment.Header(composer, 0)
                    // Closes the Column node; moving this before Header or content would place
                    // them outside the Column.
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
